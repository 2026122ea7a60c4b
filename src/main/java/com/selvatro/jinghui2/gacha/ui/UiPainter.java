/*
 * Draws a laid-out UiNode tree through Minecraft's GuiGraphics and maps texture names to jing_hui2
 * resources. screen() is the entry point. On a cache miss it loads texture sizes from the layout
 * file's _textures map, parses the screen with UiNode.loadScreen and caches it, and on every call
 * it lays the tree out for the current GUI size. paint() then walks the tree in layer order and
 * sends images, labels and buttons to their painters, using the mouse position for button hover.
 * All callers share the static skin, the texture-size map and the screen cache.
 */
package com.selvatro.jinghui2.gacha.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/**
 * UI 渲染核心：把 UiNode 树绘制为屏幕像素，点击命中用布局后的 absX/absY/absW/absH。
 *
 * <p>纹理查找：'jh_ui_a_name' → 'assets/jing_hui2/textures/ui/jh_ui_a_name.png'；
 * 以 '/white' 或 ':white' 结尾 → 纯色矩形（color 着色）。
 */
public final class UiPainter {

    private UiPainter() {}

    // 纹理 → 像素尺寸（从布局 json 的 "_textures": {"纹理名":[w,h]} 读取，绘制时作纹理尺寸）
    private static final Map<String, int[]> TEX_SIZE = new HashMap<>();
    // 当前皮肤名，默认 a
    private static String skin = "a";
    /**
     * Affects only later texLoc calls; cached trees stay valid because they store unmapped texture
     * names.
     */
    public static void setSkin(String s) { skin = s; }

    public static String skin() { return skin; }

    /** 屏幕缓存（json + 控件解析）。皮肤只换纹理名不换控件，故 key 为 file#screen（与 skin 无关）。 */
    private static final Map<String, UiNode> SCREEN_CACHE = new HashMap<>();
    /**
     * Drops only the parsed screens. TEX_SIZE keeps its entries until later loadSizes calls
     * overwrite them key by key.
     */
    public static void clearCache() { SCREEN_CACHE.clear(); }

