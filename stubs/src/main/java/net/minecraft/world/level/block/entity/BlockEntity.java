// Stand-in for Minecraft 1.20.1 BlockEntity: per-position data of a block, bound to a level. Not the real game code.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    /** level (null until placed) */
    protected Level f_58857_;
    /** worldPosition */
    protected final BlockPos f_58858_;
    private final BlockState blockState;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
        this.blockState = state;
    }

    /** getBlockPos */
    public BlockPos m_58899_() { return f_58858_; }

    /** getLevel */
    public Level m_58904_() { return f_58857_; }

    /** setLevel */
    public void m_142339_(Level level) { this.f_58857_ = level; }

    /** getType */
    public BlockEntityType<?> m_58903_() { return type; }

    /** getBlockState */
    public BlockState m_58900_() { return blockState; }

    /** isRemoved */
    public boolean m_58901_() { return removed; }

    /** setRemoved */
    public void m_7651_() { removed = true; }

    @Override public String toString() { return getClass().getSimpleName() + "@" + f_58858_; }
}
