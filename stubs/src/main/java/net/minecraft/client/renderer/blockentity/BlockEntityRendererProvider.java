// Stand-in for Minecraft 1.20.1 BlockEntityRendererProvider: factory of a block entity renderer. Not the real game code.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    /** create */
    BlockEntityRenderer<T> m_173570_(Context context);

    class Context {
        /** Glue constructor (the game's carries the dispatchers and model set). */
        public Context() {}
    }
}