    /** 从布局 json 读 _textures 尺寸；只认 [w,h] 数组。资源缺失或解析失败时静默忽略。 */
    public static void loadSizes(String fileName) {
        // The same file is parsed again by UiNode.loadScreen; this pass reads only the _textures
        // object.
        try {
            ResourceLocation loc = new ResourceLocation("jing_hui2", "ui/" + fileName);
            Optional<Resource> r = Minecraft.m_91087_().m_91098_().m_213713_(loc);
            if (r.isEmpty()) return;
            try (InputStreamReader in = new InputStreamReader(r.get().m_215507_(), StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
                JsonObject tx = root.getAsJsonObject("_textures");
                if (tx == null) return;
                for (Map.Entry<String, JsonElement> en : tx.entrySet()) {
                    if (!en.getValue().isJsonArray()) continue;
                    // Each array needs at least two entries, or get(1) throws and the catch skips
                    // all remaining entries. Sizes are raised to at least 1, so [0,32] is stored
                    // as {1,32}.
                    int w = en.getValue().getAsJsonArray().get(0).getAsInt();
                    int h = en.getValue().getAsJsonArray().get(1).getAsInt();
                    TEX_SIZE.put(en.getKey(), new int[]{ Math.max(1, w), Math.max(1, h) });
                }
            }
        } catch (Exception ignored) {}
    }

    /** 取 file 内某个屏幕（screens.&lt;name&gt;），并按 gui_w/gui_h 算绝对布局。 */
    public static UiNode screen(String fileName, String screenName, int guiW, int guiH) {
        // The key ignores both skin and GUI size, so one tree object is shared and each call's
        // layout overwrites its abs fields.
        String key = fileName + "#" + screenName;
        UiNode root = SCREEN_CACHE.get(key);
        if (root == null) {
            // Texture sizes are read only on a cache miss and before parsing, so a cached screen's
            // textures were registered when it was first loaded.
            loadSizes(fileName);
            root = UiNode.loadScreen(fileName, screenName);
            if (root == null) {
                diag("!! screen() 载入失败：文件=" + fileName + " 屏幕=" + screenName + "（资源缺失或 json 解析失败）");
                return null;
            }
            SCREEN_CACHE.put(key, root);
        }
        // Layout runs on every call, so a resized GUI gets new coordinates without reparsing.
        root.layout(0, 0, guiW, guiH);
        return root;
    }

    /** 诊断用，写日志，定位"哪块屏没渲染"。 */
    private static final Set<String> DIAG_DONE = new HashSet<>();
    private static void diag(String msg) { LogUtils.getLogger().info("[jh_ui] {}", msg); }
    /** 每屏首次渲染时打一行诊断（tag + gui 尺寸 + 节点数 + extra）。每 tag 只打一次。 */
    public static void diagScreen(String tag, UiNode root, int W, int H, Object extra) {
        // Set.add returns false for a tag already seen, so each tag logs only once; DIAG_DONE is
        // never cleared.
        if (!DIAG_DONE.add(tag)) return;
        diag(tag + " 首次渲染: gui=" + W + "x" + H + " | root=" + (root == null ? "★null(载入失败)" : "ok, 节点数=" + count(root)) + " | " + extra);
    }
    /**
     * Counts this node plus all of its descendants recursively.
     */
    private static int count(UiNode n) { int c = 1; for (UiNode ch : n.children) c += count(ch); return c; }

    /** 纹理像素尺寸；_textures 未读到时返回 null。 */
    public static int[] texSize(String name) { return TEX_SIZE.get(name); }
    /** 纹理名 → ResourceLocation（复用皮肤重定向+textures/ui 前缀逻辑）。 */
    public static ResourceLocation tex(String name) { return texLoc(name); }

    /** 绘制节点树（节点绝对坐标直接使用）。 */
    public static void paint(GuiGraphics g, UiNode n, int mx, int my) {
        // A hidden node skips its whole subtree, children included.
        if (n == null || !n.visible) return;
        switch (n.type) {
            case "image" -> paintImage(g, n);
            case "label" -> paintLabel(g, n);
            // A button returns before paintChildren so that its children are not drawn a second
            // time.
            case "button" -> { paintButton(g, n, mx, my); return; }   // button 自接管子节点（d/hv/pr 视觉切换）
            // panel/screen/其它：仅绘制 controls
            default -> { }
        }
        paintChildren(g, n, mx, my);
    }

    private static void paintChildren(GuiGraphics g, UiNode n, int mx, int my) {
        if (n.children.isEmpty()) return;
        List<UiNode> cs = new ArrayList<>(n.children);
        // List.sort is stable, so nodes with an equal layer keep JSON order, and later-drawn nodes
        // cover earlier ones. Sorting a copy leaves the node's own children list in JSON order.
        cs.sort(Comparator.comparingInt(a -> a.layer));   // layer 越大越在前
        for (UiNode c : cs) paint(g, c, mx, my);
    }

    /** button：按子控件名视觉切换（hover→hv，否则→d；pr 不绘制）。 */
    private static void paintButton(GuiGraphics g, UiNode n, int mx, int my) {
        // Hover is tested against the button's own laid-out box, not against the box of a state
        // child.
        boolean hover = hit(n, mx, my);
        List<UiNode> cs = new ArrayList<>(n.children);
        cs.sort(Comparator.comparingInt(a -> a.layer));
        for (UiNode c : cs) {
            if ("d".equals(c.name)) { if (!hover) paint(g, c, mx, my); }
            else if ("hv".equals(c.name)) { if (hover) paint(g, c, mx, my); }
            else if ("pr".equals(c.name)) { /* pressed 跳过 */ }
            else paint(g, c, mx, my);           // 非状态子节点（文字等）始终绘制
        }
    }

    private static boolean hit(UiNode n, int mx, int my) {
        // Right and bottom edges are exclusive: a node 10 wide at x=20 covers mx 20 through 29.
        return mx >= n.absX && mx < n.absX + n.absW && my >= n.absY && my < n.absY + n.absH;
    }

    /** alpha（0-1）+ color（0-1）经 RenderSystem 乘进后续绘制；调用方绘制后复位 setShaderColor(1,1,1,1)。 */
    private static void applyTint(UiNode n, float extraA) {
        // Without color, only alpha and extraA change the tint. Only the combined alpha is clamped
        // to 0..1; the RGB values pass through unchanged.
        float r = n.hasColor ? n.cr : 1f, gg = n.hasColor ? n.cg : 1f, b = n.hasColor ? n.cb : 1f;
        float a = (n.hasColor ? n.ca : 1f) * n.alpha * extraA;
        RenderSystem.setShaderColor(r, gg, b, Math.max(0, Math.min(1, a)));
    }

    private static void paintImage(GuiGraphics g, UiNode n) {
        int x = Math.round(n.absX), y = Math.round(n.absY);
        int w = Math.round(n.absW), h = Math.round(n.absH);
        // Rounded sizes of zero or less draw nothing, for example a node 0.4 pixels wide.
        if (w <= 0 || h <= 0) return;
        if (n.texture == null || n.texture.isEmpty()) {
            // With no texture, a flat rectangle in argb(n) is drawn only when a color was given;
            // otherwise nothing is drawn.
            if (n.hasColor) g.m_280509_(x, y, x + w, y + h, argb(n));
            return;
        }
        if (isWhite(n.texture)) { g.m_280509_(x, y, x + w, y + h, argb(n)); return; }
        ResourceLocation loc = texLoc(n.texture);
        int[] ts = sizeOf(n.texture);
        // Textures missing from _textures are treated as 16×16, and because ts is also the source
        // region, the full texture is still used.
        if (ts == null) ts = new int[]{16, 16};
        // The tint is set before either draw and reset to white at the end, so it doesn't carry
        // into later draws.
        applyTint(n, 1f);
        if (n.nineSlice != null) {
            blit9(g, loc, x, y, w, h, n.nineSlice[0], n.nineSlice[1], n.nineSlice[2], n.nineSlice[3], ts[0], ts[1]);
        } else {
            // 整图拉伸到节点区域
            g.m_280411_(loc, x, y, w, h, 0f, 0f, ts[0], ts[1], ts[0], ts[1]);
        }
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    /** 文字渲染。label 可带多行（"\n"）→ 逐行按 font_scale_factor 缩放绘制。 */
    private static void paintLabel(GuiGraphics g, UiNode n) {
        if (n.text == null || n.text.isEmpty()) return;
        // Without a color, labels use light grey 0xFFE8E8E8; with a color, argb multiplies the
        // color's alpha by the node's alpha.
        int col = n.hasColor ? argb(n) : 0xFFE8E8E8;
        Font font = Minecraft.m_91087_().f_91062_;
        // font_scale_factor：缩放文字（≤0 或 >4 视为 1）
        float sc = (n.fontScale <= 0f || n.fontScale > 4f) ? 1f : n.fontScale;
        PoseStack pose = g.m_280168_();
        // A scale within 0.001 of 1 is drawn directly without changing the pose.
        boolean scaled = Math.abs(sc - 1f) > 0.001f;
        // 多行（控件 text 含 \n）：逐行绘制。每行各自 textAlign 对齐 + scaled 缩放，行距 9 像素（scaled 后 9*sc）。
        // 起始 y 垂直居中整块（总高=行数*行距）。
        if (n.text.indexOf('\n') >= 0) {
            // Limit -1 keeps trailing empty lines, so they still count in totalH. Example: 3 lines
            // at sc 1 give lineH 9 and totalH 27, and with absH 40 startY is absY+6.5.
            String[] lines = n.text.split("\n", -1);
            float lineH = 9f * sc;
            float totalH = lines.length * lineH;
            float startY = n.absY + (n.absH - totalH) / 2f;
            for (int li = 0; li < lines.length; li++) {
                String line = lines[li];
                // An empty line keeps its slot in the spacing but draws nothing.
                if (line.isEmpty()) continue;
                int tw = font.m_92895_(line);
                int drawX;
                String ta = n.textAlign == null ? "center" : n.textAlign;
                switch (ta) {
                    case "left"  -> drawX = Math.round(n.absX);
                    // Font widths are unscaled, so tw*sc is the drawn width. For example, tw 50 at
                    // sc 2 inside a 200-wide label that is centred starts 50 pixels in.
                    case "right" -> drawX = Math.round(n.absX + n.absW - tw * sc);
                    default      -> drawX = Math.round(n.absX + (n.absW - tw * sc) / 2f);   // center
                }
                // 每行水平对齐用自身宽度（scaled 后 tw*sc），左起 x=absX，右起 x=absX+absW-tw*sc
                int drawY = Math.round(startY + li * lineH);
                if (scaled) {
                    pose.m_85836_();
                    // The line is drawn at 0,0 after the pose is moved to drawX,drawY and scaled,
                    // so scaling grows the text from its aligned start rather than shifting it;
                    // the pose is restored after each line.
                    pose.m_252880_(drawX, drawY, 0);
                    pose.m_85841_(sc, sc, 1f);
                    g.m_280056_(font, line, 0, 0, col, n.shadow);
                    pose.m_85849_();
                } else {
                    g.m_280056_(font, line, drawX, drawY, col, n.shadow);
                }
            }
            return;
        }
        // The single-line path centres on an 8-pixel glyph height instead of the 9-pixel line
        // spacing: with absH 20 at sc 1, the text sits 6 pixels below absY.
        int tw = font.m_92895_(n.text);
        int drawX;
        String ta = n.textAlign == null ? "center" : n.textAlign;
        switch (ta) {
            case "left"  -> drawX = Math.round(n.absX);
            case "right" -> drawX = Math.round(n.absX + n.absW - tw * sc);
            default      -> drawX = Math.round(n.absX + (n.absW - tw * sc) / 2f);   // center
        }
        // 垂直居中（高度 absH 中线减半字高）
        int drawY = Math.round(n.absY + (n.absH - 8f * sc) / 2f);
        if (scaled) {
            pose.m_85836_();
            pose.m_252880_(drawX, drawY, 0);
            pose.m_85841_(sc, sc, 1f);
            g.m_280056_(font, n.text, 0, 0, col, n.shadow);
            pose.m_85849_();
        } else {
            g.m_280056_(font, n.text, drawX, drawY, col, n.shadow);
        }
    }

    // ==================== 渲染基元 ====================

    /**
     * 9-slice：4 角按自然尺寸绘制，4 边与中心拉伸填充。
     * 边框 (l,t,r,b) 超出纹理或目标尺寸时整图拉伸。
     */
    public static void blit9(GuiGraphics g, ResourceLocation tex, int x, int y, int w, int h,
                             int l, int t, int r, int b, int tw, int th) {
        if (w <= 0 || h <= 0) return;
        // The texture test is strict, so borders whose sum equals the texture width fall back to
        // stretching, while the target test allows an empty centre (w == l+r). Example: a 32×32
        // texture with 8-pixel borders drawn at 100×40 stretches a 16×16 source centre to 84×24.
        if (l + r < tw && t + b < th && w >= l + r && h >= t + b) {
            int mw = tw - l - r, mh = th - t - b;   // 中心纹理尺寸
            int dw = w - l - r,  dh = h - t - b;    // 中心目标尺寸
            // 角
            g.m_280411_(tex, x,         y,         l, t, 0f,     0f,     l, t, tw, th);
            g.m_280411_(tex, x + w - r, y,         r, t, tw - r, 0f,     r, t, tw, th);
            g.m_280411_(tex, x,         y + h - b, l, b, 0f,     th - b, l, b, tw, th);
            g.m_280411_(tex, x + w - r, y + h - b, r, b, tw - r, th - b, r, b, tw, th);
            // 边
            g.m_280411_(tex, x + l,     y,         dw, t, l,      0f,     mw, t, tw, th);
            g.m_280411_(tex, x + l,     y + h - b, dw, b, l,      th - b, mw, b, tw, th);
            g.m_280411_(tex, x,         y + t,     l, dh, 0f,     t,      l, mh, tw, th);
            g.m_280411_(tex, x + w - r, y + t,     r, dh, tw - r, t,      r, mh, tw, th);
            // 中心
            g.m_280411_(tex, x + l,     y + t,     dw, dh, l,     t,      mw, mh, tw, th);
            return;
        }
        g.m_280411_(tex, x, y, w, h, 0f, 0f, tw, th, tw, th);   // stretch：整图
    }

    // ==================== 助手 ====================

    /** color（0-1）× alpha（0-1）→ ARGB int。 */
    private static int argb(UiNode n) {
        // Uncoloured nodes get opaque white here, and alpha is ignored.
        if (!n.hasColor) return 0xFFFFFFFF;
        // Example: ca 1 and alpha 0.5 give round(127.5) = 128, so the top byte is 0x80.
        int a = clamp255(n.ca * n.alpha);
        int r = clamp255(n.cr), gg = clamp255(n.cg), b = clamp255(n.cb);
        return (a << 24) | (r << 16) | (gg << 8) | b;
    }
    /**
     * Rounds first and then clamps, so values outside 0..1 saturate at 0 or 255.
     */
    private static int clamp255(float v) { int i = Math.round(v * 255f); return i < 0 ? 0 : i > 255 ? 255 : i; }

    private static boolean isWhite(String nsTex) {
        // The match ignores case, so "ui/WHITE" also counts as a solid fill.
        String t = nsTex.toLowerCase();
        return t.endsWith("/white") || t.endsWith(":white");
    }

    /** 纹理像素尺寸：布局 json _textures 读取。 */
    private static int[] sizeOf(String nsTex) {
        // The lookup uses the raw texture name, before skin remapping, so every skin shares one
        // size entry.
        return TEX_SIZE.get(nsTex);
    }

    /**
     * 纹理名 → ResourceLocation。皮肤非 a 时在最后一个 'jh_ui_' 之后插入 '&lt;皮肤&gt;_'
     * （'jh_ui_black' → 'jh_ui_b_black'）。
     */
    private static ResourceLocation texLoc(String nsTex) {
        // Skin "a" leaves names unchanged; any other skin goes through remapSkin first.
        String f = "a".equals(skin) ? nsTex : remapSkin(nsTex);
        // 无 textures/ 前缀的补 textures/ui/
        if (!f.startsWith("textures/")) f = "textures/ui/" + f;
        return new ResourceLocation("jing_hui2", f + ".png");
    }
    private static String remapSkin(String nsTex) {
        int p = nsTex.lastIndexOf("jh_ui_");
        // Names without "jh_ui_" are used unchanged for every skin. p + 6 is the end of that
        // prefix, and lastIndexOf picks its last occurrence.
        if (p < 0) return nsTex;
        return nsTex.substring(0, p + 6) + skin + "_" + nsTex.substring(p + 6);
    }
}
