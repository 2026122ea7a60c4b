// Stand-in for Minecraft 1.20.1 NativeImage: an RGBA pixel image (pixels read/written as ABGR ints, like the game), held in Java2D. Not the real game code.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
    private BufferedImage image;

    public NativeImage(int width, int height, boolean clear) {
        // A fresh ARGB image is all zero (transparent black), cleared or not.
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    private NativeImage(BufferedImage image) { this.image = image; }

    /** read: decode a PNG (any colour type) into an RGBA image. */
    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage src = ImageIO.read(in);
        if (src == null) throw new IOException("Not an image");
        return new NativeImage(toArgb(src));
    }

    static BufferedImage toArgb(BufferedImage src) {
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = out.createGraphics();
        g.setComposite(java.awt.AlphaComposite.Src);
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return out;
    }

    /** getWidth */
    public int m_84982_() { return check().getWidth(); }

    /** getHeight */
    public int m_85084_() { return check().getHeight(); }

    /** getPixelRGBA: alpha<<24 | blue<<16 | green<<8 | red. */
    public int m_84985_(int x, int y) {
        bounds(x, y);
        int argb = image.getRGB(x, y);
        return (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
    }

    /** setPixelRGBA: value as alpha<<24 | blue<<16 | green<<8 | red. */
    public void m_84988_(int x, int y, int abgr) {
        bounds(x, y);
        int argb = (abgr & 0xFF00FF00) | ((abgr >> 16) & 0xFF) | ((abgr & 0xFF) << 16);
        image.setRGB(x, y, argb);
    }

    /** Glue: a copy of the pixels as a Java2D ARGB image. */
    public BufferedImage toBufferedImage() { return toArgb(check()); }

    @Override
    public void close() { image = null; }

    private BufferedImage check() {
        if (image == null) throw new IllegalStateException("Image is not allocated.");
        return image;
    }

    private void bounds(int x, int y) {
        BufferedImage img = check();
        if (x < 0 || y < 0 || x >= img.getWidth() || y >= img.getHeight()) {
            throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)",
                    x, y, img.getWidth(), img.getHeight()));
        }
    }
}
