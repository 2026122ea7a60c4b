// Stand-in for Minecraft 1.20.1 RenderType: a named vertex format + mode + state set; only its texture matters here. Not the real game code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Builds render types from composite states and prints each as its name plus texture; unlike the
 * game, the format, mode, buffer size and flags are dropped, and toString leaves out the rest of
 * the state.
 */
public abstract class RenderType extends RenderStateShard {
    protected RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                         boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, setup, clear);
    }

    /** Glue: the texture this type binds, or null. */
    public ResourceLocation texture() { return null; }

    /** create */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    private static final Map<ResourceLocation, RenderType> ENTITY_CUTOUT_NO_CULL = new HashMap<>();

    /** entityCutoutNoCull: one type per texture. */
    public static RenderType m_110458_(ResourceLocation texture) {
        // The game's version also sets the no-transparency and overlay shards and uses its
        // cutout-no-cull shader, not the entity-translucent one set here.
        return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(texture, t -> m_173215_("entity_cutout_no_cull",
                DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, false,
                CompositeState.m_110628_()
                        .m_173292_(new ShaderStateShard(GameRenderer::m_234223_))
                        .m_173290_(new TextureStateShard(t, false, false))
                        .m_110687_(f_110114_)
                        .m_110661_(f_110110_)
                        .m_110691_(true)));
    }

    @Override public String toString() {
        ResourceLocation t = texture();
        return name + (t == null ? "" : "(" + t + ")");
    }

    private static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
            this.state = state;
        }

        @Override public ResourceLocation texture() { return state.texture == null ? null : state.texture.texture(); }
    }

    public static final class CompositeState {
        final ShaderStateShard shader;
        final TextureStateShard texture;
        final TransparencyStateShard transparency;
        final CullStateShard cull;
        final LightmapStateShard lightmap;
        final boolean outline;

        private CompositeState(CompositeStateBuilder b, boolean outline) {
            this.shader = b.shader;
            this.texture = b.texture;
            this.transparency = b.transparency;
            this.cull = b.cull;
            this.lightmap = b.lightmap;
            this.outline = outline;
        }

        /** builder */
        public static CompositeStateBuilder m_110628_() { return new CompositeStateBuilder(); }

        /**
         * Shards left unset stay null here, whereas the game's builder starts from default shards.
         */
        public static final class CompositeStateBuilder {
            private ShaderStateShard shader;
            private TextureStateShard texture;
            private TransparencyStateShard transparency;
            private CullStateShard cull;
            private LightmapStateShard lightmap;

            private CompositeStateBuilder() {}

            public CompositeStateBuilder m_173292_(ShaderStateShard s) { shader = s; return this; }

            public CompositeStateBuilder m_173290_(TextureStateShard t) { texture = t; return this; }

            public CompositeStateBuilder m_110685_(TransparencyStateShard t) { transparency = t; return this; }

            public CompositeStateBuilder m_110661_(CullStateShard c) { cull = c; return this; }

            public CompositeStateBuilder m_110687_(LightmapStateShard l) { lightmap = l; return this; }

            /** createCompositeState */
            public CompositeState m_110691_(boolean outline) { return new CompositeState(this, outline); }
        }
    }
}
