/*
 * Holds the affix definitions for rolled gear and the numbers that steer rolling. A static block
 * fills AFFIX through r. Four key lists split those keys into positive and negative pools for
 * armor and weapons, and poolKeys joins one pair of them. mix01 turns a material key and a quality
 * key into a position from 0 to 1, which tierWeights and affixCountWeights use to shift weight
 * toward higher tiers and more affixes. tierOf, baseOf, key and affixOf convert between stored
 * keys that may carry a tier suffix and their base definitions.
 */
package com.selvatro.jinghui2.gacha;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 词条池,以及随材质/品质平滑移动的 档位/词条数 权重。
 *
 * 词条是纯数据(Affix: key/name/good/template/effects),效果用类型化构造器写。
 */
public final class GachaAffixes {
    private GachaAffixes() {
    }

    // 词条表(词条 key -> 定义);key 不含档位尾缀
    public static final Map<String, GachaDefs.Affix> AFFIX = new LinkedHashMap<>();

    /**
     * Registers one affix under its own key k. The good flag is true for positive entries, whose
     * templates colour numbers with §a, while negative ones use §c; §7 switches back to grey
     * between effects.
     */
    private static void r(String k, String n, boolean g, String t,
            GachaDefs.Effect... eff) {
        AFFIX.put(k, new GachaDefs.Affix(k, n, g, t, eff));
    }

