package com.selvatro.jinghui2.gacha.client;

import com.selvatro.jinghui2.gacha.GachaData;
import com.selvatro.jinghui2.gacha.GachaDefs;
import com.selvatro.jinghui2.gacha.GachaSets;
import com.selvatro.jinghui2.gacha.ui.UiNode;
import com.selvatro.jinghui2.gacha.ui.UiPainter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** Roll animation overlay laid out by roll.layout.json: a reel spins in and lands on the first result,
 *  then the single-pull card or the ten-pull grid is revealed.
 *
 *  button names handled by click:
 *    ok     ACT_OK
 *    again  ACT_AGAIN */
public final class RollOverlay {

    private static final String FILE = "roll.layout.json";

    /* reel cell size */
    private static final int CELL_W = 38;
    private static final int CELL_H = 48;
    /* strip: N slots, the result sits in slot K */
    private static final int ROLL_N = 24;
    private static final int ROLL_K = 17;
    private static final int ROLL_PICK = 3;   // slots right before ROLL_K are forced to rare/epic
    private static final double ROLL_OVER = 36; // overshoot past the landing before settling back (px)
    private static final double ROLL_CRAWL = 0.72; // split between fast phase and crawl phase (u)

    /* timing: dim fade-in -> roll -> overshoot settle -> hold -> reveal */
    private static final double T_DIM = 0.20;           // dim fade-in
    private static final double T_ROLL_SINGLE = 2.6;    // single-pull roll length
    private static final double T_ROLL_TEN = 1.35;      // ten-pull roll length, shorter
    private static final double T_SETTLE = 0.24;        // overshoot settle length
    private static final double HOLD_BASE = 0.06, HOLD_PER_QUAL = 0.07; // pause before reveal, grows with quality
    /* minimum gap between roll tick sounds */
    private static final double TICK_EVERY = 0.085;
    /* reveal: grid cells pop in one after another; single pull has its own pop length */
    private static final double T_POP_STEP = 0.16, T_POP_LEN = 0.24;
    private static final double ONE_POP_LEN = 0.34;
    private static final float CELL_W_UI = 42f;               // grid cell width
    private static final float FRAME_MIN = 8f, FRAME_MAX = 36f; // grid frame start/end size
    private static final float ONE_FY = 84f, ONE_FW = 56f;    // single-pull frame band top and size
    private static final float GLOW_S0 = 64f, GLOW_S1 = 106f, GLOW_C0 = 45f, GLOW_C1 = 83f; // glow start/end sizes: single pull, grid cell
    private static final float GLOW_A = 0.95f, GLOW_Q = 0.16f, SPARK_Q = 0.12f;       // glow alpha, per-quality size boosts
    private static final float SPARK_ONE = 72f, SPARK_CELL = 60f;                      // spark sizes: single pull, grid cell

    public static final int ACT_NONE = 0;
    public static final int ACT_OK = 1;
    public static final int ACT_AGAIN = 2;

    private final List<String> rows = new ArrayList<>(); // "itemId|material|quality"
    private final Random rnd = new Random();
    private final List<String[]> strip = new ArrayList<>(); // [item, quality] x ROLL_N

    private boolean active = false;
    private long startMs;
    private double hold = HOLD_BASE;
    private double lastTickAt = -1;
    private int tickN = 0;
    private boolean revealSounded = false;

    public boolean isActive() { return active; }

    public void begin(List<String> data) {
        rows.clear();
        if (data != null) rows.addAll(data);
        // An empty or null list leaves the overlay inactive, with no strip built and no sound
        // played. The list is copied into rows, so later changes to the caller's list do not
        // affect it.
        if (rows.isEmpty()) { active = false; return; }
        startMs = Util.m_137550_();
        hold = HOLD_BASE + HOLD_PER_QUAL * qualityIdx(rows.get(0)); // better first result holds longer
        lastTickAt = -1; tickN = 0; revealSounded = false;
        buildStrip();
        active = true;
        GachaSounds.rollStart();
    }

