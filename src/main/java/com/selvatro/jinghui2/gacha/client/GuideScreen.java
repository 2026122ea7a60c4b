/*
 * Builds and shows an in-game guide book as a Screen. Its chapters are either text pages or recipe
 * grids, and all of them are made once in the constructor. The fixed texts are mixed with lines
 * generated from the GachaDefs, GachaAffixes and GachaSets tables. Rendering and click handling
 * each fetch the "main" node tree of the JSON layout from UiPainter. fillContent writes the
 * chapter names, headings, body text and recipe icons into named nodes before the tree is painted.
 * Clicks, wheel scrolling and the K key change three indexes: the tab page, the chapter and the
 * body page.
 */
package com.selvatro.jinghui2.gacha.client;

import com.selvatro.jinghui2.gacha.GachaAffixes;
import com.selvatro.jinghui2.gacha.GachaData;
import com.selvatro.jinghui2.gacha.GachaDefs;
import com.selvatro.jinghui2.gacha.GachaSets;
import com.selvatro.jinghui2.gacha.ui.UiNode;
import com.selvatro.jinghui2.gacha.ui.UiPainter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 万象宝典：模组使用指南界面（左侧章节按钮 + 右侧正文/配方）。
 */
public class GuideScreen extends Screen {

    /**
     * Layout resource name. Both rendering and click handling ask UiPainter for its "main" tree,
     * sized to the current screen.
     */
    private static final String FILE = "guide.layout.json";
    private static final int PER_PAGE = 6;     // 每页 6 个章节按钮（与布局里 ch0..ch5 一一对应）
    /**
     * Width budget for one wrapped body line, measured by units(): CJK characters count 2,
     * everything else counts 1.
     */
    private static final int WRAP_UNITS = 44;  // 单行最大半角单位宽度
    private static final int LINES_PER_PAGE = 15; // 正文每页行数

    /**
     * A crafting recipe as shown on a recipe page: input item ids with their counts, the output id
     * and its count, and a caption.
     */
    private static final class Recipe {
        final String[] in; final int[] inN; final String out; final int outN; final String cap;
        /**
         * inPairs alternates an item id String with an Integer count, so the furnace recipe's six
         * arguments give three inputs. A trailing odd element is dropped by the halving, and
         * wrongly typed elements fail the casts with ClassCastException.
         */
        Recipe(String cap, String out, int outN, Object... inPairs) {
            this.cap = cap; this.out = out; this.outN = outN;
            int n = inPairs.length / 2; in = new String[n]; inN = new int[n];
            for (int i = 0; i < n; i++) { in[i] = (String) inPairs[i * 2]; inN[i] = (Integer) inPairs[i * 2 + 1]; }
        }
    }

    /**
     * One guide chapter. recipes stays null for text chapters, and chRecipes leaves lines empty
     * for recipe chapters.
     */
    private static final class Chapter {
        final String name;
        final List<String> lines = new ArrayList<>(); // 正文行（普通章节）
        List<Recipe> recipes;                          // 非空则为「配方」章节
        Chapter(String name) { this.name = name; }
    }

    private static Chapter ch(String name, List<String> lines) {
        Chapter c = new Chapter(name); c.lines.addAll(lines); return c;
    }

    private static Chapter chRecipes(String name, List<Recipe> recipes) {
        Chapter c = new Chapter(name); c.recipes = recipes; return c;
    }

    /**
     * Insertion order in build() is both the tab order and the index used by openChapter and by
     * the ch0..ch5 buttons.
     */
    private final List<Chapter> chapters = new ArrayList<>();

    /**
     * Kept separately from chapterIdx because prev/next flip tab pages without opening a chapter,
     * so the open chapter can sit on a page that is not being shown.
     */
    private int navPage = 0;     // 左侧 tab 当前页
    private int chapterIdx = 0;         // 当前章节下标
    private int bodyPage = 0;    // 正文当前页
    /**
     * Always holds at least one page once openChapter has run, because paginate never returns an
     * empty list.
     */
    private List<List<String>> bodyPages = new ArrayList<>(); // 当前章节正文分页

    /**
     * build() must run before openChapter(0), since openChapter reads chapters.get and would fail
     * on the empty list.
     */
    public GuideScreen() {
        super(Component.m_237113_("万象宝典"));
        build();
        openChapter(0);
    }