    static {
        // === 盔甲词条 ===
        r("swift", "迅捷", true, "移动速度 §a+8%", GachaDefs.pct(
                "SPEED", .08));
        r("guard", "守护", true, "防御 §a+8%", GachaDefs.deff(.08));
        r("tough", "坚韧", true, "韧性 §a+25%", GachaDefs.tgh(.25));
        r("fury", "狂怒", true, "攻击力 §a+8%", GachaDefs.pct("DAMAGE", .08));
        r("step", "疾步", true, "移速 §a+4%§7 · 潜行速度 §a+20%", GachaDefs.pct(
                "SPEED", .04), GachaDefs.pct("SNEAKING_SPEED", .2));
        // flat takes absolute amounts, such as 6 health points, while pct and the other builders
        // take fractions, where .08 means 8%.
        r("life", "生命", true, "最大生命 §a+6", GachaDefs.flat("HEALTH", 6));
        r("drain", "汲取", true, "造成伤害时回复 §a15%§7 伤害值的生命", GachaDefs
                .drain(.15));
        // For fire and keep the sign follows damage taken, so a negative value makes a positive
        // affix: fire(-.5) is fireward and fire(.5) is firefear.
        r("fireward", "御焰", true, "受到的火焰伤害 §a-50%", GachaDefs.fire(
                -.5));
        // The drag shown in the text is the inverse of WATER_MOVEMENT_EFFICIENCY: a value of +.5
        // appears as drag -50%, and mire's -.3 appears as drag +30%.
        r("waterwalk", "踏水", true, "水下移速 §a+25%§7 · 水中阻力 §a-50%", GachaDefs
                .pct("UNDERWATER_SPEED", .25), GachaDefs.pct(
                        "WATER_MOVEMENT_EFFICIENCY", .5));
        r("hunter", "猎影", true, "对生物造成的伤害 §a+10%", GachaDefs.out(.1));
        r("steel", "钢肤", true, "受到的所有伤害 §a-5%", GachaDefs.keep(-.05));
        r("charge", "奔袭", true, "移动速度 §a+15%", GachaDefs
                .pct("SPEED", .15));
        r("heavy", "笨重", false, "移动速度 §c-8%", GachaDefs
                .pct("SPEED", -.08));
        r("rust", "锈蚀", false, "防御 §c-10%", GachaDefs.deff(-.1));
        r("weak", "虚弱", false, "攻击力 §c-8%", GachaDefs.pct("DAMAGE", -.08));
        r("slow", "滞缓", false, "破坏方块速度 §c-15%§7 · 潜行速度 §c-15%", GachaDefs
                .pct("BLOCK_BREAK_SPEED", -.15), GachaDefs.pct(
                        "SNEAKING_SPEED", -.15));
        r("frail", "羸弱", false, "最大生命 §c-6", GachaDefs.flat(
                "HEALTH", -6));
        r("firefear", "畏火", false, "受到的火焰伤害 §c+50%", GachaDefs.fire(
                .5));
        r("negtough", "负韧", false, "韧性 §c-25%", GachaDefs.tgh(-.25));
        r("exhaust", "耗竭", false, "移速 §c-5%§7 · 挖掘速度 §c-15%", GachaDefs.pct(
                "SPEED", -.05), GachaDefs.pct("MINING_EFFICIENCY", -.15));
        // === 盔甲 正面·扩 ===
        r("keen", "锋锐", true, "攻击力 §a+6%", GachaDefs.pct("DAMAGE", .06));
        r("sturdy", "稳固", true, "韧性 §a+20%", GachaDefs.tgh(.2));
        r("mend", "养息", true, "最大生命 §a+4", GachaDefs.flat("HEALTH", 4));
        r("pick", "矿感", true, "挖掘速度 §a+18%", GachaDefs.pct(
                "MINING_EFFICIENCY", .18));
        r("lava", "熔岩步履", true, "岩浆中移速 §a+30%", GachaDefs.pct(
                "LAVA_SPEED", .3));
        r("swim", "泅水", true, "水中阻力 §a-40%", GachaDefs.pct(
                "WATER_MOVEMENT_EFFICIENCY", .4));
        // === 盔甲 负面·深 ===
        r("brittle", "脆裂", false, "韧性 §c-20%", GachaDefs.tgh(-.2));
        r("dull", "钝化", false, "攻击力 §c-6%", GachaDefs.pct("DAMAGE", -.06));
        r("clumsy", "笨拙", false, "挖掘速度 §c-12%", GachaDefs.pct(
                "MINING_EFFICIENCY", -.12));
        r("mire", "泥沼", false, "移速 §c-4%§7 · 水中阻力 §c+30%", GachaDefs.pct(
                "SPEED", -.04), GachaDefs.pct("WATER_MOVEMENT_EFFICIENCY", -.3));
        // === 武器词条 ===
        r("w_ember", "燎原", true, "对正在燃烧的目标伤害 §a+35%", GachaDefs
                .burn(.35));
        r("w_rend", "撕裂", true, "造成伤害时回复 §a8%§7 生命 · 攻击力 §a+4%",
                GachaDefs.drain(.08), GachaDefs.pct("DAMAGE", .04));
        r("w_tempo", "迅刃", true, "移动速度 §a+6%§7 · 攻击力 §a+3%", GachaDefs.pct(
                "SPEED", .06), GachaDefs.pct("DAMAGE", .03));
        r("w_light", "轻灵", true, "移动速度 §a+10%", GachaDefs.pct(
                "SPEED", .1));
        r("w_dull", "滞刃", false, "攻击力 §c-6%§7 · 移动速度 §c-3%", GachaDefs.pct(
                "DAMAGE", -.06), GachaDefs.pct("SPEED", -.03));
        r("w_blunt", "钝刃", false, "对生物造成的伤害 §c-10%", GachaDefs.out(
                -.1));
        r("w_tiring", "耗神", false, "移动速度 §c-5%§7 · 最大生命 §c-3",
                GachaDefs.pct("SPEED", -.05), GachaDefs.flat("HEALTH", -3));
        // === 盔甲 双效果正面词条 ===
        r("a_bulwark", "磐石", true, "防御 §a+12%§7 · 韧性 §a+15%", GachaDefs
                .deff(.12), GachaDefs.tgh(.15));
        r("a_bastion", "坚壁", true, "受到的所有伤害 §a-4%§7 · 防御 §a+5%",
                GachaDefs.keep(-.04), GachaDefs.deff(.05));
        r("a_abyss", "潜渊", true, "水下移速 §a+30%§7 · 水中阻力 §a-30%",
                GachaDefs.pct("UNDERWATER_SPEED", .3), GachaDefs.pct(
                        "WATER_MOVEMENT_EFFICIENCY", .3));
        r("a_cinder", "烬行", true,
                "岩浆中移速 §a+40%§7 · 受到的火焰伤害 §a-25%", GachaDefs.pct(
                        "LAVA_SPEED", .4), GachaDefs.fire(-.25));
        r("a_vigor", "强健", true, "最大生命 §a+8§7 · 移动速度 §a+3%", GachaDefs.flat(
                "HEALTH", 8), GachaDefs.pct("SPEED", .03));
        // 幸运:盔甲与武器共用的正面词条
        r("luck", "幸运", true, "幸运 §a+2", GachaDefs.flat("LUCK", 2));
        // === 武器 扩展词条 ===
        r("w_pierce", "破甲", true, "攻击力 §a+5%§7 · 对生物伤害 §a+6%", GachaDefs.pct(
                "DAMAGE", .05), GachaDefs.out(.06));
        r("w_crush", "重击", true, "对生物造成的伤害 §a+15%", GachaDefs.out(
                .15));
        r("w_vamp", "嗜血", true, "造成伤害时回复 §a10%§7 生命 · 移动速度 §a+3%",
                GachaDefs.drain(.1), GachaDefs.pct("SPEED", .03));
        r("w_ruin", "破军", true, "攻击力 §a+8%§7 · 对生物伤害 §a+5%", GachaDefs.pct(
                "DAMAGE", .08), GachaDefs.out(.05));
        r("w_scorch", "炙灼", true, "对燃烧目标伤害 §a+25%§7 · 攻击力 §a+3%",
                GachaDefs.burn(.25), GachaDefs.pct("DAMAGE", .03));
        r("w_slay", "屠戮", true, "对生物造成的伤害 §a+18%", GachaDefs.out(
                .18));
        r("w_askew", "失准", false, "对生物造成的伤害 §c-12%", GachaDefs.out(
                -.12));
        r("w_feeble", "力竭", false, "攻击力 §c-10%", GachaDefs.pct(
                "DAMAGE", -.1));
        // === 攻速词条(ATTACK_SPEED) ===
        r("w_swift", "疾风", true, "攻击速度 §a+7%", GachaDefs.pct(
                "ATTACK_SPEED", .07));
        r("w_flurry", "连斩", true, "攻击速度 §a+5%§7 · 攻击力 §a+3%", GachaDefs.pct(
                "ATTACK_SPEED", .05), GachaDefs.pct("DAMAGE", .03));
        r("w_sluggish", "迟滞", false, "攻击速度 §c-7%", GachaDefs.pct(
                "ATTACK_SPEED", -.07));
    }

