/*
 * Renders a three-page container screen (draw, reforge, swap) from a node tree that
 * UiPainter.screen builds out of a layout file, and turns clicks into integer button ids. Each
 * frame, m_7286_ first writes page and hide flags into the menu. Then applyPage sets node
 * visibility and button looks, drawDynamic fills text from menu state, UiPainter.paint draws the
 * tree, and gear stacks are drawn at double size on top. While the RollOverlay is active it takes
 * over rendering, tooltips and clicks instead. Clicks are resolved by takeButtonAt, then hitTest
 * and handle, with the page field as the state they all branch on.
 */
package com.selvatro.jinghui2.gacha.client;

import com.selvatro.jinghui2.gacha.GachaData;
import com.selvatro.jinghui2.gacha.GachaDefs;
import com.selvatro.jinghui2.gacha.GachaDraw;
import com.selvatro.jinghui2.gacha.GachaForgeBlockEntity;
import com.selvatro.jinghui2.gacha.GachaItemData;
import com.selvatro.jinghui2.gacha.GachaMenu;
import com.selvatro.jinghui2.gacha.GachaSets;
import com.selvatro.jinghui2.gacha.ui.UiNode;
import com.selvatro.jinghui2.gacha.ui.UiPainter;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * 神铸界面：抽取 / 重铸 / 交换三页，版面定义来自 gacha.layout.json；
 * 抽卡转盘由 RollOverlay 叠层播放。
 */
public class GachaScreen extends AbstractContainerScreen<GachaMenu> {

    /**
     * Layout file name; every UiPainter.screen call here asks it for the "main" node tree.
     */
    private static final String FILE = "gacha.layout.json";
    /**
     * Panel size in pixels; also the size of the plain fallback fill drawn when no layout tree is
     * returned.
     */
    private static final int PANEL_W = 420, PANEL_H = 240;
    /** 三页的节点名。 */
    private static final String[] PAGES = {"page_stand", "page_ref", "page_swap"};
    /** 套装短名，按下标对齐 GachaSets.SET_KEYS（只做显示）。 */
    private static final String[] SET_SHORT = {"椿桃", "北寒", "竹下", "青铜兽", "白韵"};

    /** 当前页。 */
    private String page = "page_stand";

    /**
     * While roll.isActive() is true, rendering, tooltips and clicks all go to this overlay and the
     * normal page is skipped.
     */
    private final RollOverlay roll = new RollOverlay();

    /** 当前转盘是否为十连。 */
    private boolean rollTen = false;

    public GachaScreen(GachaMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        f_97726_ = PANEL_W;
        f_97727_ = PANEL_H;
        // 物品栏标题移出可视区域，不画。
        f_97731_ = 10000;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // UI_OPEN is static, so it is one flag for the whole class; it is set here and cleared in
        // m_7861_, so the two calls must stay paired.
        GachaForgeBlockEntity.UI_OPEN = true;
        GachaSounds.uiOpen();
    }

    @Override
    public void m_7861_() {
        super.m_7861_();
        GachaForgeBlockEntity.UI_OPEN = false;
        // Uses the same roll.end() call the overlay buttons use in m_6375_.
        roll.end();
        GachaSounds.uiClose();
    }

    /** 播放抽卡转盘；十条及以上按十连处理。 */
    public void beginRoll(List<String> rows) {
        // A null list counts as a single draw. For example, 10 or more rows set rollTen, which
        // later decides whether the overlay's again button resends BTN_DRAW10 or BTN_DRAW1.
        rollTen = rows != null && rows.size() >= 10;
        roll.begin(rows);
    }

    // ================== 绘制 ==================

    @Override
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {
        // During a roll no tooltip is drawn at all, neither for gear nor for slots.
        if (roll.isActive()) return;
        // 参考格/互换格里的物品是自绘的，没有槽位可悬停，这里补上它的 tooltip。
        UiNode root = UiPainter.screen(FILE, "main", f_96543_, f_96544_);
        if (root != null) {
            // The gear tooltip takes priority over the slot tooltip; when one is drawn, super is
            // skipped so only one tooltip appears.
            ItemStack hov = hoveredGear(root, mouseX, mouseY);
            if (!hov.m_41619_()) {
                g.m_280153_(f_96547_, hov, mouseX, mouseY);
                return;
            }
        }
        super.m_280072_(g, mouseX, mouseY);
    }