    /** build the ROLL_N-slot strip: slot ROLL_K shows rows[0], the ROLL_PICK slots before it are rare/epic, the rest random. */
    private void buildStrip() {
        strip.clear();
        java.util.List<String> ids = GachaSets.gachaIds();
        for (int j = 0; j < ROLL_N; j++) {
            String item, qual;
            if (j == ROLL_K) { item = field(rows.get(0), 0); qual = field(rows.get(0), 2); }
            else {
                int d = ROLL_K - j;                                                 // slots before K
                // With K = 17: slot 16 is epic and slots 14 and 15 are rare. Slots 18 to 23 stay
                // random.
                if (d > 0 && d <= ROLL_PICK) qual = d > 1 ? "rare" : "epic";       // K-1 epic, K-2 and K-3 rare
                else qual = GachaDefs.QUALITIES.get(rnd.nextInt(GachaDefs.QUALITIES.size())).key; // random quality
                // With no gacha ids the item is "", and drawCell then draws only the frame.
                item = ids.isEmpty() ? "" : ids.get(rnd.nextInt(ids.size())); // random item
            }
            strip.add(new String[] { item, qual });
        }
    }

    public void end() { active = false; }

    private double elapsed() { return (Util.m_137550_() - startMs) / 1000.0; }

    private static int qualityIdx(String row) {
        String q = field(row, 2);
        for (int i = 0; i < GachaDefs.QUALITIES.size(); i++) if (GachaDefs.QUALITIES.get(i).key.equals(q)) return i;
        // An unknown or missing quality counts as index 0, the same fallback that rank uses.
        return 0;
    }

    private static String field(String row, int i) {
        // The -1 limit keeps trailing empty fields, so "a|b|" yields three fields. A missing field
        // yields "".
        String[] p = row.split("\\|", -1); return i < p.length ? p[i] : "";
    }

    /** paint the overlay; deactivates itself when the layout is missing. */
    public void render(GuiGraphics g, int mouseX, int mouseY, int sw, int sh) {
        UiPainter.setSkin(GachaUiSkin.skin());
        UiNode root = UiPainter.screen(FILE, "main", sw, sh);
        // When the layout or its "root" node is missing, the overlay turns itself off, so isActive
        // reports false to the caller.
        if (root == null) { active = false; return; }
        UiNode panel = root.findDeep("root");
        if (panel == null) { active = false; return; }

        double t = elapsed();
        // dim: alpha 0->0.78, board rises
        double in = Math.min(1, t / T_DIM);
        double dimA = 0.78 * ease(in);
        UiNode dim = panel.findDeep("dim");
        if (dim != null) dim.alpha = (float) dimA;
        UiNode board = panel.findDeep("board");
        if (board != null) board.offY = (float) (22 * (1 - ease(in)));

        // stage: roll -> settle -> hold -> reveal
        double revealAt = rollT() + T_SETTLE + hold;
        boolean reveal = t >= revealAt;
        boolean single = rows.size() <= 1;

        UiNode layoutStrip = panel.findDeep("strip"); if (layoutStrip != null) layoutStrip.visible = false; // the layout strip is replaced by the drawn reel
        UiNode win = panel.findDeep("win");
        UiNode fadeL = panel.findDeep("fade_l"), fadeR = panel.findDeep("fade_r");
        // These are hidden here so the layer pass under the reel skips them. They are painted over
        // the reel after drawReel.
        if (fadeL != null) fadeL.visible = false;
        if (fadeR != null) fadeR.visible = false;
        UiNode one = panel.findDeep("one"), grid = panel.findDeep("grid");
        if (one != null) one.visible = reveal && single;
        if (grid != null) grid.visible = reveal && !single;
        // glow layers stay hidden until a reveal positions them
        UiNode ring = panel.findDeep("ring"), spark = panel.findDeep("spark");
        if (ring != null) ring.visible = false;
        if (spark != null) spark.visible = false;
        UiNode mark = panel.findDeep("mark");
        if (mark != null) {
            mark.visible = !reveal;
            if (!reveal) {
                // blink faster as the roll speeds up
                double spd = 4 + 9 * Math.min(1, t / rollT());
                double pulse = 0.25 + 0.75 * Math.abs(Math.sin(t * spd));
                mark.alpha = (float) (0.45 + 0.55 * pulse);
            }
            else mark.alpha = (float) (0.9 * Math.max(0, 1 - Math.min(1, (t - revealAt) / 0.25))); // fades out as results appear
        }
        UiNode title = panel.findDeep("title");
        if (title != null) title.text = reveal ? "抽奖结果" : "抽奖中…";

        // tick sounds at a fixed interval during roll and settle
        if (!reveal) {
            // The first tick plays at once because lastTickAt starts at -1. No ticks play during
            // the hold between the end of the settle and the reveal.
            if (t <= rollT() + T_SETTLE && (lastTickAt < 0 || t - lastTickAt >= TICK_EVERY)) {
                lastTickAt = t; GachaSounds.rollTick(tickN++);
            }
        } else if (!revealSounded) {
            // Set once per begin, so the reveal sound plays on the first reveal frame only.
            revealSounded = true;
            GachaSounds.reveal(qualityIdx(rows.get(0))); // reveal sound follows the first row's quality
        }

        if (reveal) {
            double el = t - revealAt;
            if (single) fillOne(panel, el); else fillGrid(panel, el);
            // sizes changed this frame, lay out again
            root.layout(0, 0, sw, sh);
        }

        // draw by layer
        List<UiNode> cs = new ArrayList<>(panel.children);
        cs.sort(Comparator.comparingInt(a -> a.layer));
        for (UiNode c : cs) if (c.layer < 12) UiPainter.paint(g, c, mouseX, mouseY); // layers below 12 first
        if (win != null) drawReel(g, panel, win, t); // reel clipped to the win node
        if (fadeL != null) { fadeL.visible = true; UiPainter.paint(g, fadeL, mouseX, mouseY); } // edge fades over the reel
        if (fadeR != null) { fadeR.visible = true; UiPainter.paint(g, fadeR, mouseX, mouseY); }
        for (UiNode c : cs) if (c.layer >= 12) UiPainter.paint(g, c, mouseX, mouseY); // layers 12 and up on top
    }