    // 各池的基础词条 key(正面/负面)
    public static final List<String> ARMOR_POS = Collections
            .unmodifiableList(Arrays.asList("swift", "guard", "tough", "fury", "step", "life", "drain", "fireward", "waterwalk", "hunter", "steel", "charge", "keen", "sturdy", "mend", "pick", "lava", "swim", "a_bulwark", "a_bastion", "a_abyss", "a_cinder", "a_vigor", "luck"));

    public static final List<String> ARMOR_NEG = Collections
            .unmodifiableList(Arrays.asList("heavy", "rust", "weak", "slow", "frail", "firefear", "negtough", "exhaust", "brittle", "dull", "clumsy", "mire"));

    /**
     * Several keys here also sit in ARMOR_POS (fury, hunter, drain, life, mend, luck), and
     * WEAPON_NEG likewise reuses heavy, weak and frail, so one definition serves both kinds of
     * gear.
     */
    public static final List<String> WEAPON_POS = Collections
            .unmodifiableList(Arrays.asList("fury", "hunter", "w_ember", "drain", "w_rend", "w_tempo", "w_light", "life", "mend", "w_pierce", "w_crush", "w_vamp", "luck", "w_ruin", "w_scorch", "w_slay", "w_swift", "w_flurry"));

    public static final List<String> WEAPON_NEG = Collections
            .unmodifiableList(Arrays.asList("weak", "w_dull", "w_blunt", "heavy", "w_tiring", "frail", "w_askew", "w_feeble", "w_sluggish"));

    // 默认词条数权重 [count, weight]
    public static final List<Object[]> AFFIX_N_W = Arrays.asList(new Object[] {
            1, 35.0
    }, new Object[] {
            2, 35.0
    }, new Object[] {
            3, 22.0
    }, new Object[] {
            4, 8.0
    });

    /**
     * Any kind other than exactly "weapon", including null, yields the armor pool. The result is a
     * new mutable list with positives first and negatives after: 18 + 9 = 27 keys for weapons and
     * 24 + 12 = 36 for armor.
     */
    public static List<String> poolKeys(String kind) {
        if ("weapon".equals(kind)) {
            List<String> r = new ArrayList<>(WEAPON_POS);
            r.addAll(WEAPON_NEG);
            return r;
        }
        List<String> r = new ArrayList<>(ARMOR_POS);
        r.addAll(ARMOR_NEG);
        return r;
    }

    // === 随材质/品质平滑移动的权重 ===