    /**
     * Copies into an ArrayList because Arrays.asList is fixed-size and build() appends to some of
     * these lists afterwards, such as dm and ql.
     */
    private static List<String> lines(String... s) { return new ArrayList<>(Arrays.asList(s)); }

    /**
     * Fills chapters in display order. Text is mostly literal, while the material, quality, affix
     * and set chapters are generated from the data tables at construction time.
     */
    private void build() {
        // ===== 基础：玩法 & 配方 =====
        chapters.add(ch("开始游戏", lines(
                "欢迎来到镜回2。", "",
                "本模组围绕「万象炉」：",
                "投入矿石碎片，抽出一件带随机属性的盔甲或武器。",
                "",
                "每一件由四件事决定：",
                "· 物品本体（哪一套、哪个部位）",
                "· 材质（铜/铁/钻石/下界合金/末影）",
                "· 品质（普通/优秀/稀有/史诗/传说）",
                "· 词条 1~4 条（每条还有弱/中/强三档）",
                "外加每件自己 roll 的套装效果。", "",
                "属性存在物品自身的数据里，穿上即刻生效。")));

        // A recipe chapter. Its lines list stays empty, so openChapter gives it a single blank
        // body page, and fillContent hides the body node in favour of the recipe panel.
        chapters.add(chRecipes("碎片配方", Arrays.asList(
                new Recipe("铜碎片 ×1", "jing_hui2:shard_copper", 1, "minecraft:copper_ingot", 1),
                new Recipe("铁碎片 ×1", "jing_hui2:shard_iron", 1, "minecraft:iron_ingot", 1),
                new Recipe("钻石碎片 ×1", "jing_hui2:shard_diamond", 1, "minecraft:diamond", 1),
                new Recipe("末影碎片 ×1", "jing_hui2:shard_ender", 1, "minecraft:ender_pearl", 1, "minecraft:dragon_breath", 1),
                new Recipe("下界合金碎片 ×5", "jing_hui2:shard_netherite", 5, "minecraft:netherite_scrap", 1)
        )));

        chapters.add(ch("万象炉", lines(
                "万象炉就是抽奖台，右键打开界面。",
                "",
                "走近会开门，走远自动关门；",
                "界面开着时保持打开状态。",
                "",
                "界面上可以：",
                "· 切换「盔甲池 / 武器池」",
                "· 选投入哪种碎片的材质",
                "· 单抽 或 十连",
                "· 选一个系列做保底",
                "",
                "消耗：单抽 1 个碎片，十连 10 个。")));

        chapters.add(chRecipes("万象炉配方", Arrays.asList(
                new Recipe("万象炉 ×1", "jing_hui2:gacha_machine", 1,
                        "minecraft:diamond", 1, "minecraft:iron_ingot", 4, "minecraft:furnace", 1)
        )));

        // ===== 特殊：防御&材质 =====
        List<String> dm = lines("材质决定「照原版哪一套」的护甲值，品质再乘一层。", "");
        // One line per material with its weapon multiplier to three decimals. The vanilla tier
        // label falls back to "?" when MAT_TIER_CN has no entry for the key.
        for (GachaDefs.Material m : GachaDefs.MATERIALS) {
            dm.add("§e" + m.cn + "§7  武器 ×" + String.format("%.3f", m.mul)
                    + "  照原版 §f" + GachaDefs.MAT_TIER_CN.getOrDefault(m.key, "?") + "§7 套");
        }
        dm.add("");
        dm.add("钻石/下界合金/末影三档防御一样（原版 20 已是封顶），差别走词条。");
        dm.add("铜 ≈ 稍弱于原版同级，末影 = 原版同级。");
        chapters.add(ch("防御与材质", dm));

        List<String> ql = lines("品质决定防御倍率 与 词条数值倍率，抽奖按权重随机。", "");
        // The defense figure is printed as 1 + defBonus, so a defBonus of 0.25 would appear as
        // ×1.250. The affix multiplier is printed with one decimal.
        for (GachaDefs.Quality q : GachaDefs.QUALITIES) {
            ql.add(q.color + q.cn + "§7  权重 §f" + q.weight + "§7  防御 ×"
                    + String.format("%.3f", 1.0 + q.defBonus) + "  词条 ×" + String.format("%.1f", q.affixMul));
        }
        ql.add("");
        ql.add("传说 = 防御 ×1.5（作者原话「传说乘 1.5」）。");
        chapters.add(ch("品质", ql));

        // ===== 特殊：词条 =====
        chapters.add(ch("词条档位", lines(
                "每条词条有 弱 / 中 / 强 三档。", "",
                "倍率：§8弱 0.55§7 ／ §7中 1.00§7 ／ §e强 1.55",
                "", "★ 负面词条方向翻转（2.00 − 倍率）：",
                "  所以负面的「强」= §a惩罚更轻§7，不是更狠。", "",
                "材质+品质越高 ⇒ 越容易出强档、条数也越多：",
                "· 铜·普通 ≈ 弱40/中40/强20，多为 1~2 条",
                "· 末影·传说 ≈ 弱4/中30/强66，多为 3~4 条")));

        chapters.add(ch("两个池子与保底", lines(
                "抽奖分两个池：§e盔甲池§7 与 §e武器池§7。",
                "池子只决定「能抽到哪些物品」。", "",
                "§6保底：",
                "选一个系列后，每累计 §f10§7 抽必出该系列的 1 件。",
                "· 两个池各攒各的计数",
                "· 没选系列时计数照样累加，选定后不用重新攒",
                "· 保底只锁「是哪一件」，品质/词条照常随机",
                "· 武器池不会出现「白韵 / 椿桃」（这两套没有武器）",
                "", "保底按钮上写着当前已攒的抽数。")));

        chapters.add(ch("词条分池", lines(
                "盔甲与武器用**两套不同的词条池**。", "",
                "盔甲池：24 条增益 / 12 条代价",
                "武器池：18 条增益 /  9 条代价",
                "（都好:坏 = 2:1）", "",
                "武器池里没有「防御 / 韧性 / 挖掘 / 潜行 / 水下」这类词条 ——",
                "拿在手里没有任何作用的不会出现在武器上。", "",
                "★ Java 版多一件事：§e武器攻速§7（见「攻速」一章）。")));

        // ===== 词条大全 =====
        chapters.add(affixChapter("盔甲·增益", GachaAffixes.ARMOR_POS));
        // The four affix chapters differ only in the pool list passed in, and each keeps its
        // pool's order.
        chapters.add(affixChapter("盔甲·代价", GachaAffixes.ARMOR_NEG));
        chapters.add(affixChapter("武器·增益", GachaAffixes.WEAPON_POS));
        chapters.add(affixChapter("武器·代价", GachaAffixes.WEAPON_NEG));

        // ===== 核心机制 =====
        chapters.add(ch("攻击力怎么算", lines(
                "武器的「面板攻击力」写在物品上；",
                "脚本只补「材质 × 品质」那一份倍率：", "",
                "m = 材质倍率 × 0.65 × (1 + 品质防御加成)",
                "gain = (m / 最低档 − 1) × 0.5", "",
                "锚点是**最低档（铜·普通）**：",
                "· 铜·普通 = +0.0%", "· 末影·传说 = +28.4%", "",
                "这份 gain 会乘进实际伤害，并被总上限夹住。")));

        chapters.add(ch("攻速（Java）", lines(
                "★ 这是 Java 版独有的机制。", "",
                "网易/基岩版没有攻击冷却，所以原版武器池里",
                "一条攻速都没有。Java 有：", "",
                "· 剑/斧自带攻速（剑约 1.6，斧约 1.0）",
                "· 武器词条可以再加快或拖慢", "",
                "攻速词条：",
                "· §a疾风§7  攻击速度 +7%",
                "· §a连斩§7  攻击速度 +5%、攻击力 +3%",
                "· §c迟滞§7  攻击速度 −7%", "",
                "攻速加成**单独封顶 ±25%**，不会快到没有冷却。")));

        chapters.add(ch("套装效果怎么算", lines(
                "★ 三条最容易理解错的规则：", "",
                "① 套装效果是「每件自己 roll」的。",
                "   每件抽到时，从**它自己系列的池**（10 条）里",
                "   随机抽 2~4 条（权重 45/40/15），存在这件装备上。", "",
                "② 套装（同系列件数）只是「激活条件」，",
                "   只决定这几件的效果生不生效，不决定内容。",
                "   没有抽奖数据的同系列盔甲照样能凑件数。", "",
                "③ 多套可以同时生效。",
                "   2 件北寒 + 2 件青铜 = 两套都激活。",
                "   §e手持武器也算一件§7（1 件北寒甲 + 手持北寒刀 ⇒ 激活）。", "",
                "带不带套装效果按品质：普通30% 优秀45% 稀有62% 史诗80% 传说95%。")));

        // Adds one chapter per GachaSets.SETS entry, placed between the set-rules chapter and the
        // reforge chapter. The total chapter count, and so the number of tab pages, grows with the
        // set table.
        for (GachaSets.SetInfo s : GachaSets.SETS) {
            chapters.add(setChapter(s));
        }

        // ===== 重铸 / 词条交换 / 调色台 / 上限 / 宝典 =====
        chapters.add(ch("重铸", lines(
                "花碎片把一件装备的词条**重新摇一遍**。", "",
                "· 可以锁定 0~4 条（锁定的词条保留，其余重开）",
                "· 词条**条数不变**：max(锁定数, 原本条数)",
                "· 消耗随锁定数量上升：",
                "  锁0 ×1.0  锁1 ×1.5  锁2 ×2.2  锁3 ×3.0  锁4 ×4.0",
                "  （向上取整，至少 1 个同材质碎片）",
                "· 必须按这件**自己的池**摇（武器走武器池）",
                "", "重铸**不播抽奖演出**，点了直接出结果。")));

        chapters.add(ch("词条交换", lines(
                "把主手与副手两件装备的**词条列表互换**。", "",
                "· 两件都必须是抽奖产物",
                "· §e材质必须相同§7（品质可以不同）",
                "· 只换词条，材质/品质/套装效果都不动", "",
                "同样不播演出。", "",
                "用法：主手拿着要换出去的，副手拿着要换进来的。")));

        chapters.add(ch("调色台", lines(
                "屏幕右侧有一个「调 色」悬浮按钮，点开调色台。", "",
                "· 选套装（翻页）→ 选部位（头/胸/腿/靴）",
                "· 四条滑条：色相 / 饱和度 / 亮度 / 对比度",
                "· 右边 3D 小人实时预览",
                "· 点「完成」把颜色存进你的人物存档，以后进游戏自动生效", "",
                "调色**按物品算**：同一款盔甲的所有副本共享同一个颜色。",
                "亮度默认 90（即原版亮度的九成）。")));

        chapters.add(ch("数值上限", lines(
                "所有加成都会被夹住，不会无限叠：", "",
                "· 单属性百分比合计  ±40%（攻速单独 ±25%）",
                "· 单个属性平加值     生命+20 / 吸收+8 / 幸运+5 / 击退抗性+0.6 / 其他+6",
                "· 承伤系数乘积       [0.60, 1.45] ⇒ 最多减伤 40%",
                "· 输出倍率乘积       [0.70, 1.45]",
                "· 火焰承伤           [0.30, 1.40]",
                "· 对燃烧目标加成     [0.50, 1.60]",
                "· 汲取合计           25%",
                "· 输出总上限         1.45 × 1.2843 ≈ 1.8623", "",
                "★ 词条那一份和套装那一份是**相加之后再夹**的，",
                "   所以不会出现「两边各自合法、合起来翻倍」。")));

        chapters.add(ch("万象宝典", lines(
                "就是这本书。", "",
                "· 左侧 6 个按钮 = 章节，用下面的 < > 翻页",
                "· 正文用**滚轮**翻页",
                "· 右上角 × 关闭",
                "· 界面里按 §eK§7 可以切换皮肤配色", "",
                "书里的内容**全部从数据现算**：",
                "改了材质表 / 词条表 / 套装池，这里会自动跟着变。", "",
                "祝你抽到传说。")));
    }

