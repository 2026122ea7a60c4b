// Stand-in for Minecraft 1.20.1 GuiGraphics: 2D GUI drawing (fills, texture blits, text, items, tooltips, scissor) painted with Java2D onto a frame image. Not the real game code.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    /** Glue: the tooltip lines (Component.getString, § codes kept) drawn since the latest GuiGraphics was made. */
    public static final List<String> lastTooltip = new ArrayList<>();

    private final BufferedImage image;
    private final Graphics2D g2;
    private final double scale;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();
    private final Deque<Rectangle> scissor = new ArrayDeque<>();

    /** Glue constructor: draw onto the image; GUI coordinates are multiplied by scale (the GUI scale). */
    public GuiGraphics(BufferedImage image, double scale) {
        this.image = image;
        this.scale = scale;
        this.g2 = image.createGraphics();
        g2.setComposite(AlphaComposite.SrcOver);
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        lastTooltip.clear();
    }

    /** Glue: the image being drawn on. */
    public BufferedImage image() { return image; }

    /** Glue: release the Java2D context (end of frame). */
    public void dispose() { g2.dispose(); }

    private int guiWidth() { return (int) Math.ceil(image.getWidth() / scale); }

    private int guiHeight() { return (int) Math.ceil(image.getHeight() / scale); }

    /** pose */
    public PoseStack m_280168_() { return pose; }

    /** bufferSource */
    public MultiBufferSource.BufferSource m_280091_() { return bufferSource; }

    /** flush: everything is drawn immediately here; only the 3D buffers are ended. */
    public void m_280262_() { bufferSource.m_109911_(); }

    /** Set the Java2D transform to GUI scale × pose, and the clip to the scissor rectangle. */
    private void prepare() {
        g2.setTransform(new AffineTransform());
        Rectangle clip = scissor.peek();
        if (clip != null) {
            g2.setClip((int) Math.floor(clip.x * scale), (int) Math.floor(clip.y * scale),
                    (int) Math.ceil(clip.width * scale), (int) Math.ceil(clip.height * scale));
        } else {
            g2.setClip(null);
        }
        Matrix4f m = pose.m_85850_().m_252922_();
        AffineTransform t = AffineTransform.getScaleInstance(scale, scale);
        t.concatenate(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        g2.setTransform(t);
    }

    /** fill: ARGB colour, alpha blended. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        if (x1 > x2) { int t = x1; x1 = x2; x2 = t; }
        if (y1 > y2) { int t = y1; y1 = y2; y2 = t; }
        if (x1 == x2 || y1 == y2 || (argb >>> 24) == 0) return;
        prepare();
        g2.setColor(new Color(argb, true));
        g2.fill(new Rectangle(x1, y1, x2 - x1, y2 - y1));
    }

    /** drawString: colour 0xRRGGBB (alpha 0 = opaque) or 0xAARRGGBB; returns the end x. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return x;
        prepare();
        return font.draw(g2, text, x, y, color, shadow);
    }

    /**
     * blit: region (u, v, uWidth, vHeight) of a texW × texH texture stretched to w × h at (x, y), multiplied by the shader
     * colour. A missing texture draws a grey placeholder.
     */
    public void m_280411_(ResourceLocation tex, int x, int y, int w, int h, float u, float v,
                          int uWidth, int vHeight, int texW, int texH) {
        if (w == 0 || h == 0 || texW <= 0 || texH <= 0) return;
        float[] c = RenderSystem.getShaderColor();
        BufferedImage img = texture(tex);
        if (img == null) {
            // The placeholder stands in for the whole texture: a blit of all of it gets a 1 px frame at the drawn
            // size; a part of it (9-slice pieces) samples a texW x texH placeholder, so the pieces join up.
            boolean whole = u == 0 && v == 0 && uWidth == texW && vHeight == texH;
            img = whole ? placeholder(Math.max(1, Math.abs(w)), Math.max(1, Math.abs(h)), scale)
                        : placeholder(Math.max(1, texW), Math.max(1, texH), 1);
        }
        int iw = img.getWidth(), ih = img.getHeight();
        int sx1 = clamp(Math.round(u / texW * iw), 0, iw), sy1 = clamp(Math.round(v / texH * ih), 0, ih);
        int sx2 = clamp(Math.round((u + uWidth) / texW * iw), 0, iw), sy2 = clamp(Math.round((v + vHeight) / texH * ih), 0, ih);
        if (sx2 <= sx1 || sy2 <= sy1) return;
        BufferedImage part = img.getSubimage(sx1, sy1, sx2 - sx1, sy2 - sy1);
        part = tint(part, c);
        if (part == null) return;
        prepare();
        g2.drawImage(part, x, y, x + w, y + h, 0, 0, part.getWidth(), part.getHeight(), null);
    }

    private static int clamp(int v, int lo, int hi) { return v < lo ? lo : Math.min(v, hi); }

    private static BufferedImage texture(ResourceLocation tex) {
        Minecraft mc = Minecraft.m_91087_();
        AbstractTexture t = mc == null ? null : mc.m_91097_().m_118506_(tex);
        return t == null ? null : t.image();
    }

    /** Flat grey with a darker frame of `pixelsPerUnit` pixels (1 GUI / texture pixel); w x h units. */
    private static BufferedImage placeholder(int w, int h, double pixelsPerUnit) {
        int pw = (int) Math.max(1, Math.round(w * pixelsPerUnit)), ph = (int) Math.max(1, Math.round(h * pixelsPerUnit));
        BufferedImage p = new BufferedImage(pw, ph, BufferedImage.TYPE_INT_ARGB);
        int frame = (int) Math.max(1, Math.round(pixelsPerUnit));
        for (int yy = 0; yy < ph; yy++) {
            for (int xx = 0; xx < pw; xx++) {
                boolean edge = xx < frame || yy < frame || xx >= pw - frame || yy >= ph - frame;
                p.setRGB(xx, yy, edge ? 0xFF404040 : 0xFF808080);
            }
        }
        return p;
    }

    /** Multiply the pixels by the shader colour (a copy; null when fully transparent). */
    private static BufferedImage tint(BufferedImage src, float[] c) {
        if (c[0] == 1f && c[1] == 1f && c[2] == 1f && c[3] == 1f) return src;
        if (c[3] <= 0f) return null;
        int w = src.getWidth(), h = src.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int yy = 0; yy < h; yy++) {
            for (int xx = 0; xx < w; xx++) {
                int p = src.getRGB(xx, yy);
                int a = mul((p >>> 24) & 0xFF, c[3]), r = mul((p >> 16) & 0xFF, c[0]);
                int g = mul((p >> 8) & 0xFF, c[1]), b = mul(p & 0xFF, c[2]);
                out.setRGB(xx, yy, (a << 24) | (r << 16) | (g << 8) | b);
            }
        }
        return out;
    }

    private static int mul(int v, float f) { return Math.max(0, Math.min(255, Math.round(v * f))); }

    /** renderItem: the item's 16×16 icon (textures/item/<path>.png, else textures/block/<path>.png, else a placeholder). */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack == null || stack.m_41619_()) return;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        float[] saved = RenderSystem.getShaderColor();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        try {
            ResourceLocation tex = null;
            if (id != null) {
                tex = new ResourceLocation(id.m_135827_(), "textures/item/" + id.m_135815_() + ".png");
                if (texture(tex) == null) {
                    ResourceLocation block = new ResourceLocation(id.m_135827_(), "textures/block/" + id.m_135815_() + ".png");
                    if (texture(block) != null) tex = block;
                }
            }
            if (tex == null) tex = new ResourceLocation("minecraft", "textures/item/missing.png");
            BufferedImage img = texture(tex);
            int tw = img == null ? 16 : img.getWidth(), th = img == null ? 16 : img.getHeight();
            // animated strips: only the first square frame
            if (img != null && th > tw && th % tw == 0) th = tw;
            m_280411_(tex, x, y, 16, 16, 0, 0, tw, th, img == null ? 16 : img.getWidth(), img == null ? 16 : img.getHeight());
        } finally {
            RenderSystem.setShaderColor(saved[0], saved[1], saved[2], saved[3]);
        }
    }

    /** renderTooltip: the stack's tooltip lines in a dark box next to the mouse, kept inside the screen. */
    public void m_280153_(Font font, ItemStack stack, int mouseX, int mouseY) {
        Minecraft mc = Minecraft.m_91087_();
        List<Component> lines = Screen.m_280152_(mc, stack);
        renderTooltipLines(font, lines, mouseX, mouseY);
    }

    /** Tooltip lines in a box (the first one is the title, followed by a 2 px gap). */
    private void renderTooltipLines(Font font, List<Component> lines, int mouseX, int mouseY) {
        if (lines == null || lines.isEmpty()) return;
        List<String> strs = new ArrayList<>();
        int w = 0;
        for (Component c : lines) {
            String s = c.getString();
            strs.add(s);
            w = Math.max(w, font.m_92895_(s));
        }
        lastTooltip.addAll(strs);
        int h = strs.size() == 1 ? 8 : 8 + 2 + (strs.size() - 1) * 10;
        int x = mouseX + 12, y = mouseY - 12;
        if (x + w + 4 > guiWidth()) x = Math.max(4, mouseX - 16 - w);
        if (y + h + 4 > guiHeight()) y = guiHeight() - h - 4;
        if (y < 4) y = 4;
        pose.m_85836_();
        pose.m_252880_(0, 0, 400);
        m_280509_(x - 3, y - 4, x + w + 3, y + h + 4, 0xF0100010);
        m_280509_(x - 3, y - 3, x + w + 3, y - 2, 0x505000FF);
        m_280509_(x - 3, y + h + 2, x + w + 3, y + h + 3, 0x5028007F);
        m_280509_(x - 3, y - 2, x - 2, y + h + 2, 0x505000FF);
        m_280509_(x + w + 2, y - 2, x + w + 3, y + h + 2, 0x505000FF);
        int ly = y;
        for (int i = 0; i < strs.size(); i++) {
            m_280056_(font, strs.get(i), x, ly, 0xFFFFFFFF, true);
            ly += i == 0 ? 12 : 10;
        }
        pose.m_85849_();
    }

    /** enableScissor: clip to the rectangle (GUI coordinates), intersected with the enclosing one. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        Rectangle r = new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        Rectangle outer = scissor.peek();
        if (outer != null) {
            r = r.intersection(outer);
            if (r.width < 0 || r.height < 0) r = new Rectangle(r.x, r.y, 0, 0);
        }
        scissor.push(r);
    }

    /** disableScissor: back to the enclosing clip. */
    public void m_280618_() {
        if (scissor.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissor.pop();
    }
}
