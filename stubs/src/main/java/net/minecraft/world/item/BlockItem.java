// Stand-in for Minecraft 1.20.1 BlockItem: the item form of a block (named after the block). Not the real game code.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    /** getBlock */
    public Block m_40614_() { return block; }

    /** The block's description id ("block.<ns>.<path>"). */
    @Override public String m_5524_() { return block.m_7705_(); }
}
