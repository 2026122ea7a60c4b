// Stand-in for Minecraft 1.20.1 RenderStateShard: named pieces of render state (shader, texture, blending, culling, lightmap). Not the real game code.
package net.minecraft.client.renderer;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds named render-state pieces that a render type combines and prints; the constructor keeps
 * only the name and drops the setup and clear hooks that the game's shards run around each draw.
 */
public abstract class RenderStateShard {
    protected final String name;

    /** The set-up / clear hooks would run around a draw; nothing is drawn in 3D here. */
    protected RenderStateShard(String name, Runnable setup, Runnable clear) {
        this.name = name;
    }

    @Override public String toString() { return name; }

    /** TRANSLUCENT_TRANSPARENCY */
    public static final TransparencyStateShard f_110134_ = new TransparencyStateShard("translucent_transparency", () -> {}, () -> {});
    /** NO_CULL */
    public static final CullStateShard f_110110_ = new CullStateShard(false);
    /** LIGHTMAP */
    public static final LightmapStateShard f_110114_ = new LightmapStateShard(true);

    public static class ShaderStateShard extends RenderStateShard {
        private final Supplier<ShaderInstance> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader", () -> {}, () -> {});
            this.shader = shader;
        }

        @Override public String toString() { return name + "[" + shader.get() + "]"; }
    }

    public static class TextureStateShard extends RenderStateShard {
        private final ResourceLocation texture;
        private final boolean blur;
        private final boolean mipmap;

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture", () -> {}, () -> {});
            this.texture = texture;
            this.blur = blur;
            this.mipmap = mipmap;
        }

        /** Glue: the bound texture. */
        public ResourceLocation texture() { return texture; }

        @Override public String toString() { return name + "[" + texture + "(blur=" + blur + ", mipmap=" + mipmap + ")]"; }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setup, Runnable clear) { super(name, setup, clear); }
    }

    public static class CullStateShard extends RenderStateShard {
        private final boolean cull;

        public CullStateShard(boolean cull) {
            super("cull", () -> {}, () -> {});
            this.cull = cull;
        }

        @Override public String toString() { return name + "[" + cull + "]"; }
    }

    public static class LightmapStateShard extends RenderStateShard {
        private final boolean lightmap;

        public LightmapStateShard(boolean lightmap) {
            super("lightmap", () -> {}, () -> {});
            this.lightmap = lightmap;
        }

        @Override public String toString() { return name + "[" + lightmap + "]"; }
    }
}