    /* the reel: strip cells drawn with quality frame and item icon, clipped to the win node */
    private void drawReel(GuiGraphics g, UiNode panel, UiNode win, double t) {
        int wx1 = Math.round(win.absX), wy1 = Math.round(win.absY);
        int wx2 = Math.round(win.absX + win.absW), wy2 = Math.round(win.absY + win.absH);
        double off = stripX(t, win.absW);
        g.m_280588_(wx1, wy1, wx2, wy2);
        for (int j = 0; j < strip.size(); j++) {
            int cx = wx1 + (int) Math.round(off) + j * CELL_W;
            // Cells lying wholly outside the window are skipped. The strip is 24 * 38 = 912 px
            // wide.
            if (cx + CELL_W < wx1 || cx > wx2) continue; // outside the window
            String[] c = strip.get(j);
            // The 32 px icon at dx 3 leaves 3 px on each side of the 38 px cell, and dy 8 leaves 8
            // px above and below within 48 px.
            drawCell(g, cx, wy1 + 1, c[0], c[1], CELL_W, CELL_H, 32, 3, 8);
        }
        g.m_280618_();
    }

    /** one reel cell: 9-slice quality frame plus the item icon at the given offset and size */
    private void drawCell(GuiGraphics g, int x, int y, String item, String qual, int cw, int ch, int iconPx, int iconDx, int iconDy) {
        String fkey = "textures/ui/jh_ui_q_" + (qual == null || qual.isEmpty() ? "common" : qual);
        int[] fs = UiPainter.texSize(fkey);
        // When the texture size is unknown, frames assume 32 px and items assume 16 px.
        int fw = fs == null ? 32 : fs[0], fh = fs == null ? 32 : fs[1];
        UiPainter.blit9(g, UiPainter.tex(fkey), x, y, cw, ch, 6, 6, 6, 6, fw, fh);
        if (item == null || item.isEmpty()) return;
        String key = "textures/item/" + item;
        int[] sz = UiPainter.texSize(key);
        int iw = sz == null ? 16 : sz[0], ih = sz == null ? 16 : sz[1];
        ResourceLocation rl = UiPainter.tex(key);
        g.m_280411_(rl, x + iconDx, y + iconDy, iconPx, iconPx, 0, 0, iw, ih, iw, ih);
    }

    /** stretch a whole texture over the given rectangle */
    private void blitTexture(GuiGraphics g, String tex, int x, int y, int w, int h) {
        ResourceLocation rl = UiPainter.tex(tex);
        int[] sz = UiPainter.texSize(tex);
        int tw = sz == null ? 16 : sz[0], th = sz == null ? 16 : sz[1];
        g.m_280411_(rl, x, y, w, h, 0, 0, tw, th, tw, th);
    }

