// Stand-in for Minecraft 1.20.1 Block: a kind of block with one default state, named from the block registry. Not the real game code.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState;
    private String descriptionId;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this);
    }

    /** defaultBlockState */
    public final BlockState m_49966_() { return defaultState; }

    /** getDescriptionId: "block.<ns>.<path>" from the block registry. */
    public String m_7705_() {
        if (descriptionId != null) return descriptionId;
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        if (id == null) return "block.unregistered";
        return descriptionId = "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    /** asItem: the BlockItem of this block, or air. */
    @Override public Item m_5456_() { return Item.BY_BLOCK.getOrDefault(this, Items.f_41852_); }

    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
