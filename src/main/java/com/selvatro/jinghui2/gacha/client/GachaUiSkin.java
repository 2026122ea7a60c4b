/*
 * Draws the gacha screens' flat interface from filled rectangles only, taking colours from the
 * palette row chosen by the shared static idx. Screens change skin through next or set and read
 * skin names and text colours through the getters. The drawing methods then fill the given pixel
 * rectangles, and border supplies their one-pixel frames. Because idx is static, a skin change
 * shows on every screen from its next draw.
 */
package com.selvatro.jinghui2.gacha.client;

import net.minecraft.client.gui.GuiGraphics;

/** 抽卡界面 UI 皮肤：同一套结构 + 三套色板 a/b/c。
 *  面板/槽位/按钮/品质描边均以纯色矩形绘制，无贴图。 */
public final class GachaUiSkin {
    private GachaUiSkin() {}

    public static final String[] SKINS = {"a", "b", "c"};
    public static final String[] SKIN_CN = {"靛蓝描金", "原版灰", "米色朱红"};
    /**
     * Shared by all screens. next and set keep it in 0..SKINS.length-1, and it indexes SKINS,
     * SKIN_CN and PALETTES, so each needs one entry per skin.
     */
    private static int idx = 0;

    /**
     * Both getters read the shared index, so they always name the skin the drawing methods are
     * using at that moment.
     */
    public static String skin() { return SKINS[idx]; }
    public static String skinCn() { return SKIN_CN[idx]; }
    /**
     * Cycles a, b, c and back to a.
     */
    public static void next() { idx = (idx + 1) % SKINS.length; }
    /**
     * Wraps any int into range, negatives included. set(-1) gives ((-1 % 3) + 3) % 3 = 2, and
     * set(4) gives 1.
     */
    public static void set(int i) { idx = ((i % SKINS.length) + SKINS.length) % SKINS.length; }

    // --- 三套色板：0面板 1边 2肩光 3槽底 4槽边 5钮底 6钮边 7金钮底 8金钮边 9红钮底 10红钮边
    //     11标题色 12正文 13次级 14强调 ---
    private static final int[][] PALETTES = {
        { // a 靛蓝描金
            0xEA12121E, 0xFFC8A24A, 0x5CFFE9A8, 0xC01E1E2E, 0xFF565672, 0xFF23233A, 0xFF5A6AA8,
            0xFF54401A, 0xFFF2C14E, 0xFF4A2020, 0xFFC86A6A, 0xFFF2E3B3, 0xFFE4E4EC, 0xFF9A9AAE, 0xFFC8A24A
        },
        { // b 原版灰
            0xEA141414, 0xFF8A8A8A, 0x44FFFFFF, 0xC0242424, 0xFF5E5E5E, 0xFF2A2A2A, 0xFF6E6E6E,
            0xFF474747, 0xFFEDEDED, 0xFF3A3A3A, 0xFFB0B0B0, 0xFFFFFFFF, 0xFFE0E0E0, 0xFF9A9A9A, 0xFFA0A0A0
        },
        { // c 米色朱红
            0xEAEFE7D6, 0xFF8A2E2E, 0x55FFFFFF, 0xC0E0D4BA, 0xFF9A8A70, 0xFFE2D6BE, 0xFFB33A3A,
            0xFFDCC08A, 0xFF8A2E2E, 0xFFE8B0A8, 0xFF8A2E2E, 0xFF6A1E1E, 0xFF2A2320, 0xFF6A6058, 0xFFB33A3A
        }
    };
    /**
     * i must be 0 to 14, matching the slot list above; each palette row holds exactly 15 colours.
     */
    private static int p(int i) { return PALETTES[idx][i]; }
    public static int titleColor() { return p(11); }
    public static int textColor() { return p(12); }
    public static int subTextColor() { return p(13); }
    /** 强调色。 */
    public static int accentColor() { return p(14); }

