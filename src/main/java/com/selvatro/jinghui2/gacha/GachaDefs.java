/*
 * Static tables describing gacha gear: effect primitives and the affixes built from them, three
 * strength tiers, five shard materials, five qualities with weights, the four armor pieces and the
 * attribute names that resolve. Most lists are paired with HashMaps that static blocks fill once,
 * keyed by material or quality key, so lookups can be done by string. The lookup helpers return
 * fixed defaults instead of throwing when a key or tier is unknown.
 */
package com.selvatro.jinghui2.gacha;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 抽奖装备的静态定义（效果原语、词条、档位、材料、品质、部位）。 */
public final class GachaDefs {
    private GachaDefs() {}

    // ── 效果原语 ────────────────────────────
    public static final class Effect {
        /**
         * kind decides how val is read. For the effect kind, the potion level passed to eff is
         * stored as a double. Kinds built here without a name leave attr null.
         */
        public final String kind; // attr_pct attr_flat def_pct tough_pct hurt_keep fire_keep drain out_pct out_burning effect
        public final String attr; // 属性名或药水效果名
        public final double val;
        public Effect(String kind, String attr, double val) { this.kind = kind; this.attr = attr; this.val = val; }
    }

    /**
     * Shorthand factories, one per kind; only pct, flat and eff carry an attribute or effect name.
     */
    public static Effect pct(String a, double v)    { return new Effect("attr_pct", a, v); }
    public static Effect flat(String a, double v)   { return new Effect("attr_flat", a, v); }
    public static Effect deff(double v)             { return new Effect("def_pct", null, v); }
    public static Effect tgh(double v)              { return new Effect("tough_pct", null, v); }
    public static Effect keep(double v)             { return new Effect("hurt_keep", null, v); }
    public static Effect fire(double v)             { return new Effect("fire_keep", null, v); }
    public static Effect drain(double v)            { return new Effect("drain", null, v); }
    public static Effect out(double v)              { return new Effect("out_pct", null, v); }
    public static Effect burn(double v)             { return new Effect("out_burning", null, v); }
    public static Effect eff(String name, int lvl)  { return new Effect("effect", name, lvl); }

    // ── 词条 ──────────────────────────
    public static final class Affix {
        /**
         * good marks the affix as positive. effects is a read-only list view over the array passed
         * to the constructor.
         */
        public final String key, name, template; public final boolean good; public final List<Effect> effects;
        public Affix(String key, String name, boolean good, String template, Effect... effects) {
            this.key = key; this.name = name; this.good = good; this.template = template;
            this.effects = Collections.unmodifiableList(Arrays.asList(effects));
        }
    }

    /** 强度档位：tier 数字 0/1/2，对应中文名、颜色与强度乘数（{@link #tierMul}）。 */
    public static final class Tier {
        public final int tier; public final String cn, color; public final double mul;
        Tier(int tier, String cn, String color, double mul) {
            this.tier = tier; this.cn = cn; this.color = color; this.mul = mul;
        }
    }
    /** 三档的名/颜色/强度乘。 */
    public static final Tier[] TIERS = {
        new Tier(0, "弱", "§8", 0.55),
        new Tier(1, "中", "§7", 1.00),
        new Tier(2, "强", "§e", 1.55),
    };
    /** 档位分隔符。 */
    public static final String TIER_SEP = "#";
    /**
     * These are linear scans over TIERS. An unknown tier gets the middle tier's values: 1.0, 中 and
     * §7.
     */
    public static double tierMul(int t) { for (Tier x : TIERS) if (x.tier == t) return x.mul; return 1.0; }
    public static String tierCn(int t) { for (Tier x : TIERS) if (x.tier == t) return x.cn; return "中"; }
    public static String tierColor(int t) { for (Tier x : TIERS) if (x.tier == t) return x.color; return "§7"; }

    // ── 材料（五种碎片）───────────────────────────────────
    public static final class Material {
        public final String key, cn, shardItem; public final double mul;
        Material(String key, String cn, double mul, String shardItem) { this.key = key; this.cn = cn; this.mul = mul; this.shardItem = shardItem; }
    }
    /**
     * The material multiplier rises from 0.85 for copper through 0.89, 0.93 and 0.965 to 1.00 for
     * ender.
     */
    public static final List<Material> MATERIALS = Collections.unmodifiableList(Arrays.asList(
        new Material("copper", "铜", 0.85, "shard_copper"),
        new Material("iron", "铁", 0.89, "shard_iron"),
        new Material("diamond", "钻石", 0.93, "shard_diamond"),
        new Material("netherite", "下界合金", 0.965, "shard_netherite"),
        new Material("ender", "末影", 1.00, "shard_ender")
    ));
    public static final Map<String, Material> MAT_BY_KEY = new HashMap<>();
    public static final Map<String, Double> MAT_MUL = new HashMap<>();
    public static final Map<String, String> SHARD_OF = new HashMap<>();   // item id → mat key
    static { for (Material m : MATERIALS) { MAT_BY_KEY.put(m.key, m); MAT_MUL.put(m.key, m.mul); SHARD_OF.put("jing_hui2:" + m.shardItem, m.key); } }

