// Stand-in for Minecraft 1.20.1 Font: measures text (§ codes take no width) and draws it glyph by glyph with Java2D, honouring § colours. Not the real game code.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    private static final int[] CODE_COLORS = {
        0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
        0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };
    private static final String[] CJK_FAMILIES = {"WenQuanYi Zen Hei", "Noto Sans CJK SC", "Noto Sans SC", "Source Han Sans SC"};

    private final java.awt.Font latin;
    private final java.awt.Font cjk;

    /** Glue constructor: picks a CJK-capable family when one is installed, else the plain sans-serif font. */
    public Font() {
        java.awt.Font found = null;
        try {
            Set<String> families = new HashSet<>(Arrays.asList(
                    GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
            for (String f : CJK_FAMILIES) {
                if (families.contains(f)) { found = new java.awt.Font(f, java.awt.Font.PLAIN, 8); break; }
            }
        } catch (Throwable ignored) {
            // no font configuration: the logical font is used
        }
        latin = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
        cjk = found != null ? found : latin;
    }

    /** width: § + next char count 0, ' ' 4, chars above 0x2E80 9, others 6. */
    public int m_92895_(String text) {
        if (text == null) return 0;
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') { i++; continue; }
            w += advance(c);
        }
        return w;
    }

    private static int advance(char c) {
        if (c == ' ') return 4;
        return c > 0x2E80 ? 9 : 6;
    }

    /**
     * Glue: draw the text with its top-left at (x, y) in the graphics' current user space; with a shadow the same text is
     * drawn 1 px right and down at 25% brightness first. Colour 0xAARRGGBB (alpha below 4 means opaque).
     * Returns the end x.
     */
    public int draw(Graphics2D g, String text, float x, float y, int color, boolean shadow) {
        if (text == null) return (int) x;
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) drawPass(g, text, x + 1, y + 1, color, true);
        return (int) drawPass(g, text, x, y, color, false);
    }

    private float drawPass(Graphics2D g, String text, float x, float y, int color, boolean dim) {
        int alpha = (color >>> 24) & 0xFF;
        int rgb = color & 0xFFFFFF;
        boolean bold = false, italic = false;
        float cx = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') {
                if (i + 1 >= text.length()) break;
                char k = Character.toLowerCase(text.charAt(++i));
                int idx = "0123456789abcdef".indexOf(k);
                if (idx >= 0) { rgb = CODE_COLORS[idx]; bold = false; italic = false; }
                else if (k == 'r') { rgb = color & 0xFFFFFF; bold = false; italic = false; }
                else if (k == 'l') bold = true;
                else if (k == 'o') italic = true;
                continue;
            }
            int adv = advance(c);
            if (c != ' ') {
                int drawRgb = dim ? (rgb & 0xFCFCFC) >> 2 : rgb;
                g.setColor(new Color((alpha << 24) | drawRgb, true));
                glyph(g, c, cx, y, adv, bold, italic);
            }
            cx += adv;
        }
        return cx;
    }

    private void glyph(Graphics2D g, char c, float x, float y, int adv, boolean bold, boolean italic) {
        java.awt.Font f = (c > 0x2E80 || !latin.canDisplay(c)) ? cjk : latin;
        int style = (bold ? java.awt.Font.BOLD : 0) | (italic ? java.awt.Font.ITALIC : 0);
        if (style != 0) f = f.deriveFont(style);
        String s = String.valueOf(c);
        Rectangle2D b = f.getStringBounds(s, g.getFontRenderContext());
        double room = adv - 1;
        double sx = b.getWidth() > room && b.getWidth() > 0 ? room / b.getWidth() : 1.0;
        // narrow glyphs are centred in their cell; glyphs sit on a baseline 7 px below the top, like the game's 8 px font
        double dx = sx == 1.0 ? (room - b.getWidth()) / 2 - b.getX() : -b.getX() * sx;
        AffineTransform saved = g.getTransform();
        g.translate(x + dx, y + 7);
        if (sx != 1.0) g.scale(sx, 1.0);
        g.setFont(f);
        g.drawString(s, 0f, 0f);
        g.setTransform(saved);
    }
}