    /** 鼠标下参考格/互换格里的物品，没有则为空。 */
    private ItemStack hoveredGear(UiNode root, int mx, int my) {
        // Index 0 is the reforge gear, and 1 and 2 are swap rows a and b; m_7286_ and takeButtonAt
        // use the same mapping.
        if ("page_ref".equals(page) && inRect(root.findDeep("d_frame"), mx, my)) {
            return f_97732_.gear(0);
        } else if ("page_swap".equals(page)) {
            UiNode ra = root.findDeep("row_a"), rb = root.findDeep("row_b");
            // A missing row node gives null, which inRect treats as a miss.
            if (inRect(ra == null ? null : ra.find("f"), mx, my)) return f_97732_.gear(1);
            if (inRect(rb == null ? null : rb.find("f"), mx, my)) return f_97732_.gear(2);
        }
        // Returns f_41583_ rather than null, so the caller's m_41619_ check covers the no-item
        // case.
        return ItemStack.f_41583_;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // 转盘播放时隐藏槽位物品。
        f_97732_.hideItems = roll.isActive();
        // The overlay gets the full f_96543_ by f_96544_ size, and nothing else is drawn this
        // frame.
        if (roll.isActive()) {
            roll.render(g, mouseX, mouseY, f_96543_, f_96544_);
            return;
        }
        // pageFilter and page are written every frame. pageIndex maps page_stand to 0, page_ref to
        // 1 and page_swap to 2.
        f_97732_.pageFilter = true;
        f_97732_.page = pageIndex();
        UiPainter.setSkin(GachaUiSkin.skin()); // 每帧同步皮肤
        UiNode root = UiPainter.screen(FILE, "main", f_96543_, f_96544_);
        Slot s0 = f_97732_.f_38839_.isEmpty() ? null : f_97732_.f_38839_.get(0); // 诊断用：第一个槽位
        // Diagnostic text: panel position, slot count, the first slot with its m_7993_ and m_6659_
        // results, and the hideItems flag.
        UiPainter.diagScreen("GachaScreen", root, f_96543_, f_96544_,
                "leftPos=" + f_97735_ + " topPos=" + f_97736_ + " slots=" + f_97732_.f_38839_.size()
                + " slot0=" + (s0 == null ? "(无槽位!)" : s0 + " item=" + s0.m_7993_() + " active=" + s0.m_6659_())
                + " hideItems=" + f_97732_.hideItems);
        // With no layout tree, only a dark PANEL_W by PANEL_H rectangle is filled at f_97735_,
        // f_97736_, and nothing else is drawn.
        if (root == null) {
            g.m_280509_(f_97735_, f_97736_, f_97735_ + PANEL_W, f_97736_ + PANEL_H, 0xF012121E);
            return;
        }
        // Order matters: visibility and text are set before paint, and the gear is drawn after
        // paint so it lands on top of the frame nodes.
        applyPage(root);
        drawDynamic(g, root);
        UiPainter.paint(g, root, mouseX, mouseY);
        if ("page_ref".equals(page)) {       // 参考件做大：格心 2×，物品不在树里，只能自绘
            drawBigItem(g, root.findDeep("d_frame"), f_97732_.gear(0));
        } else if ("page_swap".equals(page)) {
            UiNode ra = root.findDeep("row_a"), rb = root.findDeep("row_b");
            drawBigItem(g, ra == null ? null : ra.find("f"), f_97732_.gear(1));
            drawBigItem(g, rb == null ? null : rb.find("f"), f_97732_.gear(2));
        }
    }

    /** 把物品放大 2× 画在框心，悬停 tooltip 另外补。 */
    private static void drawBigItem(GuiGraphics g, UiNode frame, ItemStack st) {
        if (frame == null || st.m_41619_()) return;
        // Example: a frame at absX 100 with absW 40 gives cx 120. Translating to 104 and scaling
        // by 2 makes the 16px item span 104..136, centred on 120.
        float cx = frame.absX + frame.absW / 2f, cy = frame.absY + frame.absH / 2f;
        // The push and pop around the transform keep the translate and scale from affecting later
        // drawing.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(cx - 16f, cy - 16f, 0);   // 物品在 16×16 局部坐标画，2× 后成 32px、框心对中
        g.m_280168_().m_85841_(2f, 2f, 1f);
        g.m_280480_(st, 0, 0);
        g.m_280168_().m_85849_();
    }