    /** single-pull reveal: frame grows, icon and texts fade in one after another */
    private void fillOne(UiNode panel, double el) {
        String row = rows.get(0);
        UiNode one = panel.findDeep("one");
        if (one == null) return;
        UiNode f = one.find("f"), ic = one.find("i"), q = one.find("q"), n = one.find("n"), s = one.find("s");
        double u = clamp01(el / ONE_POP_LEN);
        double e = 1 - Math.pow(1 - u, 3); // cubic ease-out
        // Before the first layout absW can be 0, so 420 stands in as the width used for centring.
        float w = one.absW <= 0 ? 420f : one.absW;
        if (f != null) { f.visible = true; f.texture = "textures/ui/jh_ui_q_" + field(row, 2); } // quality frame
        if (ic != null) { ic.visible = true; ic.texture = "textures/item/" + field(row, 0); }
        if (q != null) { q.visible = true; q.text = qualLine(row); }
        if (n != null) { n.visible = true; n.text = GachaData.cellName(entry(row)); }
        if (s != null) { s.visible = true; s.text = "\u00a77\u5df2\u653e\u5165\u80cc\u5305"; }

        // With ONE_FW = 56 the frame ends at 56 px and is centred inside the ONE_FW band below
        // ONE_FY.
        float sz = (float) (10 + (ONE_FW - 10) * e);     // frame grows from 10 to ONE_FW
        float si = Math.max(1, sz - 8);                  // icon is 8 smaller than the frame
        if (f != null) { f.sizeW = sz; f.sizeH = sz; f.offX = (w - sz) / 2f; f.offY = ONE_FY + (ONE_FW - sz) / 2f; }
        if (ic != null) { ic.sizeW = si; ic.sizeH = si; ic.offX = (w - si) / 2f; ic.offY = ONE_FY + (ONE_FW - si) / 2f; ic.alpha = a01((u - .3) / .7); }
        if (q != null) q.alpha = a01((u - .34) / .66);
        if (n != null) n.alpha = a01((u - .46) / .54);
        if (s != null) s.alpha = a01((u - .64) / .36);

        float cx = one.absX + w / 2f, cy = one.absY + ONE_FY + ONE_FW / 2f; // frame center = glow origin
        UiNode ring = panel.findDeep("ring");
        if (ring != null) glowAt(ring, cx, cy, field(row, 2), GLOW_S0, GLOW_S1, u);
        UiNode spark = panel.findDeep("spark");
        // Spark alpha reaches 0 at u = 0.8, which is about 0.27 s into the single-pull pop.
        if (spark != null) sparkAt(spark, cx, cy, field(row, 2), SPARK_ONE, Math.max(0, 1 - u * 1.25));
    }

    /** ten-pull reveal: up to 10 grid cells, one more every T_POP_STEP; slots beyond rows.size() stay hidden */
    private void fillGrid(UiNode panel, double el) {
        // At el = 0.5 s this gives floor(3.125) + 1 = 4 cells. Cell 9 starts popping at 1.44 s and
        // finishes at 1.68 s.
        int want = Math.min(10, (int) (el / T_POP_STEP) + 1); // cells due so far
        for (int i = 0; i < 10; i++) {
            UiNode cell = findIn(panel, "grid", "g" + i);
            if (cell == null) continue;
            if (i >= rows.size()) { cell.visible = false; continue; } // unused slot
            UiNode f = cell.find("f"), ic = cell.find("i"), q = cell.find("q"), n = cell.find("n");
            if (f != null) f.visible = true;
            if (ic != null) ic.visible = true;
            if (q != null) q.visible = true;
            if (n != null) n.visible = true;
            cell.visible = true;
            String row = rows.get(i);
            if (f != null) f.texture = "textures/ui/jh_ui_q_" + field(row, 2);
            if (ic != null) ic.texture = "textures/item/" + field(row, 0);
            if (q != null) q.text = qualLine(row);
            // 42 matches CELL_W_UI, so names are cut to the cell width.
            if (n != null) n.text = fit(GachaData.cellName(entry(row)), 42);
            // Textures and texts are filled before this check, so a cell already has its content
            // on the frame it first becomes due.
            if (i >= want) { cell.visible = false; continue; } // not due yet
            double u = clamp01((el - i * T_POP_STEP) / T_POP_LEN);
            double e = 1 - Math.pow(1 - u, 3); // cubic ease-out
            float sz = (float) (FRAME_MIN + (FRAME_MAX - FRAME_MIN) * e);   // frame grows from 8 to 36
            float si = Math.max(1, sz - 4);                  // icon is 4 smaller than the frame
            if (f != null) { f.sizeW = sz; f.sizeH = sz; f.offX = (CELL_W_UI - sz) / 2f; f.offY = 0; }
            if (ic != null) { ic.sizeW = si; ic.sizeH = si; ic.offX = (CELL_W_UI - si) / 2f; ic.offY = (sz - si) / 2f; ic.alpha = a01((u - .35) / .65); }
            if (n != null) n.alpha = a01((u - .55) / .45);
            if (q != null) q.alpha = a01((u - .62) / .38);
            if (i == want - 1) { // newest cell gets the glow and spark
                // The final frame has offY 0; the position comes from the previous layout pass.
                float cx = cell.absX + CELL_W_UI / 2, cy = cell.absY + FRAME_MAX / 2; // cell frame center
                UiNode ring = panel.findDeep("ring");
                if (ring != null) glowAt(ring, cx, cy, field(row, 2), GLOW_C0, GLOW_C1, u);
                UiNode spark = panel.findDeep("spark");
                if (spark != null) sparkAt(spark, cx, cy, field(row, 2), SPARK_CELL, 1 - u);
            }
        }
    }

