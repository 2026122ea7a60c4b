/*
 * Holds the dye HUD button's state and draws it: a size index into SIZES and a drag offset dx/dy
 * measured from a default spot near the right edge, centred vertically. x and y derive the
 * top-left corner from that state, and hit, render and dragTo all build on them, so a change of
 * position shows up in drawing and clicking on the same frame. ClientOverlays drives dragTo and
 * hit, DyeScreen calls cycleSize, and onClick sends an OpenDyeMsg to the server. render draws
 * nothing while f_91080_ is set or f_91074_ is null.
 */
package com.selvatro.jinghui2.gacha.client;

import com.selvatro.jinghui2.gacha.GachaNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * 可拖动、可调大小的 HUD 显示按钮。
 *
 *  - 大小三档循环（界面内按钮切换），默认 28
 *  - 默认位置：屏幕右侧中间
 *  - 位置受 ClientOverlays 拖动状态控制
 */
public final class ColorHudButton {
    private ColorHudButton() {}

    /** 大小预设：21 / 28（默认）/ 44（像素） */
    public static final int[] SIZES = {21, 28, 44};
    /** 距屏幕右边的距离（px） */
    private static final int RIGHT_MARGIN = 48;

    private static final ResourceLocation BTN = new ResourceLocation("jing_hui2", "textures/ui/jh_ui_btn_gold.png");
    private static final ResourceLocation ICON_TEX = new ResourceLocation("jing_hui2", "textures/ui/jh_ui_palette.png");
    /** 当前拖动偏移（相对默认位） */
    private static double dx = 0, dy = 0;
    private static int sizeIdx = 1; // 默认 28

    public static void cycleSize() { sizeIdx = (sizeIdx + 1) % SIZES.length; }
    /**
     * The clamp keeps the index inside SIZES even if sizeIdx were out of range; cycleSize itself
     * wraps from 2 back to 0.
     */
    public static int size() { return SIZES[Math.max(0, Math.min(SIZES.length - 1, sizeIdx))]; }
    public static void resetPos() { dx = 0; dy = 0; }

    /** 按钮当前左上角（考虑拖动 + 大小） */
    public static int x(int screenW) {
        // The left edge does not depend on size, so larger buttons extend further right; e.g.
        // screenW 480 and size 44 give left 432 and right 476.
        return (int) Math.round(screenW - RIGHT_MARGIN + dx);
    }
    public static int y(int screenH) {
        // Example: screenH 270, size 28, dy 0 gives round(135 - 14) = 121.
        return (int) Math.round(screenH / 2.0 - size() / 2.0 + dy);
    }

    /** 命中测试（鼠标在按钮上） */
    public static boolean hit(double mx, double my, int screenW, int screenH) {
        int bx = x(screenW), by = y(screenH), s = size();
        return mx >= bx && mx < bx + s && my >= by && my < by + s;
    }

    /** 拖动偏移（由 ClientOverlays 推送当前鼠标算出） */
    public static void dragTo(double mx, double my, int screenW, int screenH) {
        double defX = screenW - RIGHT_MARGIN;
        // Integer halves here; e.g. screenH 270 and size 21 give defY 135 - 10 = 125, so a cursor
        // y of 125 yields dy 0 and y() rounds 124.5 to 125.
        double defY = screenH / 2 - size() / 2;
        dx = mx - defX;
        dy = my - defY;
    }

    /**
     * Adds a relative delta, whereas dragTo replaces the offset outright.
     */
    public static void moveBy(double deltaX, double deltaY) { dx += deltaX; dy += deltaY; }