    /** 文字宽超过 maxW 时收小字号，最小 0.72。 */
    private void fitScale(UiNode label, float maxW) {
        int tw = Minecraft.m_91087_().f_91062_.m_92895_(label.text);
        // Example: text 230 wide with maxW 184 gives scale 0.8. Text 300 wide would give 0.613,
        // which is clamped up to 0.72, so anything past about 255 px stays wider than maxW.
        label.fontScale = tw <= maxW ? 1f : Math.max(0.72f, maxW / tw);
    }

    private int pageIndex() {
        // Any value other than the two named pages falls back to 0, the draw page.
        return "page_ref".equals(page) ? 1 : "page_swap".equals(page) ? 2 : 0;
    }

    /** 三页显隐 / 套装与池按钮 / 页签文字。 */
    private void applyPage(UiNode root) {
        // page_draw 节点不显示。
        UiNode draw = root.findDeep("page_draw");
        if (draw != null) draw.visible = false;
        // Exactly one of the three page nodes stays visible: the one whose name equals page.
        for (String p : PAGES) {
            UiNode n = root.findDeep(p);
            if (n != null) n.visible = p.equals(page);
        }
        // 36 个格位节点总是显示。
        for (int i = 0; i < GachaMenu.SLOT_INV_END; i++) {
            UiNode n = root.findDeep("pk" + i);
            if (n != null) n.visible = true;
        }
        UiNode back = root.findDeep("back");   // 返回按钮不显示
        if (back != null) back.visible = false;
        // 参考格和互换格的占位图标隐藏，物品另行自绘。
        for (String[] pair : new String[][]{{"page_ref", "d_icon"}, {"row_a", "i"}, {"row_b", "i"}}) {
            UiNode pn = root.findDeep(pair[0]);
            if (pn != null) {
                UiNode ic = pn.find(pair[1]);
                if (ic != null) ic.visible = false;
            }
        }

        // 套装按钮：武器池里没有武器的套装不显示；pb5 为“不指定”。
        boolean weaponPool = f_97732_.state(0) == 1;
        // Six set buttons, pb0..pb5. Indices below SET_SHORT.length map to GachaSets.SET_KEYS, and
        // the SET_NONE index is always kept.
        for (int i = 0; i < 6; i++) {
            UiNode pb = root.findDeep("pb" + i);
            if (pb == null) continue;
            boolean isNone = (i == GachaMenu.SET_NONE);
            // Example: in the weapon pool, pb2 shows only if GachaSets.hasWeapon is true for
            // SET_KEYS index 2; in any other pool, every short-named set shows. An index at or
            // past SET_SHORT.length that is not SET_NONE is hidden.
            boolean ok = isNone || (i < SET_SHORT.length && (!weaponPool || GachaSets.hasWeapon(GachaSets.SET_KEYS.get(i))));
            pb.visible = ok;
            if (!ok) continue;
            UiNode t = pb.find("t");
            if (t != null) {
                String label = isNone ? "不指定" : SET_SHORT[i];
                // state(2) is the selected set index. The selected label gets §e (yellow) and the
                // others get §f (white).
                t.text = (f_97732_.state(2) == i ? "§e" : "§f") + label;
            }
        }
        // 当前池按钮换红色贴图并高亮文字。
        int curPool = f_97732_.state(0);
        for (int i = 0; i < 2; i++) {
            UiNode pb = root.findDeep("pool" + i);
            if (pb == null) continue;
            boolean on = i == curPool;
            // Via setButtonTex, the normal and hover children get the red or gold texture, and the
            // pressed child gets the same name plus _off.
            setButtonTex(pb, "textures/ui/" + (on ? "jh_ui_btn_red" : "jh_ui_btn_gold"));
            UiNode t = pb.find("t");
            if (t != null) { setLabelColor(t, on); }
        }
        String[] tabs = {"tab0", "tab1", "tab2"};
        for (int i = 0; i < tabs.length; i++) {
            UiNode tb = root.findDeep(tabs[i]);
            if (tb == null) continue;
            UiNode t = tb.find("t");
            // The current tab gets a yellow arrow; the label array is indexed in step with
            // tab0..tab2 and pageIndex.
            if (t != null) t.text = (i == pageIndex() ? "§e▶ §f" : "§f") + new String[]{"抽取", "重铸", "交换"}[i];
        }
        UiNode skin = root.findDeep("skin");     // 皮肤切换按钮文字
        if (skin != null) { UiNode t = skin.find("t"); if (t != null) t.text = "皮肤：" + GachaUiSkin.skinCn(); }
    }