    /** quality color code followed by the quality name */
    private static String qualLine(String row) {
        return GachaDefs.qualColor(field(row, 2)) + GachaDefs.qualName(field(row, 2));
    }

    /** make the node a square of the given size centered on an absolute point, shifting by the difference from its laid-out position */
    private static void centerOn(UiNode n, float cx, float cy, float size) {
        n.sizeW = size; n.sizeH = size;
        // This works because absX already includes the current offX. After the next layout the
        // top-left corner sits at (cx - size/2, cy - size/2), so calling it again each frame does
        // not drift.
        n.offX += (cx - size / 2f) - n.absX;
        n.offY += (cy - size / 2f) - n.absY;
    }

    /** tint the node with the quality color, white for unknown qualities */
    private static void tintByQual(UiNode n, String q) {
        GachaDefs.Quality qq = GachaDefs.QUAL_BY_KEY.get(q);
        // 0xRRGGBB is split into red, green and blue floats in the 0..1 range.
        int rgb = qq == null ? 0xFFFFFF : qq.rgb;
        n.hasColor = true;
        n.cr = ((rgb >> 16) & 0xFF) / 255f;
        n.cg = ((rgb >> 8) & 0xFF) / 255f;
        n.cb = (rgb & 0xFF) / 255f;
        n.ca = 1f;
    }

    /** expanding, fading glow; larger and brighter for higher qualities */
    private static void glowAt(UiNode ring, float cx, float cy, String q, float s0, float s1, double u) {
        u = clamp01(u);
        int rk = rank(q);
        // Start size grows half as fast with rank as end size. Single pull at rank 2: a0 = 64 *
        // 1.16 = 74.24 and a1 = 106 * 1.32 = 139.92.
        float a0 = s0 * (1f + GLOW_Q * rk * 0.5f), a1 = s1 * (1f + GLOW_Q * rk);
        double e = 1 - Math.pow(1 - u, 2.4);
        float d = (float) (a0 + (a1 - a0) * e);
        tintByQual(ring, q);
        // Alpha drops to 0 at u = 1. For ranks 5 and up, 0.95 * (0.8 + 0.05 * rk) exceeds 1 and is
        // clamped.
        ring.alpha = (float) Math.max(0, Math.min(1, GLOW_A * (0.8 + 0.05 * rk) * Math.pow(1 - u, 1.4)));
        ring.visible = ring.alpha > 0.01f;
        centerOn(ring, cx, cy, d);
    }

    /** spark: size grows with quality, alpha as given */
    private static void sparkAt(UiNode spark, float cx, float cy, String q, float size, double alpha) {
        float s = size * (1f + SPARK_Q * rank(q));
        tintByQual(spark, q);
        spark.alpha = (float) Math.max(0, Math.min(1, alpha));
        spark.visible = spark.alpha > 0.01f;
        centerOn(spark, cx, cy, s);
    }

    private static int rank(String q) {
        Integer r = GachaDefs.QUAL_IDX.get(q == null ? "" : q);
        return r == null ? 0 : r;
    }

    private static double clamp01(double v) { return v < 0 ? 0 : (v > 1 ? 1 : v); }

    private static float a01(double v) { return (float) clamp01(v); }