    /** 材质(materialIndex 归一)与品质(qualityIndex 归一)的综合位置 0..1。 */
    public static double mix01(String mk, String qk) {
        // A null or unknown material key leaves mi at 0, the same position as the first material.
        int mi = 0;
        for (int i = 0; i < GachaDefs.MATERIALS.size(); i++)
            if (GachaDefs.MATERIALS.get(i).key.equals(mk)) {
                mi = i;
                break;
            }
        // An unknown quality key likewise counts as index 0.
        int qi = GachaDefs.QUAL_IDX.getOrDefault(qk, 0);
        // Dividing by size - 1 maps the first entry to 0 and the last to 1, and Math.max(1, ...)
        // keeps a one-entry list from dividing by zero. Example with five materials and four
        // qualities: material index 2 gives 0.5, quality index 3 gives 1.0, and the mix is 0.75.
        double m = mi / (double) Math.max(1, GachaDefs.MATERIALS.size() - 1);
        double q = qi / (double) Math.max(1, GachaDefs.QUALITIES.size() - 1);
        return 0.5 * m + 0.5 * q;
    }

    /** 档位权重 [tier, weight]；无材质与品质时为 40/40/20，位置 1 时为 4/30/66。 */
    public static List<Object[]> tierWeights(String mk, String qk) {
        // The fixed weights apply only when both keys are null; if just one is null, mix01 places
        // it at index 0 instead.
        if (mk == null && qk == null)
            return Arrays.asList(new Object[] {
                    0, 40.0
            }, new Object[] {
                    1, 40.0
            }, new Object[] {
                    2, 20.0
            });
        double w = mix01(mk, qk);
        // As w grows, weight moves from tiers 0 and 1 to tier 2; at w = 0.5 this gives 22 / 35 /
        // 43. The 0.5 floor keeps a low tier from dropping to zero or below.
        return Arrays.asList(new Object[] {
                0, Math.max(0.5, 40 - 36 * w)
        }, new Object[] {
                1, Math.max(0.5, 40 - 10 * w)
        }, new Object[] {
                2, 20 + 46 * w
        });
    }

    /** 词条数权重 [count, weight]；无材质与品质时为 35/35/22/8，位置 1 时为 2/20/42/36。 */
    public static List<Object[]> affixCountWeights(String mk, String qk) {
        if (mk == null && qk == null)
            return AFFIX_N_W;
        double w = mix01(mk, qk);
        // At w = 0 these values match AFFIX_N_W; at w = 0.5 they are 18.5 / 27.5 / 32 / 22,
        // shifting the odds toward three and four affixes.
        return Arrays.asList(new Object[] {
                1, Math.max(0.5, 35 - 33 * w)
        }, new Object[] {
                2, Math.max(0.5, 35 - 15 * w)
        }, new Object[] {
                3, 22 + 20 * w
        }, new Object[] {
                4, 8 + 28 * w
        });
    }

    // 档位尾缀:key 形如 base#T(T 为 0..2),T1 不带尾缀。
    // 只有 base 是已知词条且 T 在 0..2 内才算有效档位,否则一律视为 T1。
    public static int tierOf(String key) {
        if (key == null)
            return 1;
        // i > 0 requires a non-empty base before the separator. Examples: swift#2 gives 2, while
        // swift#7, nosuch#0 and plain swift all give 1.
        int i = key.lastIndexOf(GachaDefs.TIER_SEP);
        if (i > 0)
            try {
                // A non-numeric suffix throws here, and the method falls through to the default
                // tier 1.
                int t = Integer.parseInt(key.substring(i + 1));
                if (t >= 0 && t <= 2 && AFFIX.containsKey(key.substring(0, i)))
                    return t;
            } catch (NumberFormatException e) {
            }
        return 1;
    }

    public static String baseOf(String key) {
        if (key == null)
            return "";
        int i = key.lastIndexOf(GachaDefs.TIER_SEP);
        // The suffix is stripped whenever the prefix is a known base, whatever follows the
        // separator, so swift#7 yields swift even though tierOf reports tier 1 for it. Keys whose
        // prefix is not known come back unchanged.
        return (i > 0 && AFFIX.containsKey(key.substring(0, i))) ? key.substring(0, i) : key;
    }

    /**
     * 把档位烙进 base:T0/T2 加 #T 尾缀,T1 无尾缀。
     */
    public static String key(String base, int tier) {
        // For valid tiers this is the inverse of tierOf and baseOf: key(swift, 1) is swift and
        // key(swift, 2) is swift#2. Leaving tier 1 without a suffix matches tierOf's default.
        return tier == 1 ? base : base + GachaDefs.TIER_SEP + tier;
    }

    public static GachaDefs.Affix affixOf(String key) {
        // Returns null when the base is not a registered affix.
        return AFFIX.get(baseOf(key));
    }
}