    /** 按菜单状态填写各页的动态文字。 */
    private void drawDynamic(GuiGraphics g, UiNode root) {
        int selMat = f_97732_.state(1);
        // state(3) is shown after 保底 as a count out of 10.
        int pity = f_97732_.state(3);
        // state(1) is clamped to 0..4 only for this name lookup; the highlight loop below compares
        // against the unclamped value.
        String matCn = GachaDefs.matName(GachaDefs.MATERIALS.get(Math.max(0, Math.min(4, selMat))).key);
        ItemStack refItem = f_97732_.gear(0);

        // ——— 抽取页 ———
        putIn(root, "page_stand", "put", "§7已投入：§f" + matCn + "碎片");
        putIn(root, "page_stand", "cost",
                "§7单抽 §f1§7 个 · 十连 §f10§7 个    §7保底 §e" + pity + "§8/§e10");
        putIn(root, "page_stand", "h1", "§f选择碎片材质");
        putIn(root, "page_stand", "pool_hint", "§7当前池:" + (f_97732_.state(0) == 0 ? "§f盔甲" : "§f武器"));
        // Each material icon path is textures/item/ plus its shardItem. The selected material's
        // name is yellow and the others are gray.
        for (int i = 0; i < GachaDefs.MATERIALS.size(); i++) {
            UiNode sh = root.findDeep("sh" + i);
            if (sh == null) continue;
            GachaDefs.Material m = GachaDefs.MATERIALS.get(i);
            UiNode ic = sh.find("ic");
            if (ic != null) { ic.visible = true; ic.texture = "textures/item/" + m.shardItem; }
            UiNode nm = sh.find("nm");
            if (nm != null) nm.text = (i == selMat ? "§e" : "§7") + m.cn;
        }

        // ——— 重铸页 ———
        if ("page_ref".equals(page)) {
            // When GachaItemData.get returns null, the four detail labels switch to empty-slot
            // hints.
            GachaData.Entry e = GachaItemData.get(refItem);
            int locks = 0;
            // Counts lock flags 0..3 no matter how many affixes the item has; this count alone
            // drives reforgeCost.
            for (int i = 0; i < 4; i++) if (f_97732_.locked(i)) locks++;
            if (e == null) {
                putIn(root, "page_ref", "d_name", "§8（空）");
                putIn(root, "page_ref", "d_sub", "§7把要重铸的装备拖进左边的格子");
                putIn(root, "page_ref", "d_lore", "");
                putIn(root, "page_ref", "cost", "§8消耗：—");
            } else {
                putIn(root, "page_ref", "d_name", GachaData.nameOf(e));
                putIn(root, "page_ref", "d_sub", "§7材质 §f" + GachaDefs.matName(e.mat)
                        + "§7 · 品质 " + GachaDefs.qualColor(e.qual) + GachaDefs.qualName(e.qual));
                List<String> lore = new ArrayList<>();
                for (String k : e.affixes) lore.add("§7· " + GachaData.affixName(k, true) + " §8" + GachaData.affixDesc(k));
                putIn(root, "page_ref", "d_lore", String.join("\n", lore));
                int cost = GachaData.reforgeCost(locks);
                putIn(root, "page_ref", "cost", "§7锁定 §e" + locks + "§7 条 ⇒ 消耗 §f" + cost
                        + "§7 个 " + GachaDefs.matName(e.mat) + "碎片");
            }
            putIn(root, "page_ref", "lk_hint", "§7点词条锁定（锁得越多消耗越大）");
            UiNode frame = root.findDeep("d_frame");
            if (frame != null) frame.visible = true;
            // 锁定行：没有对应词条时隐藏，有则显示词条与锁定状态
            for (int i = 0; i < 4; i++) {
                UiNode lk = root.findDeep("lock" + i);
                if (lk == null) continue;
                // A lock row shows only for an affix that exists. For example, with three affixes
                // lock0..lock2 show and lock3 is hidden.
                boolean has = e != null && i < e.affixes.size();
                lk.visible = has;
                if (!has) continue;
                boolean on = f_97732_.locked(i);
                String key = e.affixes.get(i);
                UiNode t = lk.find("t");
                if (t != null) {
                    t.text = (on ? "§e● 已锁" : "§7○ 未锁") + "  §f" + GachaData.affixName(key, true)
                            + " §7" + GachaData.affixDesc(key);
                    // 宽度超出 184 时收小字号
                    fitScale(t, 184);
                }
                // tintButton colours the row's d, hv and pr children warm when locked and gray
                // when not.
                tintButton(lk, on);
            }
        }

        // ——— 交换页 ———
        if ("page_swap".equals(page)) {
            fillSwapRow(root, "row_a", f_97732_.gear(1));
            fillSwapRow(root, "row_b", f_97732_.gear(2));
            // A null result is shown as the green ready text; any other string is shown in red as
            // the reason.
            String problem = GachaDraw.swapProblem(f_97732_.gear(1), f_97732_.gear(2));
            putIn(root, "page_swap", "cmp", problem == null ? "§a✔ 材质一致，可以交换" : "§c" + problem);
            putIn(root, "page_swap", "cost", "§7消耗 §f1§7 个同材质碎片");
            putIn(root, "page_swap", "hint", "§7把两件装备拖进上面的甲 / 乙格");
            putIn(root, "page_swap", "swap_ic", "§e⇅ 互换");
        }
    }