    /** 通用面板：纯色背板 + 一像素描边 + 内缩两像素的上下高光线。 */
    public static void panel(GuiGraphics g, int x, int y, int w, int h) {
        // A zero or negative width or height draws nothing.
        if (w <= 0 || h <= 0) return;
        g.m_280509_(x, y, x + w, y + h, p(0));
        border(g, x, y, w, h, p(1));
        // The highlight lines are inset 2 px from each side, so they are only drawn when both
        // sides are wider than 4 px.
        if (w > 4 && h > 4) {
            g.m_280509_(x + 2, y + 2, x + w - 2, y + 3, p(2)); // 顶肩高光
            g.m_280509_(x + 2, y + h - 3, x + w - 2, y + h - 2, p(2)); // 底
        }
    }

    /**
     * Top and bottom rows span the full width, while the side columns run only from y+1 to y+h-1.
     * Each corner pixel is therefore filled once, so translucent colours do not stack there.
     */
    private static void border(GuiGraphics g, int x, int y, int w, int h, int col) {
        g.m_280509_(x, y, x + w, y + 1, col);
        g.m_280509_(x, y + h - 1, x + w, y + h, col);
        g.m_280509_(x, y + 1, x + 1, y + h - 1, col);
        g.m_280509_(x + w - 1, y + 1, x + w, y + h - 1, col);
    }

    /** 按钮：kind = btn_gold / btn_red，其他为普通按钮。 */
    public static void button(GuiGraphics g, int x, int y, int w, int h, String kind) {
        // Matching is exact and case-sensitive; null or any other string gives the plain colours 5
        // and 6.
        boolean gold = "btn_gold".equals(kind), red = "btn_red".equals(kind);
        int bg = gold ? p(7) : red ? p(9) : p(5);
        int bd = gold ? p(8) : red ? p(10) : p(6);
        g.m_280509_(x, y, x + w, y + h, bg);
        border(g, x, y, w, h, bd);
        // The strip is low-alpha white, stronger on gold buttons, and does not change with the
        // palette.
        g.m_280509_(x + 1, y + 1, x + w - 1, y + 2, gold ? 0x40FFFFFF : 0x22FFFFFF); // 顶高光条
    }

    /** 槽位：底色 + 一像素边。 */
    public static void slot(GuiGraphics g, int x, int y, int size) {
        g.m_280509_(x, y, x + size, y + size, p(3));
        border(g, x, y, size, size, p(4));
    }

    /** 品阶描边：先画槽位，再按品阶色描边。qual = good/rare/epic/legend，其他为普通。 */
    public static void quality(GuiGraphics g, int x, int y, int size, String qual) {
        int col;
        // Null is mapped to the empty string, which lands in the default case; switching on a null
        // String would throw.
        switch (qual == null ? "" : qual) {
            case "good":   col = 0xFF66DB57; break;
            case "rare":   col = 0xFF4D8FF5; break;
            case "epic":   col = 0xFFBC5CF5; break;
            case "legend": col = 0xFFFFCC42; break;
            default:       col = 0xFFDDDDDD; break;
        }
        // The slot's palette edge is drawn and then fully covered by the quality colour, so only
        // the slot's fill comes from the palette.
        slot(g, x, y, size);
        border(g, x, y, size, size, col);
    }

    /** 亮暗双线分隔。 */
    public static void divider(GuiGraphics g, int x, int y, int w) {
        // Both lines use fixed translucent white and black, not palette colours, so they look the
        // same on every skin.
        g.m_280509_(x, y, x + w, y + 1, 0x55FFFFFF);
        g.m_280509_(x, y + 1, x + w, y + 2, 0x44000000);
    }

    /** 组标题：左侧竖条 + 横线。 */
    public static void heading(GuiGraphics g, int x, int y, int w) {
        // Draws a 2 px wide, 8 px tall accent bar from y+1 to y+9, then a 1 px accent line from
        // x+4 at y+5, level with the bar's middle.
        g.m_280509_(x, y + 1, x + 2, y + 9, p(14));
        g.m_280509_(x + 4, y + 5, x + w, y + 6, p(14));
    }

}
