// Stand-in for Minecraft 1.20.1 BlockHitResult: where a block was clicked. Not the real game code.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult {
    private final Vec3 location;
    private final BlockPos blockPos;

    /** Glue constructor (the game's also takes the face and inside flag). */
    public BlockHitResult(Vec3 location, BlockPos blockPos) {
        this.location = location;
        this.blockPos = blockPos;
    }

    /** getBlockPos */
    public BlockPos m_82425_() { return blockPos; }
}