    /** 交换页一行：件名 + 材质/品质 + 词条串。 */
    private void fillSwapRow(UiNode root, String rowName, ItemStack st) {
        UiNode row = root.findDeep(rowName);
        if (row == null) return;
        // Same null-entry check as the reforge page; for an empty row all labels switch to hints
        // and the affix line becomes empty.
        GachaData.Entry e = GachaItemData.get(st);
        UiNode ic = row.find("i");
        if (ic != null) ic.visible = false;   // 图标隐藏，物品另行自绘
        UiNode n = row.find("n");
        if (n != null) n.text = e == null ? "§8（空）" : GachaData.nameOf(e);
        UiNode s = row.find("s");
        if (s != null) s.text = e == null ? "§7把装备拖进来"
                : "§7材质 §f" + GachaDefs.matName(e.mat) + "§7 · " + GachaDefs.qualColor(e.qual) + GachaDefs.qualName(e.qual);
        UiNode a = row.find("a");
        if (a != null) {
            if (e == null) a.text = "";
            else {
                StringBuilder sb = new StringBuilder();
                for (String k : e.affixes) {
                    // The separator goes before every affix but the first, so two affixes read A /
                    // B. An entry with no affixes shows the (无词条) text instead.
                    if (sb.length() > 0) sb.append("§8 / ");
                    sb.append("§f").append(GachaData.affixName(k, true));
                }
                a.text = sb.length() == 0 ? "§8（无词条）" : sb.toString();
            }
        }
    }

    /** 在指定页的指定子节点上写字。 */
    private void putIn(UiNode root, String pageName, String labelName, String text) {
        // Looks the label up only under the named page node, so same-named labels on other pages
        // (cost exists on all three) are left alone.
        UiNode pn = root.findDeep(pageName);
        if (pn == null) return;
        UiNode n = pn.find(labelName);
        if (n != null) n.text = text;
    }

    private static void setButtonTex(UiNode btn, String tex) {
        setTex(btn, "d", tex);
        setTex(btn, "hv", tex);
        // Only children that exist are changed; a button without a pr child keeps whatever texture
        // it had.
        setTex(btn, "pr", tex + "_off");
    }

    private static void setTex(UiNode parent, String child, String tex) {
        UiNode n = parent.find(child);
        if (n != null) n.texture = tex;
    }

    private static void setLabelColor(UiNode t, boolean on) {
        t.hasColor = true;
        // Active text is near-white (1, 0.96, 0.90) and inactive text is near-black (0.14, 0.11,
        // 0.08), both fully opaque.
        t.cr = on ? 1f : 0.14f; t.cg = on ? 0.96f : 0.11f; t.cb = on ? 0.90f : 0.08f; t.ca = 1f;
    }