    // 材料对应的档次中文名。
    public static final Map<String, String> MAT_TIER_CN = new HashMap<>();
    public static final double MAT_FIXED = 0.65;
    public static final Map<String, int[]> MAT_ARMOR = new HashMap<>();   // 材料→{头,胸,护腿,靴}护甲值
    static {
        MAT_TIER_CN.put("copper", "金"); MAT_TIER_CN.put("iron", "铁"); MAT_TIER_CN.put("diamond", "钻石");
        MAT_TIER_CN.put("netherite", "下界合金"); MAT_TIER_CN.put("ender", "末影");

        // The arrays follow PIECE_CN order. Diamond, netherite and ender share the same values,
        // and chest is the highest value for every material.
        MAT_ARMOR.put("copper",    new int[]{2,5,3,1});
        MAT_ARMOR.put("iron",      new int[]{2,6,5,2});
        MAT_ARMOR.put("diamond",   new int[]{3,8,6,3});
        MAT_ARMOR.put("netherite", new int[]{3,8,6,3});
        MAT_ARMOR.put("ender",     new int[]{3,8,6,3});
    }
    /** 品质：防御加成、词条强度乘数、抽取权重与显示颜色。 */
    public static final class Quality {
        public final String key, cn, color; public final double defBonus, affixMul; public final int weight, rgb;
        Quality(String key, String cn, String color, double defBonus, double affixMul, int weight, int rgb) { this.key = key; this.cn = cn; this.color = color; this.defBonus = defBonus; this.affixMul = affixMul; this.weight = weight; this.rgb = rgb; }
    }
    /**
     * The weights total 40+28+16+10+6 = 100, so each weight reads as a share out of 100. affixMul
     * climbs from 0.40 for common to 1.60 for legend, while defBonus climbs from 0.125 to 0.500.
     */
    public static final List<Quality> QUALITIES = Collections.unmodifiableList(Arrays.asList(
        new Quality("common", "普通", "§7", 0.125, 0.40, 40, 0xDDDDDD),
        new Quality("good", "优秀", "§a", 0.275, 0.70, 28, 0x66DB57),
        new Quality("rare", "稀有", "§9", 0.380, 1.00, 16, 0x4D8FF5),
        new Quality("epic", "史诗", "§5", 0.455, 1.30, 10, 0xBC5CF5),
        new Quality("legend", "传说", "§6§l", 0.500, 1.60, 6, 0xFFCC42)
    ));
    public static final Map<String, Quality> QUAL_BY_KEY = new HashMap<>();
    public static final Map<String, Double> QUAL_DEF = new HashMap<>();
    public static final Map<String, Integer> QUAL_W = new HashMap<>();
    /**
     * The static block below fills QUAL_IDX with each quality's position in QUALITIES, from common
     * 0 to legend 4.
     */
    public static final Map<String, Integer> QUAL_IDX = new HashMap<>();
    static { int i = 0; for (Quality q : QUALITIES) { QUAL_BY_KEY.put(q.key, q); QUAL_DEF.put(q.key, q.defBonus); QUAL_W.put(q.key, q.weight); QUAL_IDX.put(q.key, i++); } }

    // ── 四部位名称 ────────
    public static final String[] PIECE_CN = {"头盔", "胸甲", "护腿", "靴子"};
    // 系列 → {部位索引 → 替代显示名}
    public static final Map<String, Map<Integer, String>> PART_ALT = new HashMap<>();
    static {
        // Only piece index 0 gets another name in these two series; no other index or series has
        // an entry.
        Map<Integer, String> qh = new HashMap<>(); qh.put(0, "头冠"); PART_ALT.put("qh", qh);
        Map<Integer, String> ctz = new HashMap<>(); ctz.put(0, "头冠"); PART_ALT.put("ctz", ctz);
    }

    // 可由 GachaAttributes.resolve 解析的属性名称。
    public static final List<String> REAL_ATTRS = Collections.unmodifiableList(Arrays.asList(
        "SPEED", "SNEAKING_SPEED", "UNDERWATER_SPEED", "LAVA_SPEED",
        "MOVEMENT_EFFICIENCY", "WATER_MOVEMENT_EFFICIENCY",
        "MINING_EFFICIENCY", "BLOCK_BREAK_SPEED", "SUBMERGED_MINING_SPEED",
        "HEALTH", "DAMAGE", "ATTACK_SPEED", "ABSORPTION", "LUCK", "KNOCKBACK_RESISTANCE"));

    /**
     * An unknown key gives ? for a name and §7 for a color, never null.
     */
    public static String qualName(String q) { Quality x = QUAL_BY_KEY.get(q); return x == null ? "?" : x.cn; }
    public static String qualColor(String q) { Quality x = QUAL_BY_KEY.get(q); return x == null ? "§7" : x.color; }
    public static String matName(String m) { Material x = MAT_BY_KEY.get(m); return x == null ? "?" : x.cn; }

    /**
     * Unlike Affix.effects, this returns a mutable ArrayList copy of the arguments.
     */
    public static List<Effect> list(Effect... e) { return new ArrayList<>(Arrays.asList(e)); }
}
