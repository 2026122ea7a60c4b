package com.selvatro.jinghui2.gacha.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/**
 * 一个节点 = JSON 里的一个控件（panel/label/image/button/...）。
 *
 * <p>anchor_from / anchor_to / offset / size 是顶层属性。布局算法：
 *   targetPoint = parentPoint(anchor_to) + offset
 *   childTopLeft = targetPoint - nodePoint(anchor_from)
 */
public class UiNode {

    /**
     * Stays "" when the JSON gives no name, so find and findDeep match only nodes whose name
     * equals the query.
     */
    public String name = "";
    /**
     * Only "screen" and "panel" get the fill-the-parent rule in layout; any other string still
     * parses and lays out from its size.
     */
    public String type = "panel";

    // offset（[x,y]，默认 0,0）
    public float offX, offY;
    // size（字符串形如 "100%"=父宽×1，或绝对像素）
    public float sizeW, sizeH;
    /**
     * When true, the matching size field holds the fraction returned by num ("50%" gives 0.5),
     * which layout multiplies by the parent's size.
     */
    public boolean sizeWPercent, sizeHPercent;
    // 锚点（anchor_from 决定"本控件的哪个参照点对齐目标点"；anchor_to 决定"父坐标系的目标点"）
    public String anchorFrom = "top_left", anchorTo = "top_left";

    public String texture;            // image
    // color：仅节点 JSON 显式给出 color 时才着色
    public boolean hasColor;
    /**
     * Stay opaque white unless a color array is parsed; the painter reads them only when hasColor
     * is true.
     */
    public float cr = 1f, cg = 1f, cb = 1f, ca = 1f;
    public float alpha = 1f;           // alpha（0-1），最终色 alpha = color.a * alpha
    /**
     * Holds left, top, right, bottom border widths in that order, as passed on to blit9; null
     * means the image is stretched whole.
     */
    public int[] nineSlice;           // [w,h,w,h] 或 4 值
    public String text = "";          // label
    public String textAlign = "center";
    public float fontScale = 1f;
    public boolean shadow = false;
    public boolean visible = true;
    public int layer = 8;            // 默认 8，越大越靠前绘制

    /** button 的 default/hover/pressed_control 字段（子控件名）。 */
    public String defaultControl, hoverControl, pressedControl;

    // 子节点（controls 数组；按 layer 升序绘制）
    public final List<UiNode> children = new ArrayList<>();

    // 布局后的绝对像素区域（由 layout 填充）
    public float absX, absY, absW, absH;

