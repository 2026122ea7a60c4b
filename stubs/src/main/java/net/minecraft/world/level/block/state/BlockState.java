// Stand-in for Minecraft 1.20.1 BlockState: a block's state (here every block has exactly one). Not the real game code.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    /** Glue: made once per block by the Block constructor. */
    public BlockState(Block block) { this.block = block; }

    /** getBlock */
    public Block m_60734_() { return block; }

    @Override public String toString() { return block.toString(); }
}