    /** 词条目录章节：列出池内全部词条及其「中」档描述。 */
    private Chapter affixChapter(String name, List<String> pool) {
        // Lists each affix with its name coloured green when good and red otherwise, followed by
        // the description from GachaData.affixDesc.
        List<String> ls = new ArrayList<>();
        ls.add("共 " + pool.size() + " 条（数值为「中」档基准）。");
        ls.add("");
        for (String k : pool) {
            GachaDefs.Affix a = GachaAffixes.affixOf(k);
            // Keys that affixOf cannot resolve are skipped rather than listed.
            if (a == null) continue;
            ls.add((a.good ? "§a" : "§c") + a.name + "§7  " + GachaData.affixDesc(k));
        }
        return ch(name, ls);
    }

    /** 套装章节：从 GachaSets.SET_POOL 读出效果列表。 */
    private Chapter setChapter(GachaSets.SetInfo s) {
        // Builds the heading from the set's name and required piece count, then lists the set's
        // effect pool.
        List<String> ls = new ArrayList<>();
        ls.add("§d" + s.name + "§7  集齐 §f" + s.need + " 件§7 激活。");
        ls.add("");
        ls.add("同系列的盔甲（以及武器）都算件数。");
        ls.add("每件抽到时自带 2~4 条下列效果，各件独立。");
        ls.add("");
        // A set with no SET_POOL entry gets an empty list, so the page reports 0 effects and lists
        // nothing.
        List<GachaSets.SetEffect> pool = GachaSets.SET_POOL.getOrDefault(s.key, List.of());
        ls.add("本系列效果池（" + pool.size() + " 条）：");
        for (GachaSets.SetEffect e : pool) {
            ls.add("§f· " + e.cn + "§7 " + e.desc);
        }
        return ch(s.name, ls);
    }