    /** 从 JSON 对象解析节点（递归 controls）。 */
    public static UiNode parse(JsonObject o) {
        // Every key is optional: a missing or JSON-null key keeps the field default, but a value
        // the Gson getter can't convert (an object where a string is expected) throws and aborts
        // the whole parse.
        UiNode n = new UiNode();
        JsonElement e;
        if ((e = o.get("name"))   != null && !e.isJsonNull()) n.name = e.getAsString();
        if ((e = o.get("type"))   != null && !e.isJsonNull()) n.type = e.getAsString();
        if ((e = o.get("texture"))!= null && !e.isJsonNull()) n.texture = e.getAsString();
        if ((e = o.get("text"))   != null && !e.isJsonNull()) n.text = e.getAsString();
        if ((e = o.get("text_alignment"))    != null && !e.isJsonNull()) n.textAlign = e.getAsString();
        if ((e = o.get("font_scale_factor")) != null && !e.isJsonNull()) n.fontScale = e.getAsFloat();
        if ((e = o.get("shadow"))  != null && !e.isJsonNull()) n.shadow = e.getAsBoolean();
        if ((e = o.get("visible")) != null && !e.isJsonNull()) n.visible = e.getAsBoolean();
        if ((e = o.get("alpha"))   != null && !e.isJsonNull()) n.alpha = e.getAsFloat();
        if ((e = o.get("layer"))   != null && !e.isJsonNull()) n.layer = e.getAsInt();
        if ((e = o.get("anchor_from")) != null && !e.isJsonNull()) n.anchorFrom = e.getAsString();
        if ((e = o.get("anchor_to"))   != null && !e.isJsonNull()) n.anchorTo   = e.getAsString();
        if ((e = o.get("default_control")) != null && !e.isJsonNull()) n.defaultControl  = e.getAsString();
        if ((e = o.get("hover_control"))   != null && !e.isJsonNull()) n.hoverControl    = e.getAsString();
        if ((e = o.get("pressed_control")) != null && !e.isJsonNull()) n.pressedControl  = e.getAsString();

        // offset: [x, y]，默认 0,0
        if ((e = o.get("offset")) != null && e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            // A one-element offset sets only x; an empty array makes a.get(0) throw.
            n.offX = num(a.get(0));
            n.offY = a.size() > 1 ? num(a.get(1)) : 0f;
        }
        // size: [w,h]，可为 "100%"/"25%" 字符串或绝对数
        if ((e = o.get("size")) != null && e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            JsonElement w = a.get(0);
            JsonElement h = a.size() > 1 ? a.get(1) : null;
            n.sizeWPercent = isPercent(w);
            n.sizeHPercent = h != null && isPercent(h);
            n.sizeW = num(w);
            // A one-element size is square: [40] gives 40×40. The height copies the width's value
            // but not its percent flag.
            n.sizeH = (h == null) ? n.sizeW : num(h);
        }

        if ((e = o.get("color")) != null && e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            // Any color array marks the node as tinted; 1 value is grey, 3 are RGB (opaque) and 4 or
            // more RGBA. 2 values leave it opaque white.
            n.hasColor = true;
            if (a.size() >= 3) {
                n.cr = a.get(0).getAsFloat(); n.cg = a.get(1).getAsFloat();
                n.cb = a.get(2).getAsFloat(); n.ca = a.size() > 3 ? a.get(3).getAsFloat() : 1f;
            } else if (a.size() == 1) {                 // 灰度单值 → [v,v,v]
                float v = a.get(0).getAsFloat();
                n.cr = n.cg = n.cb = v; n.ca = 1f;
            }
        }
        // A number or a one-element array sets all four sides, and four or more elements use the
        // first four; an empty or three-element array leaves nineSlice null.
        if ((e = o.get("nineslice_size")) != null) {
            if (e.isJsonPrimitive()) {
                int v = e.getAsInt();
                n.nineSlice = new int[]{v, v, v, v};
            } else if (e.isJsonArray()) {
                JsonArray a = e.getAsJsonArray();
                if (a.size() == 1) {
                    int v = a.get(0).getAsInt();
                    n.nineSlice = new int[]{v, v, v, v};
                } else if (a.size() == 2) {
                    // [w,h]：四边按 w/h 展开
                    int bw = a.get(0).getAsInt(), bh = a.get(1).getAsInt();
                    n.nineSlice = new int[]{bw, bh, bw, bh};
                } else if (a.size() >= 4) {
                    n.nineSlice = new int[]{
                        a.get(0).getAsInt(), a.get(1).getAsInt(),
                        a.get(2).getAsInt(), a.get(3).getAsInt() };
                }
            }
        }
        JsonElement ctrls = o.get("controls");
        if (ctrls != null && ctrls.isJsonArray()) {
            for (JsonElement ce : ctrls.getAsJsonArray()) {
                // Non-object entries in controls are skipped, and children keep their JSON order,
                // which painting relies on when layers tie.
                if (ce.isJsonObject()) n.children.add(parse(ce.getAsJsonObject()));
            }
        }
        return n;
    }

    private static boolean isPercent(JsonElement el) {
        // Only string primitives ending in "%" count, so a bare JSON number is always absolute.
        return el != null && el.isJsonPrimitive() && el.getAsJsonPrimitive().isString()
            && el.getAsString().trim().endsWith("%");
    }
    /** 解析数值：绝对数 / "25%" 字符串（已除以 100）/ 其它转 0。 */
    private static float num(JsonElement el) {
        // For example, " 25% " trims to "25%", loses the sign, parses as 25 and returns 0.25.
        // "abc" or "%" fails to parse and yields 0, and a primitive that getAsFloat rejects also
        // yields 0.
        if (el == null || el.isJsonNull()) return 0f;
        if (el.isJsonPrimitive()) {
            if (el.getAsJsonPrimitive().isString()) {
                String s = el.getAsString().trim();
                boolean pct = s.endsWith("%");
                if (pct) s = s.substring(0, s.length() - 1).trim();
                try {
                    float v = Float.parseFloat(s);
                    return pct ? v / 100f : v;
                } catch (NumberFormatException ex) { return 0f; }
            }
            try { return el.getAsFloat(); } catch (Exception ex) { return 0f; }
        }
        return 0f;  // array/object 忽略
    }

