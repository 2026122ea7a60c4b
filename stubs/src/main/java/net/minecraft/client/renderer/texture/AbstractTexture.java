// Stand-in for Minecraft 1.20.1 AbstractTexture: a texture known to the texture manager. Not the real game code.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

public abstract class AbstractTexture {
    /** Glue: the pixels as last uploaded (what a blit samples), or null when there are none. */
    public BufferedImage image() { return null; }
}