    // ---------------- tabbar ----------------

    private int navPages() { return Math.max(1, (chapters.size() + PER_PAGE - 1) / PER_PAGE); }

    /**
     * Clamps the index into range, so 99 with 25 chapters opens 24. It moves the tab page to the
     * one containing it (24 / 6 = 4) and rewraps the body from its first page.
     */
    private void openChapter(int index) {
        chapterIdx = Math.max(0, Math.min(chapters.size() - 1, index));
        navPage = chapterIdx / PER_PAGE;
        bodyPage = 0;
        bodyPages = paginate(chapters.get(chapterIdx).lines);
    }

    /**
     * Word-wraps every raw line to WRAP_UNITS, then cuts the wrapped lines into pages of
     * LINES_PER_PAGE. For example, 20 wrapped lines become pages of 15 and 5.
     */
    private static List<List<String>> paginate(List<String> raw) {
        List<String> wrapped = new ArrayList<>();
        for (String line : raw) {
            // Empty strings are kept as blank spacer lines, and lines that already fit are kept
            // whole.
            if (line.isEmpty() || units(line) <= WRAP_UNITS) { wrapped.add(line); continue; }
            // Over-long lines are broken character by character, ignoring word boundaries. A line
            // of 30 CJK characters (60 units) becomes 22 characters (44 units) plus 8.
            StringBuilder cur = new StringBuilder(); int w = 0;
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i); int cw = units(String.valueOf(c));
                // Breaks before the character that would overflow, so no piece exceeds 44 units
                // unless a single character is wider.
                if (w + cw > WRAP_UNITS) { wrapped.add(cur.toString()); cur.setLength(0); w = 0; }
                cur.append(c); w += cw;
            }
            if (cur.length() > 0) wrapped.add(cur.toString());
        }
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < wrapped.size(); i += LINES_PER_PAGE) {
            pages.add(new ArrayList<>(wrapped.subList(i, Math.min(wrapped.size(), i + LINES_PER_PAGE))));
        }
        // A chapter with no lines, such as a recipe chapter, still gets one empty page, which
        // keeps bodyPages.get(0) and the "1/1" page label valid.
        if (pages.isEmpty()) pages.add(new ArrayList<>());
        return pages;
    }

    /**
     * Formatting codes such as "§e" are plain characters here, so each one adds 2 units to a
     * line's width.
     */
    private static int units(String s) {
        int w = 0;
        // Anything above 0x2E80 counts as double width, and everything below it, including ASCII,
        // counts as single width.
        for (int i = 0; i < s.length(); i++) w += s.charAt(i) > 0x2E80 ? 2 : 1;
        return w;
    }

    /**
     * Runs the parent's version first, then plays the UI open sound. The override below plays the
     * close sound in the same way.
     */
    @Override
    protected void m_7856_() { super.m_7856_(); GachaSounds.uiOpen(); }

    @Override
    public void m_7861_() { super.m_7861_(); GachaSounds.uiClose(); }

    // ---------------- 渲染 ----------------

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Applies the current skin every frame before fetching the layout tree, so a skin picked
        // elsewhere is used on the next frame.
        UiPainter.setSkin(GachaUiSkin.skin());
        UiNode root = UiPainter.screen(FILE, "main", this.f_96543_, this.f_96544_);
        // When the layout tree is missing, draws a translucent dark backdrop and a message and
        // returns without content or diagnostics.
        if (root == null) {
            g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xB0000000);
            g.m_280056_(this.f_96547_, "万象宝典（布局资源缺失）", 20, 20, 0xFFFFFF, true);
            return;
        }
        // fillContent must run first so that the tab labels, headings, visibility flags and body
        // text are current when paint draws the tree.
        fillContent(g, root);
        UiPainter.paint(g, root, mouseX, mouseY);

        // 界面诊断信息
        UiPainter.diagScreen("GuideScreen", root, this.f_96543_, this.f_96544_,
                "chapter=" + chapterIdx + " chapters=" + chapters.size());
    }

    /**
     * Fills the tab buttons for the current tab page, the page counter, the heading and either the
     * body text or the recipe panel.
     */
    private void fillContent(GuiGraphics g, UiNode root) {
        Chapter cur = chapters.get(chapterIdx);
        boolean isRecipe = cur.recipes != null;

        // 左侧 tab × 6
        for (int i = 0; i < PER_PAGE; i++) {
            // Button ch<i> stands for chapter navPage*6+i. Buttons past the last chapter are
            // hidden, and only the open chapter's label gets the yellow ▶ marker.
            UiNode b = root.findDeep("ch" + i); if (b == null) continue;
            int idx = navPage * PER_PAGE + i;
            boolean ok = idx < chapters.size();
            b.visible = ok;
            if (ok) {
                UiNode t = b.find("t");
                if (t != null) {
                    boolean on = idx == chapterIdx;
                    t.text = (on ? "§e▶ " : "§f") + chapters.get(idx).name;
                }
            }
        }
        UiNode pageLbl = root.findDeep("page");
        if (pageLbl != null) pageLbl.text = (navPage + 1) + " / " + navPages();

        UiNode head = root.findDeep("head");
        if (head != null) {
            // Recipe chapters omit the body page counter because they have no scrollable body.
            String suffix = isRecipe ? "" : "   §8" + (bodyPage + 1) + "/" + bodyPages.size();
            head.text = "§6【" + cur.name + "】§r" + suffix;
        }

        UiNode body = root.findDeep("body");
        UiNode recipe = root.findDeep("recipe");
        if (body != null) body.visible = !isRecipe;
        if (recipe != null) recipe.visible = isRecipe;

        if (isRecipe) {
            fillRecipes(g, root, cur.recipes);
        } else if (body != null) {
            // Math.min keeps the page index within bodyPages even if bodyPage is ever larger than
            // the last page.
            body.text = String.join("\n", bodyPages.get(Math.min(bodyPage, bodyPages.size() - 1)));
        }
    }

    /** 配方页：每行 r0..r5 显示最多 3 个材料（图标 + 数量）、产物图标和标题。 */
    private void fillRecipes(GuiGraphics g, UiNode root, List<Recipe> rows) {
        // Only rows r0 to r5 are filled, so a recipe chapter shows at most its first six recipes,
        // each with up to three input slots.
        UiNode panel = root.findDeep("recipe"); if (panel == null) return;
        for (int i = 0; i < 6; i++) {
            UiNode r = panel.find("r" + i); if (r == null) continue;
            boolean has = i < rows.size();
            r.visible = has; if (!has) continue;
            Recipe rec = rows.get(i);
            for (int k = 0; k < 3; k++) {            // 最多 3 个材料格
                UiNode icon = r.find("i" + k);
                UiNode cnt = r.find("c" + k);
                boolean ok = k < rec.in.length;
                if (icon != null) icon.visible = ok;
                if (cnt != null) {
                    cnt.visible = ok;
                    // A count of 1 leaves the label blank. The furnace shows no number, while four
                    // iron ingots show "×4".
                    cnt.text = (ok && rec.inN[k] > 1) ? ("×" + rec.inN[k]) : "";
                }
                if (ok && icon != null) drawItem(g, rec.in[k], icon.absX, icon.absY);
            }
            // The rx node is always hidden on recipe rows.
            UiNode rx = r.find("rx"); if (rx != null) rx.visible = false;
            UiNode ri = r.find("ri");
            if (ri != null) drawItem(g, rec.out, ri.absX, ri.absY);
            UiNode cap = r.find("cap");
            // The caption gets a grey "×n" suffix only when the output count is above 1.
            if (cap != null) cap.text = rec.cap + (rec.outN > 1 ? (" §8×" + rec.outN) : "");
        }
    }

    /**
     * 画物品图标：minecraft 命名空间交给游戏画物品本身；
     * 其他命名空间用 UiPainter 提供的贴图和尺寸。统一画成 16×16。
     */
    private void drawItem(GuiGraphics g, String id, float x, float y) {
        // Splits the id at its first colon. An id without a colon is treated as a minecraft item
        // whose whole id is the path.
        int i = id.indexOf(':');
        String ns = i < 0 ? "minecraft" : id.substring(0, i);
        String path = i < 0 ? id : id.substring(i + 1);
        ResourceLocation rl;
        int tw, th;
        if ("minecraft".equals(ns)) {
            // Vanilla items are drawn by the game, so block items such as the furnace (which have
            // no textures/item png) get their icon too.
            g.m_280480_(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(ns, path))), Math.round(x), Math.round(y));
            return;
        } else {
            // For other namespaces, the texture key is the path under textures/item/. A texture of
            // unknown size is assumed to be 16×16.
            String key = "textures/item/" + path;
            int[] sz = UiPainter.texSize(key);
            rl = UiPainter.tex(key); tw = sz == null ? 16 : sz[0]; th = sz == null ? 16 : sz[1];
        }
        // Passes the texture's full size as both the source region and the texture size, so the
        // whole image is scaled into a 16×16 box.
        g.m_280411_(rl, Math.round(x), Math.round(y), 16, 16, 0, 0, tw, th, tw, th);
    }

    // ---------------- 交互 ----------------

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Rebuilds the layout tree at the current screen size to find what was clicked. Clicks
        // outside any visible button go to the parent Screen.
        UiNode root = UiPainter.screen(FILE, "main", this.f_96543_, this.f_96544_);
        if (root == null) return super.m_6375_(mouseX, mouseY, button);
        UiNode hit = hitTest(root, mouseX, mouseY);
        if (hit == null) return super.m_6375_(mouseX, mouseY, button);
        String nm = hit.name == null ? "" : hit.name;
        // The suffix after "ch" is the slot on the current tab page. An unparsable suffix is
        // ignored, and the click is still consumed.
        if (nm.startsWith("ch")) {
            try {
                int idx = navPage * PER_PAGE + Integer.parseInt(nm.substring(2));
                if (idx < chapters.size()) { openChapter(idx); GachaSounds.uiClick(); }
            } catch (NumberFormatException ignored) {}
            return true;
        }
        // prev and next only change navPage and are ignored at the first and last page. The open
        // chapter and its body stay as they are.
        if ("prev".equals(nm)) { if (navPage > 0) { navPage--; GachaSounds.uiClick(); } return true; }
        if ("next".equals(nm)) { if (navPage < navPages() - 1) { navPage++; GachaSounds.uiClick(); } return true; }
        if ("close".equals(nm)) { GachaSounds.uiClick(); this.m_7379_(); return true; }
        // Any other button consumes the click without doing anything.
        return true;
    }

    /**
     * Returns the last matching descendant, searched depth-first, before considering the node
     * itself. Later siblings therefore win over earlier ones, and invisible nodes hide their whole
     * subtree.
     */
    private UiNode hitTest(UiNode n, double mx, double my) {
        if (!n.visible) return null;
        UiNode found = null;
        for (UiNode c : n.children) { UiNode r = hitTest(c, mx, my); if (r != null) found = r; }
        if (found != null) return found;
        // Only nodes typed "button" can be hit. The bounds include the left and top edges and
        // exclude the right and bottom edges.
        if ("button".equals(n.type)
                && mx >= n.absX && mx < n.absX + n.absW && my >= n.absY && my < n.absY + n.absH) return n;
        return null;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Recipe chapters consume the wheel without paging.
        if (chapters.get(chapterIdx).recipes != null) return true;
        // Scrolling down (negative delta) moves to the next body page and scrolling up moves to
        // the previous one, stopping at either end.
        if (delta < 0) { if (bodyPage < bodyPages.size() - 1) bodyPage++; }
        else { if (bodyPage > 0) bodyPage--; }
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // K cycles the skin and applies it at once. Every other key goes to the parent Screen.
        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_K) { // K 键切换皮肤
            GachaUiSkin.next();
            UiPainter.setSkin(GachaUiSkin.skin());
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean m_7043_() { return false; }
}
