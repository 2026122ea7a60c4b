// Stand-in for Minecraft 1.20.1 BlockEntityRenderers: registry of block entity renderer factories; each renderer is built once. Not the real game code.
package net.minecraft.client.renderer.blockentity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockEntityRenderers {
    private BlockEntityRenderers() {}

    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new LinkedHashMap<>();

    /** Glue: register the factory for a block entity type (EntityRenderersEvent.RegisterRenderers calls this). */
    public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
        RENDERERS.remove(type);
    }

    /** Glue: the renderer for the type (created on first request), or null when none is registered. */
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> BlockEntityRenderer<T> get(BlockEntityType<? extends T> type) {
        BlockEntityRenderer<?> r = RENDERERS.get(type);
        if (r == null) {
            BlockEntityRendererProvider<?> p = PROVIDERS.get(type);
            if (p == null) return null;
            r = p.m_173570_(new BlockEntityRendererProvider.Context());
            RENDERERS.put(type, r);
        }
        return (BlockEntityRenderer<T>) r;
    }
}
