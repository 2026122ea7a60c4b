/*
 * Client screen for DyeMenu that paints a JSON-defined layout through UiPainter and fills its
 * dynamic nodes from the menu's current values. Rendering and mouse presses each fetch the root,
 * run updateDynamic, then layout, before reading node positions, so hit tests use the same
 * geometry that was painted. Slider drags and button clicks never change values locally: they
 * become integer button ids passed to send, and the menu getters reflect the outcome once synced.
 * A paper-doll preview in the "stage" node shows the working colour on the selected piece and
 * ClientTints on the others, and it turns when dragged.
 */
package com.selvatro.jinghui2.gacha.client;

import com.selvatro.jinghui2.gacha.DyeMenu;
import com.selvatro.jinghui2.gacha.ui.UiNode;
import com.selvatro.jinghui2.gacha.ui.UiPainter;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class DyeScreen extends AbstractContainerScreen<DyeMenu> {

    private static final String FILE = "color.layout.json";

    /**
     * 调色面板与滑块的几何。
     *  - SLIDER_X  旋钮偏移起点
     *  - SLIDER_W  滑轨长度
     *  - KNOB_W    滑块旋钮宽度
     *  - 旋钮偏移 = SLIDER_X + t*(SLIDER_W-KNOB_W)，t 由当前数值定；
     *    拖动时按同一行程 (SLIDER_W-KNOB_W) 反算数值。
     */
    private static final int PANEL_W = 356, PANEL_H = 212;
    /**
     * Example: hue 180 gives t 0.5, so the knob offset is 180 + 0.5 * (168 - 11) = 258.5.
     */
    private static final int SLIDER_X = 180, SLIDER_W = 168, KNOB_W = 11;
    private static final String[] SLOTS = {"hue", "sat", "bri", "con"};

    /**
     * Index into SLOTS of the slider being dragged, or -1 when none; set on press and cleared on
     * release.
     */
    private int dragSlot = -1;
    /**
     * Reset to -999 on release, so the first value of the next drag is sent even when it equals
     * the previous one.
     */
    private int lastSent = -999;
    /**
     * Preview rotation, changed by 0.9 per pixel of horizontal drag that started on the stage.
     */
    private float dollRot = 200f;
    private boolean dragDoll = false;

    public DyeScreen(DyeMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        f_97726_ = PANEL_W;
        f_97727_ = PANEL_H;
        f_97731_ = 10000;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // 背景由 UI 编辑器 JSON 制作（color.layout.json）；此处动态填入滑块/数值/预览等内容。
        UiPainter.setSkin(GachaUiSkin.skin());
        UiNode root = UiPainter.screen(FILE, "main", f_96543_, f_96544_);
        // Without a layout, the screen is a plain filled panel, and updateDynamic, paint and the
        // preview are skipped.
        if (root == null) { g.m_280509_(f_97735_, f_97736_, f_97735_ + PANEL_W, f_97736_ + PANEL_H, 0xF012121E); return; }
        // Values are written before layout so that this frame's layout works from them.
        updateDynamic(root);
        root.layout(0, 0, f_96543_, f_96544_);
        // 深色底卡
        g.m_280509_(f_97735_ + 6, f_97736_ + 216, f_97735_ + 172, f_97736_ + 296, 0xC0101018);
        UiPainter.paint(g, root, mouseX, mouseY);
        // 纸娃娃预览：DyeMenu.SET_KEYS[setIdx]
        int si = Math.max(0, Math.min(DyeMenu.SET_KEYS.length-1, f_97732_.setIdx()));
        UiNode stage = root.findDeep("stage");
        // The doll is drawn only if a stage node exists with positive height; it receives the
        // stage's centre x, a y 4 px above its bottom, and its height minus 10.
        if (stage != null && stage.absH > 0) {
            PaperDoll.render(g, DyeMenu.SET_KEYS[si],
                stage.absX + stage.absW/2f, stage.absY + stage.absH - 4, stage.absH - 10, dollRot, dollTints(si));
        }
        UiPainter.diagScreen("DyeScreen", root, f_96543_, f_96544_,
            "leftPos="+f_97735_+" topPos="+f_97736_+" setIdx="+f_97732_.setIdx()+" slots="+f_97732_.f_38839_.size()+" 纸娃娃="+PaperDoll.status());
    }

    /** 全套点亮：当前预览件 = 工作色（跟滑块走），其余三件 = 已存染色；已存无则 null（不染）。 */
    private int[][] dollTints(int setIdx) {
        String setId = DyeMenu.SET_KEYS[Math.max(0, Math.min(DyeMenu.SET_KEYS.length - 1, setIdx))];
        // Only four pieces exist, so the selected part is clamped to 0..3; that slot gets the live
        // slider colour and the others get their saved tint or null.
        int sel = Math.max(0, Math.min(3, f_97732_.partIdx()));
        int[][] t = new int[4][];
        for (int p = 0; p < 4; p++) {
            t[p] = (p == sel) ? new int[]{f_97732_.hue(), f_97732_.sat(), f_97732_.bri(), f_97732_.con()}
                              : storedDye(setId, p);
        }
        return t;
    }

    /** 取某件散件的已存染色；无则 null（不染）。 */
    private int[] storedDye(String setId, int part) {
        // The cache key is the set id, an underscore, then the piece name from PIECES.
        return ClientTints.getLocal(setId + "_" + DyeMenu.PIECES[part]);
    }

    /** 动态内容：旋钮 offX(由数值定位)、数值文本、色块、提示、按钮状态。 */
    private void updateDynamic(UiNode root) {
        int[] vals = { f_97732_.hue(), f_97732_.sat(), f_97732_.bri(), f_97732_.con() };
        for (int i = 0; i < SLOTS.length; i++) {
            String slider = SLOTS[i];
            UiNode knob = findPrefix(root, slider + "_knob");
            if (knob != null) {
                // Hue spans 0..360 and the other three span 0..100; e.g. sat 50 gives t 0.5.
                float t = (i == 0) ? vals[i] / 360f : vals[i] / 100f;
                knob.offX = SLIDER_X + t * (SLIDER_W - KNOB_W);
            }
            UiNode num = findPrefix(root, slider + "_num");
            if (num != null) num.text = String.valueOf(vals[i]);
        }
        int rgb = f_97732_.rgb();
        UiNode swatch = findPrefix(root, "swatch_fill");
        if (swatch != null) { swatch.hasColor = true;
            swatch.cr=((rgb>>16)&0xff)/255f; swatch.cg=((rgb>>8)&0xff)/255f; swatch.cb=(rgb&0xff)/255f; swatch.ca=1f; }
        UiNode hex = root.findDeep("hex");
        if (hex != null) hex.text = String.format("#%06X", rgb);
        UiNode who = root.findDeep("who");
        if (who != null) who.text = "§7" + DyeMenu.SET_CN[f_97732_.setIdx()] + " · " + DyeMenu.PART_CN[f_97732_.partIdx()];
        // 当前部位持有提示
        UiNode hint = root.findDeep("cur_hint");
        if (hint != null) {
            boolean has = DyeMenu.owns(f_96541_ == null ? null : f_96541_.f_91074_, f_97732_.setIdx(), f_97732_.partIdx());
            hint.text = has ? "§a✔ 已持有" : "§7未穿戴本套装";
        }
        UiNode setPage = root.findDeep("set_page");
        // The page index is shown 1-based.
        if (setPage != null) setPage.text = (f_97732_.setPage()+1)+" / "+f_97732_.pageCount();
        // 部位按钮：当前部位高亮
        for (int i=0;i<4;i++) {
            UiNode b = root.findDeep("part"+i);
            if (b==null) continue;
            UiNode t = b.find("t");
            if (t!=null) {
                t.hasColor = true;
                // The selected part's text is drawn at full brightness and the others are dimmed
                // to 0.62.
                float c = (i==f_97732_.partIdx())?1f:0.62f;
                t.cr=c; t.cg=c; t.cb=c; t.ca=1f;
            }
        }
        // 套装按钮：每页 4 个；越界的 set 按钮隐藏（不显示越界套装）
        for (int i=0;i<4;i++) {
            // Example: page 1, button 2 maps to set 6; a button whose index reaches SET_CN's
            // length is hidden and its text is left untouched.
            int idx = f_97732_.setPage()*4 + i;
            UiNode b = root.findDeep("set"+i);
            if (b==null) continue;
            b.visible = idx < DyeMenu.SET_CN.length;
            UiNode t = b.find("t");
            if (t!=null && b.visible) {
                t.text = DyeMenu.SET_CN[idx]; t.hasColor=true;
                float c = (idx==f_97732_.setIdx())?1f:0.62f;
                t.cr=c; t.cg=c; t.cb=c; t.ca=1f;
            }
        }
    }

    private UiNode findPrefix(UiNode n, String prefix) {
        // Depth-first and pre-order: returns the first node whose name starts with the prefix, so
        // "hue_knob" also matches a longer name that begins the same way.
        if (n.name != null && n.name.startsWith(prefix)) return n;
        for (UiNode c : n.children) { UiNode r = findPrefix(c, prefix); if (r != null) return r; }
        return null;
    }

    @Override protected void m_7856_() { super.m_7856_(); GachaSounds.uiOpen(); }
    @Override public void m_7861_() { super.m_7861_(); GachaSounds.uiClose(); }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Repeats the render-time fetch, update and layout, so absolute positions match what was
        // drawn.
        UiNode root = UiPainter.screen(FILE, "main", f_96543_, f_96544_);
        if (root != null) {
            updateDynamic(root);
            root.layout(0, 0, f_96543_, f_96544_);
            // 预览区：左键按住旋转
            UiNode stage = root.findDeep("stage");
            // Checked first, so a press on the stage starts rotation even where a slider or button
            // overlaps it.
            if (stage != null && stage.absW > 0 && mouseX >= stage.absX && mouseX < stage.absX + stage.absW
                    && mouseY >= stage.absY && mouseY < stage.absY + stage.absH) {
                dragDoll = true;
                return true;
            }
            // 滑块：分 slot 命中，4px 容差
            for (int i = 0; i < SLOTS.length; i++) {
                UiNode track = findPrefix(root, SLOTS[i] + "_track");
                // The track hit area is widened by 4 px on every side, so presses just off the
                // thin track still register.
                if (track != null && mouseX >= track.absX - 4 && mouseX < track.absX + track.absW + 4
                        && mouseY >= track.absY - 4 && mouseY < track.absY + track.absH + 4) {
                    dragSlot = i;
                    // The press itself sets a value, so clicking the track jumps the knob to that
                    // spot.
                    pushSlider(i, mouseX, track.absX);
                    return true;
                }
            }
            UiNode hit = hitTest(root, mouseX, mouseY);
            // Only nodes that handle recognises play the click sound and consume the press; the
            // rest fall through to the container screen.
            if (hit != null && handle(hit)) { GachaSounds.uiClick(); return true; }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // A rotation drag takes precedence over a slider drag; release clears whichever flag is
        // set.
        if (dragDoll) { dollRot += (float) dragX * 0.9f; return true; }
        if (dragSlot >= 0) {
            UiNode root = UiPainter.screen(FILE, "main", f_96543_, f_96544_);
            if (root != null) {
                UiNode track = findPrefix(root, SLOTS[dragSlot] + "_track");
                if (track != null) pushSlider(dragSlot, mouseX, track.absX);
            }
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (dragDoll) { dragDoll = false; return true; }
        // Clearing lastSent lets the next drag resend even an unchanged value.
        if (dragSlot >= 0) { dragSlot = -1; lastSent = -999; return true; }
        return super.m_6348_(mouseX, mouseY, button);
    }

    /** 把拖动位置换算成 0~360/0~100 数值并发送（只在变化时发）。 */
    private void pushSlider(int slot, double mouseX, float trackAbsX) {
        // Example: a mouse 78.5 px right of the track's left edge gives t 0.5, which is hue 180 or
        // 50 for the others; positions outside the track clamp to 0 or the maximum.
        float t = (float) ((mouseX - trackAbsX) / (SLIDER_W - KNOB_W));
        t = Math.max(0f, Math.min(1f, t));
        int val = Math.round(t * (slot == 0 ? 360f : 100f));
        int id = DyeMenu.BTN_SLIDER_BASE + slot * DyeMenu.SLIDER_STEP + val; // 编码：1000+slot*512+value
        // Movement within one value step sends nothing, so at most one packet goes out per changed
        // value.
        if (id != lastSent) { lastSent = id; send(id); }
    }

    private boolean handle(UiNode n) {
        String nm = n.name == null ? "" : n.name;
        switch (nm) {
            case "close": m_7379_(); return true;
            case "reset": send(DyeMenu.BTN_RESET); return true;
            case "done":  send(DyeMenu.BTN_DONE); return true;
            case "set_prev": send(DyeMenu.BTN_PREV); return true;
            case "set_next": send(DyeMenu.BTN_NEXT); return true;
            case "setsize": ColorHudButton.cycleSize(); return true;
            // Closes the screen so the HUD overlay takes over; placement then continues in
            // ClientOverlays.
            case "setpos": ClientOverlays.beginEdit(); m_7379_(); return true;
        }
        // "part" followed by a number sends that number as the id; a non-numeric suffix is
        // swallowed but still counts as handled.
        if (nm.startsWith("part")) {
            try { send(Integer.parseInt(nm.substring(4))); } catch (NumberFormatException ignored) { } return true;
        }
        // Only four-character names such as "set0" reach this branch; "setsize", "setpos" and
        // "set_prev" matched above, and "set_page" is too long.
        if (nm.length() == 4 && nm.startsWith("set")) {
            try { send(DyeMenu.BTN_SET_BASE + Integer.parseInt(nm.substring(3))); }
            catch (NumberFormatException ignored) { } return true;
        }
        return false;
    }

    private UiNode hitTest(UiNode n, double mx, double my) {
        // A hidden node and its whole subtree cannot be hit.
        if (!n.visible) return null;
        UiNode found = null;
        // Children are searched before the node itself, and a later child's match replaces an
        // earlier one, so the last matching button in child order wins.
        for (UiNode c : n.children) { UiNode r = hitTest(c, mx, my); if (r != null) found = r; }
        if (found != null) return found;
        if ("button".equals(n.type) && mx >= n.absX && mx < n.absX + n.absW
                && my >= n.absY && my < n.absY + n.absH) return n;
        return null;
    }

    private void send(int id) {
        // Ids are passed to f_91072_.m_105208_ with the menu's f_38840_; without f_91072_, the
        // click is dropped.
        if (f_96541_ != null && f_96541_.f_91072_ != null)
            f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // K cycles the UI skin and applies it at once; returning true keeps the key from reaching
        // the container screen's own handling.
        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_K) {
            GachaUiSkin.next();
            UiPainter.setSkin(GachaUiSkin.skin());
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
