// Stand-in for Minecraft 1.20.1 DynamicTexture: a texture made from a NativeImage in memory; upload copies the pixels for drawing. Not the real game code.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;

public class DynamicTexture extends AbstractTexture {
    private final NativeImage pixels;
    private BufferedImage uploaded;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
        m_117985_();
    }

    /** getPixels */
    public NativeImage m_117991_() { return pixels; }

    /** upload: the pixels as they are now become what is drawn. */
    public void m_117985_() { uploaded = pixels == null ? null : pixels.toBufferedImage(); }

    @Override
    public BufferedImage image() { return uploaded; }
}