    /** 从 ui/&lt;fileName&gt; 的 screens 中读取一个屏幕；资源缺失或解析失败返回 null。 */
    public static UiNode loadScreen(String fileName, String screenName) {
        // fileName is used exactly as given under ui/ in the jing_hui2 namespace, so it carries
        // its own extension.
        ResourceLocation loc = new ResourceLocation("jing_hui2", "ui/" + fileName);
        try {
            Optional<Resource> r = Minecraft.m_91087_().m_91098_().m_213713_(loc);
            if (r.isEmpty()) return null;
            try (InputStreamReader in = new InputStreamReader(r.get().m_215507_(), StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
                JsonObject screens = root.getAsJsonObject("screens");
                if (screens == null || !screens.has(screenName)) return null;
                return parse(screens.getAsJsonObject(screenName));
            }
        } catch (Exception e) {
            // Missing screens, a non-object root or screen entry, and malformed JSON all end here
            // as null instead of an exception, so callers must check for null.
            return null;
        }
    }

    /**
     * 布局算法：自身位置 = 父的 anchorTo 点 + offset - 自身的 anchor_from 点。
     * 根面板以整个 GUI 区域（px=py=0, pw×ph=屏幕）为父；screen/panel 的 size 为 0 时填满可用区域。
     */
    public void layout(float px, float py, float pw, float ph) {
        // 自身尺寸（百分比相对父）。screen/panel 无 size → 填满可用区域。
        boolean rootLike = "screen".equals(type) || "panel".equals(type);
        // "0%" by "0%" also fills. A type other than screen or panel that has no size ends up 0×0,
        // so all of its anchor points collapse to its top-left.
        if (rootLike && sizeW == 0 && sizeH == 0) {
            absW = pw; absH = ph;
        } else {
            absW = sizeWPercent ? pw * sizeW : sizeW;
            absH = sizeHPercent ? ph * sizeH : sizeH;
        }
        // 父的 anchor_to 点
        float[] tp = anchorPoint(anchorTo, px, py, pw, ph);
        // 自身的 anchor_from 点（从自身原点看，自身尺寸 absW×absH）
        float[] ap = anchorPoint(anchorFrom, 0, 0, absW, absH);
        // 目标点 + 偏移 减去自身的 anchor_from 点 = 自身左上
        absX = tp[0] + offX - ap[0];
        // Worked example: for parent (0,0,320,240), anchor_to center gives (160,120). A size of
        // [100,50] with anchor_from center gives (50,25), and an offset of [10,0] puts the node at
        // (120,95).
        absY = tp[1] + offY - ap[1];
        // 子节点相对本节点（pw=absW, ph=absH）布局
        for (UiNode c : children) {
            // Children are laid out only after this node's box is final, so each call rebuilds the
            // whole subtree; rerun it from the root whenever the GUI size changes.
            c.layout(absX, absY, absW, absH);
        }
    }

    /** anchor_* 9 值 → 区域 (x,y,w,h) 内对应参照点的坐标。 */
    private static float[] anchorPoint(String a, float x, float y, float w, float h) {
        // Null and unknown anchor names fall back to the top-left corner of the area.
        if (a == null) a = "top_left";
        switch (a) {
            case "top_middle":    return new float[]{x + w / 2f, y};
            case "top_right":     return new float[]{x + w, y};
            case "left_middle":   return new float[]{x, y + h / 2f};
            case "center":        return new float[]{x + w / 2f, y + h / 2f};
            case "right_middle":  return new float[]{x + w, y + h / 2f};
            case "bottom_left":   return new float[]{x, y + h};
            case "bottom_middle": return new float[]{x + w / 2f, y + h};
            case "bottom_right":  return new float[]{x + w, y + h};
            case "top_left":
            default:              return new float[]{x, y};
        }
    }

    /** 按子控件名查直接子节点；找不到 null。 */
    public UiNode find(String name) {
        // name must be non-null. Only direct children are searched, and the first match in JSON
        // order wins.
        for (UiNode c : children) if (name.equals(c.name)) return c;
        return null;
    }

    /** 按控件名递归查整棵树节点（含自身与嵌套子节点）；找不到 null。 */
    public UiNode findDeep(String name) {
        // The search is depth-first pre-order: the node itself is tested first, then each child
        // subtree in order, so the earliest match is returned even when deeper duplicates exist.
        if (name.equals(this.name)) return this;
        for (UiNode c : children) {
            UiNode f = c.findDeep(name);
            if (f != null) return f;
        }
        return null;
    }
}