    /**
     * Icon size examples: size 21 gives round(14.7) = 15, size 28 gives 20, and size 44 gives 31,
     * which is capped to 24.
     */
    private static final int ICON_MAX = 24;
    private static final float ICON_RATIO = 0.7f;
    /** 图标边长取按钮的 0.7 倍，限制在 12 ~ ICON_MAX。 */
    private static int iconFor(int s) { return Math.min(ICON_MAX, Math.max(12, Math.round(s * ICON_RATIO))); }
    private static final int KEY_BG = 0xD01A120C, KEY_EDGE = 0xFFC6A064, KEY_TEXT = 0xFFEBCB8C, KEY_TEXT_HOVER = 0xFFFFE9A8;
    /** 渲染按钮。mouseX/mouseY 已换算到 GUI 坐标系。 */
    public static void render(GuiGraphics g, int screenW, int screenH, int mouseX, int mouseY) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null || mc.f_91074_ == null) return;
        int s = size(), bx = x(screenW), by = y(screenH);
        // The same rectangle test as hit, applied to the int mouse coordinates passed in.
        boolean hover = mouseX >= bx && mouseX < bx + s && mouseY >= by && mouseY < by + s;
        // 按钮本体：黄金底
        g.m_280411_(BTN, bx, by, s, s, 0.0F, 0.0F, 40, 20, 40, 20);
        // 调色板图标：居中
        int icon = iconFor(s), pad = (s - icon) / 2;
        if (hover) {
            g.m_280509_(bx + pad, by + pad, bx + pad + icon, by + pad + icon, 0x33FFFFFF); // 悬停淡提亮
        }
        // 图标贴图（24×24）
        g.m_280411_(ICON_TEX, bx + pad, by + pad, icon, icon, 0.0F, 0.0F, 24, 24, 24, 24);
        // 标签：放得下才画
        Font font = mc.f_91062_;
        String label = "调 色";
        // The label is drawn only if one text line fits below the icon; with f_92710_ of 9, size
        // 44 (pad 10, icon 24) gives 10+24+9+1 = 44 and fits, while size 28 (pad 4, icon 20) gives
        // 34 and is skipped.
        if (pad + icon + font.f_92710_ + 1 <= s) {
            int tw = font.m_92895_(label);
            g.m_280056_(font, label, bx + (s - tw) / 2, by + pad + icon + 1,
                    hover ? 0xFFFFA0 : 0xFFF0E0C0, true);
        }
        // 快捷键小标（读自调色键位）；未绑定不渲染
        drawKeyBadge(g, bx, by, s, screenH, hover);
    }

    private static void drawKeyBadge(GuiGraphics g, int bx, int by, int s, int screenH, boolean hover) {
        if (GachaKeys.OPEN_DYE.m_90862_()) return;
        Font font = Minecraft.m_91087_().f_91062_;
        String key = GachaKeys.OPEN_DYE
                .m_90863_().getString();
        if (key == null || key.isEmpty()) return;
        // The badge is the key text plus 2 px of padding on each side, centred horizontally under
        // the button.
        int pad = 2, bw = font.m_92895_(key) + pad * 2, bh = font.f_92710_ + 2;
        int bx2 = bx + (s - bw) / 2, by2 = by + s + 2;
        // 下方放不下则放到按钮上方
        if (by2 + bh > screenH - 1) by2 = by - bh - 2;
        // A filled background, then four one-pixel strips drawn over its edges as the border.
        g.m_280509_(bx2, by2, bx2 + bw, by2 + bh, KEY_BG);
        g.m_280509_(bx2, by2, bx2 + bw, by2 + 1, KEY_EDGE);
        g.m_280509_(bx2, by2 + bh - 1, bx2 + bw, by2 + bh, KEY_EDGE);
        g.m_280509_(bx2, by2, bx2 + 1, by2 + bh, KEY_EDGE);
        g.m_280509_(bx2 + bw - 1, by2, bx2 + bw, by2 + bh, KEY_EDGE);
        g.m_280056_(font, key, bx2 + pad, by2 + 1, hover ? KEY_TEXT_HOVER : KEY_TEXT, true);
    }

    /** 点击触发：请求服务端打开染色 Menu。 */
    public static void onClick() {
        // Only a request; whether the menu opens depends on how the server handles OpenDyeMsg.
        GachaNetwork.CHANNEL.sendToServer(new GachaNetwork.OpenDyeMsg());
    }
}