    /** 按锁定状态给按钮三态贴图染色。 */
    private static void tintButton(UiNode btn, boolean on) {
        tint(btn, "d", on ? new float[]{1f, 0.9f, 0.62f} : new float[]{0.8f, 0.8f, 0.84f});
        tint(btn, "hv", on ? new float[]{1f, 0.96f, 0.72f} : new float[]{0.92f, 0.92f, 0.96f});
        tint(btn, "pr", on ? new float[]{0.92f, 0.84f, 0.6f} : new float[]{0.74f, 0.74f, 0.78f});
    }

    private static void tint(UiNode parent, String child, float[] rgb) {
        UiNode n = parent.find(child);
        if (n == null) return;
        n.hasColor = true; n.cr = rgb[0]; n.cg = rgb[1]; n.cb = rgb[2]; n.ca = 1f;
    }

    // ================== 点击 ==================

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // While rolling, every click is consumed and returns true, even one that hits no overlay
        // button.
        if (roll.isActive()) {
            UiNode rroot = RollOverlay.layout(RollOverlay.file(), f_96543_, f_96544_);
            // Without an overlay layout, act stays 0 and the click only gets swallowed.
            int act = rroot == null ? 0 : roll.click(rroot, mouseX, mouseY);
            // Again ends the current roll and resends the same draw size, chosen by rollTen from
            // the last beginRoll.
            if (act == RollOverlay.ACT_AGAIN) { GachaSounds.uiClick(); roll.end(); send(rollTen ? GachaMenu.BTN_DRAW10 : GachaMenu.BTN_DRAW1); }
            else if (act == RollOverlay.ACT_OK) { GachaSounds.uiClick(); roll.end(); }
            return true;
        }
        UiNode root = UiPainter.screen(FILE, "main", f_96543_, f_96544_);
        if (root != null) {
            // hitTest skips invisible nodes, so visibility is refreshed for the current page
            // first; otherwise a click right after a tab change could hit the old page's buttons.
            applyPage(root);
            // 点中参考格/互换格里的物品时取回
            int take = takeButtonAt(root, mouseX, mouseY);
            // Taking gear back has priority over any button at the same point.
            if (take != 0) { send(take); GachaSounds.uiClick(); return true; }
            UiNode hit = hitTest(root, mouseX, mouseY);
            if (hit != null && handle(hit)) {
                // Only the sound differs: action on the reforge page plays reforge, on the swap
                // page plays swap, and everything else plays the click.
                if ("action".equals(hit.name) && "page_ref".equals(page)) GachaSounds.reforge();
                else if ("action".equals(hit.name) && "page_swap".equals(page)) GachaSounds.swap();
                else GachaSounds.uiClick();
                return true;
            }
        }
        // Clicks that reach no handled node fall through to the default container handling.
        return super.m_6375_(mouseX, mouseY, button);
    }

    /** 鼠标下参考格/互换格里有物品时返回取回按钮 id（42/43/44），否则 0。 */
    private int takeButtonAt(UiNode root, double mx, double my) {
        if ("page_ref".equals(page)) {
            // A take id is returned only when that gear slot holds an item; an empty frame gives
            // 0, so the click goes on to hitTest.
            if (!f_97732_.gear(0).m_41619_() && inRect(root.findDeep("d_frame"), mx, my)) return GachaMenu.BTN_TAKE_REFORGE;
        } else if ("page_swap".equals(page)) {
            UiNode ra = root.findDeep("row_a"), rb = root.findDeep("row_b");
            if (!f_97732_.gear(1).m_41619_() && inRect(ra == null ? null : ra.find("f"), mx, my)) return GachaMenu.BTN_TAKE_SWAP_A;
            if (!f_97732_.gear(2).m_41619_() && inRect(rb == null ? null : rb.find("f"), mx, my)) return GachaMenu.BTN_TAKE_SWAP_B;
        }
        return 0;
    }

    private static boolean inRect(UiNode n, double mx, double my) {
        // Bounds are half-open. For example, absX 10 with absW 20 hits x from 10 to 29.
        return n != null && mx >= n.absX && mx < n.absX + n.absW && my >= n.absY && my < n.absY + n.absH;
    }

    /** 命中测试：子节点优先，靠后的子节点优先。 */
    private UiNode hitTest(UiNode n, double mx, double my) {
        // An invisible node hides its whole subtree from clicks.
        if (!n.visible) return null;
        UiNode found = null;
        // Every child is tested and the last hit is kept, so among overlapping siblings the later
        // one wins.
        for (UiNode c : n.children) {
            UiNode r = hitTest(c, mx, my);
            if (r != null) found = r;
        }
        if (found != null) return found;
        // Only nodes of type button can be hit; other nodes only pass on hits from their children.
        if ("button".equals(n.type)
                && mx >= n.absX && mx < n.absX + n.absW && my >= n.absY && my < n.absY + n.absH) {
            return n;
        }
        return null;
    }

    /**
     * 处理按钮节点 → 发对应按钮 id，返回是否处理。
     * 0/1 选池，10+n 选材质，20+n 选套装，30 单抽，31 十连，40 重铸，41 交换，50+n 切换锁定。
     */
    private boolean handle(UiNode n) {
        // A null name becomes empty, which reaches default and returns false.
        String nm = n.name == null ? "" : n.name;
        switch (nm) {
            // Tabs change page locally at once and also send BTN_PAGE_BASE plus the page index.
            case "tab0" -> { page = "page_stand"; send(GachaMenu.BTN_PAGE_BASE + 0); return true; }
            case "tab1" -> { page = "page_ref"; send(GachaMenu.BTN_PAGE_BASE + 1); return true; }
            case "tab2" -> { page = "page_swap"; send(GachaMenu.BTN_PAGE_BASE + 2); return true; }
            case "close" -> { m_7379_(); return true; }
            case "skin" -> {
                // The skin switches locally only; no id is sent.
                GachaUiSkin.next();
                UiPainter.setSkin(GachaUiSkin.skin());
                return true;
            }
            case "pool0" -> { send(GachaMenu.BTN_POOL_ARMOR); return true; }
            case "pool1" -> { send(GachaMenu.BTN_POOL_WEAPON); return true; }
            case "action10" -> { send(GachaMenu.BTN_DRAW10); return true; }
            case "action" -> {
                // The same action node name sends a different id on each page.
                if ("page_stand".equals(page)) send(GachaMenu.BTN_DRAW1);
                else if ("page_ref".equals(page)) send(GachaMenu.BTN_REFORGE);
                else if ("page_swap".equals(page)) send(GachaMenu.BTN_SWAP);
                return true;
            }
            default -> {
                // The numeric suffix is added to the base: pb3 sends BTN_SET_BASE+3, sh2 sends
                // BTN_MAT_BASE+2 and lock1 sends BTN_LOCK_BASE+1. A non-numeric suffix still
                // returns true, so the click is consumed without sending anything.
                if (nm.startsWith("pb")) {
                    try { send(GachaMenu.BTN_SET_BASE + Integer.parseInt(nm.substring(2))); return true; }
                    catch (NumberFormatException ignored) { return true; }
                } else if (nm.startsWith("sh")) {
                    try { send(GachaMenu.BTN_MAT_BASE + Integer.parseInt(nm.substring(2))); return true; }
                    catch (NumberFormatException ignored) { return true; }
                } else if (nm.startsWith("lock")) {
                    try { send(GachaMenu.BTN_LOCK_BASE + Integer.parseInt(nm.substring(4))); return true; }
                    catch (NumberFormatException ignored) { return true; }
                }
                return false;
            }
        }
    }

    private void send(int id) {
        // Nothing is sent if f_96541_ or its f_91072_ is null; the id is passed along with the
        // menu's f_38840_.
        if (f_96541_ != null && f_96541_.f_91072_ != null) {
            f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
        }
    }

    @Override
    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType type) {
        // 非抽取页：光标为空时左键点有物品的格子（0..35），发 1000 + 页号*100 + 槽号交给服务端处理。
        if (slot != null && type == ClickType.PICKUP && mouseButton == 0
                && pageIndex() != 0 && slotId >= 0 && slotId < GachaMenu.SLOT_INV_END
                && f_97732_.m_142621_().m_41619_() && slot.m_6657_()) {
            // Example: on the swap page (index 2), slot 7 sends BTN_PICK_BASE + 207 and the
            // default slot click is skipped.
            send(GachaMenu.BTN_PICK_BASE + pageIndex() * 100 + slotId);
            GachaSounds.uiClick();
            return;
        }
        super.m_6597_(slot, slotId, mouseButton, type);
    }

    /** K 键切换皮肤。 */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Uses the same two calls as the skin button in handle; every other key goes to the
        // default handling.
        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_K) {
            GachaUiSkin.next();
            UiPainter.setSkin(GachaUiSkin.skin());
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
