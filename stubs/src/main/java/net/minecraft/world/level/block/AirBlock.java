// Stand-in for Minecraft 1.20.1 AirBlock: the empty block (not drawn). Not the real game code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class AirBlock extends Block {
    public AirBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.INVISIBLE; }
}