    /** cut the text so it fits into maxPx pixels */
    private static String fit(String s, int maxPx) {
        if (s == null || s.isEmpty()) return "";
        Font font = Minecraft.m_91087_().f_91062_;
        // Without a font the text is returned uncut.
        if (font == null || font.m_92895_(s) <= maxPx) return s;
        StringBuilder sb = new StringBuilder();
        // Characters are added until the next one would exceed maxPx, so the result never measures
        // more than maxPx.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (font.m_92895_(sb.toString() + c) > maxPx) break;
            sb.append(c);
        }
        return sb.toString();
    }

    /** build a GachaData entry from an "item|material|quality" row */
    private static GachaData.Entry entry(String row) {
        String item = field(row, 0), mat = field(row, 1), qual = field(row, 2);
        int slot = GachaSets.baseOf(item)[2];
        return GachaData.makeData(item, slot, mat, qual, List.of(), List.of());
    }

    private static UiNode findIn(UiNode panel, String parent, String child) {
        UiNode p = panel.findDeep(parent);
        return p == null ? null : p.find(child);
    }

    /** strip left x for this frame: enters from the right, covers 90% of the way before u=ROLL_CRAWL and crawls
       the rest up to the overshoot, then eases back so slot ROLL_K sits in the middle of the window */
    private double stripX(double t, double winW) {
        double t1 = rollT();
        double x0 = winW + 24;                          // enter from right
        // Slot K's centre is x1 + K*CELL_W + CELL_W/2, so it lands on winW/2. With winW = 200: x1
        // = 100 - 646 - 19 = -565, over = -601, and the strip starts at x0 = 224.
        double x1 = winW / 2 - ROLL_K * CELL_W - CELL_W / 2.0; // slot K centred in the window
        double over = x1 - ROLL_OVER;                              // overshoot target
        if (t < t1) {
            double u = Math.max(0, Math.min(1, t / t1));
            // Both phases meet at frac 0.9 when u = ROLL_CRAWL, and frac reaches 1 at u = 1, so
            // the value equals `over` where the settle branch starts and the reel does not jump.
            // For a single pull, 90% of the travel is done by 1.872 s, and the last 10% moves
            // linearly over 0.728 s.
            double frac = u < ROLL_CRAWL ? 0.9 * (1 - Math.pow(1 - u / ROLL_CRAWL, 2.6)) : 0.9 + 0.1 * ((u - ROLL_CRAWL) / (1 - ROLL_CRAWL));
            return x0 + (over - x0) * frac;
        }
        if (t < t1 + T_SETTLE) {
            double u = Math.max(0, Math.min(1, (t - t1) / T_SETTLE));
            // Runs from `over` at u = 0 to x1 at u = 1, because over + ROLL_OVER = x1.
            return over + ROLL_OVER * (1 - Math.pow(1 - u, 2.2)); // ease back to the landing x1
        }
        return x1;
    }

    /** roll length: single pull rolls longer than ten-pull */
    private double rollT() { return rows.size() <= 1 ? T_ROLL_SINGLE : T_ROLL_TEN; }

    private static double ease(double u) { u = Math.max(0, Math.min(1, u)); return 1 - Math.pow(1 - u, 3); }

    /** map the clicked button name to an ACT_* value */
    public int click(UiNode panelRoot, double mx, double my) {
        UiNode hit = hitTest(panelRoot, mx, my);
        if (hit == null) return ACT_NONE;
        if ("ok".equals(hit.name)) return ACT_OK;
        if ("again".equals(hit.name)) return ACT_AGAIN;
        return ACT_NONE;
    }

    private UiNode hitTest(UiNode n, double mx, double my) {
        if (!n.visible) return null;
        UiNode found = null;
        for (UiNode c : n.children) {
            UiNode r = hitTest(c, mx, my);
            // A hit in any child beats the node itself. Hidden subtrees are skipped entirely.
            if (r != null) found = r; // later children win over earlier ones, inner over outer
        }
        if (found != null) return found;
        // Bounds are half-open, so a point on the right or bottom edge misses.
        if ("button".equals(n.type) && mx >= n.absX && mx < n.absX + n.absW && my >= n.absY && my < n.absY + n.absH) return n;
        return null;
    }

    /** layout root of the given file for the screen */
    public static UiNode layout(String file, int sw, int sh) { return UiPainter.screen(file, "main", sw, sh); }

    public static String file() { return FILE; }
}
