// Stand-in for Minecraft 1.20.1 RenderSystem: keeps the shader colour that blits multiply by, and a depth-test flag. Not the real game code.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    private static final float[] SHADER_COLOR = {1f, 1f, 1f, 1f};

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r; SHADER_COLOR[1] = g; SHADER_COLOR[2] = b; SHADER_COLOR[3] = a;
    }

    /** Glue: the current shader colour {r, g, b, a} (a copy). */
    public static float[] getShaderColor() { return SHADER_COLOR.clone(); }

    /** Nothing is drawn in 3D here, so depth testing has nothing to do. */
    public static void enableDepthTest() {}

    public static void disableDepthTest() {}
}
