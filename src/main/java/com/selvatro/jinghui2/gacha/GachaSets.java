/*
 * Builds the static registry behind the gacha equipment: five set definitions, ten set effects per
 * set, four armor pieces per set, three weapons tied to sets, and base stats per item. The static
 * initializers run in source order, so each derived index (SET_EFF, GROUP_OF, SERIES_IDS,
 * WEAPON_ATK) is built from tables already filled above it. The weapon block also extends GROUP_OF
 * and SERIES_IDS after the armor block, so it must stay below it. The lookups baseOf, slotOf and
 * pieceCn read these maps and fall back to defaults for ids that are not registered. gachaIds
 * joins armor and weapon ids into one drawable list.
 */
package com.selvatro.jinghui2.gacha;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 套装与物品注册表：SETS / SET_POOL / SET_EFF / WEAPONS / SET_GROUPS / ITEM_BASE 等。
 */
public final class GachaSets {
    private GachaSets() {}

    // ---------------- SETS 套装 ----------------
    public static final class SetInfo {
        /**
         * key is the join column shared with SET_POOL, SET_GROUPS and WEAPONS; need is stored here
         * but not read anywhere in this class.
         */
        public final String key; public final String name; public final int need;
        SetInfo(String key, String name, int need) {
            this.key = key; this.name = name; this.need = need;
        }
    }

    /**
     * The order of this list fixes the iteration order of SET_BY_KEY and SET_KEYS, because both
     * are filled from it in sequence.
     */
    public static final List<SetInfo> SETS = Collections.unmodifiableList(Arrays.asList(
        new SetInfo("ctz",      "春桃之息", 4),
        new SetInfo("beihan",   "北寒之护", 2),
        new SetInfo("zx",       "竹下之影", 3),
        new SetInfo("tongshou", "青铜之志", 2),
        new SetInfo("qh",       "白韵",     3)
    ));
    public static final Map<String, SetInfo> SET_BY_KEY = new LinkedHashMap<>();
    public static final List<String> SET_KEYS = new ArrayList<>();
    static {
        // A repeated key would replace the earlier map entry but still appear twice in SET_KEYS.
        for (SetInfo s : SETS) { SET_BY_KEY.put(s.key, s); SET_KEYS.add(s.key); }
    }

    // ---------------- SET_POOL 套装词条 ----------------
    public static final Map<String, List<SetEffect>> SET_POOL = new LinkedHashMap<>();
    public static final class SetEffect {
        public final String id; public final String cn; public final String desc;
        public final List<GachaDefs.Effect> effects;
        /**
         * The varargs effects are wrapped read-only, so holders cannot add or remove effects from
         * an entry.
         */
        SetEffect(String id, String cn, String desc, GachaDefs.Effect... effects) {
            this.id = id; this.cn = cn; this.desc = desc;
            this.effects = Collections.unmodifiableList(Arrays.asList(effects));
        }
    }

    /**
     * Appends to the set's list in call order and creates the list on first use. SET_POOL's key
     * order therefore follows the first call per set (qh, ctz, beihan, zx, tongshou), which
     * differs from the order in SETS.
     */
    private static void sp(String setKey, String id, String cn, String desc,
                           GachaDefs.Effect... e) {
        SET_POOL.computeIfAbsent(setKey, k -> new ArrayList<>())
                .add(new SetEffect(id, cn, desc, e));
    }

    static {
        // 白韵
        sp("qh","qh_glaze","釉光","受到的所有伤害 -3%", GachaDefs.keep(-0.03));
        sp("qh","qh_porc","瓷胎","最大生命 +9", GachaDefs.flat("HEALTH", 9.0));
        sp("qh","qh_blue","青纹","攻击力 +5%", GachaDefs.pct("DAMAGE", 0.05));
        sp("qh","qh_gild","描金","幸运 +1", GachaDefs.flat("LUCK", 1.0));
        sp("qh","qh_crack","冰裂","击退抗性 +0.1", GachaDefs.flat("KNOCKBACK_RESISTANCE", 0.1));
        sp("qh","qh_kiln","窑火","受到的火焰伤害 -25%", GachaDefs.fire(-0.25));
        sp("qh","qh_light","轻瓷","移动速度 +5%", GachaDefs.pct("SPEED", 0.05));
        sp("qh","qh_wash","洗瓷","水下移速 +12%", GachaDefs.pct("UNDERWATER_SPEED", 0.12));
        sp("qh","qh_sip","汲釉","造成伤害时回复 6% 生命", GachaDefs.drain(0.06));
        sp("qh","qh_ward","守瓷","受到的所有伤害 -5%", GachaDefs.keep(-0.05));

        // 春桃之息
        sp("ctz","ctz_sat","饱食","持续获得饱和", GachaDefs.eff("saturation", 0));
        sp("ctz","ctz_reg","回春","持续获得生命恢复Ⅰ", GachaDefs.eff("regeneration", 0));
        sp("ctz","ctz_life","丰饶","最大生命 +8", GachaDefs.flat("HEALTH", 8.0));
        sp("ctz","ctz_drain","汲养","造成伤害时回复 12% 生命", GachaDefs.drain(0.12));
        sp("ctz","ctz_step","轻身","移动速度 +8%", GachaDefs.pct("SPEED", 0.08));
        sp("ctz","ctz_harvest","丰登","最大生命 +8", GachaDefs.flat("HEALTH", 8.0));
        sp("ctz","ctz_vigor","活力","持续获得伤害吸收", GachaDefs.eff("absorption", 0));
        // One pool entry can carry several effects, which are kept together as a single SetEffect.
        sp("ctz","ctz_feast","珍馐","持续获得饱和 + 生命恢复Ⅰ",
           GachaDefs.eff("saturation", 0), GachaDefs.eff("regeneration", 0));
        // Going by the paired desc texts, eff's second argument 0 matches level Ⅰ and 1 matches
        // level Ⅱ.
        sp("ctz","ctz_dew","甘露","持续获得生命恢复Ⅱ", GachaDefs.eff("regeneration", 1));
        sp("ctz","ctz_ever","生生不息","最大生命 +4 · 造成伤害时回复 6% 生命",
           GachaDefs.flat("HEALTH", 4.0), GachaDefs.drain(0.06));

        // 北寒之护
        sp("beihan","bh_res","抗性","持续获得抗性提升Ⅰ", GachaDefs.eff("resistance", 0));
        sp("beihan","bh_kb","磐石","击退抵抗 +0.20", GachaDefs.flat("KNOCKBACK_RESISTANCE", 0.2));
        sp("beihan","bh_keep","厚壁","受到的所有伤害 -6%", GachaDefs.keep(-0.06));
        sp("beihan","bh_abs","吸收","吸收 +4", GachaDefs.flat("ABSORPTION", 4.0));
        sp("beihan","bh_life","寒躯","最大生命 +6", GachaDefs.flat("HEALTH", 6.0));
        sp("beihan","bh_wall","冰壁","受到的所有伤害 -6%", GachaDefs.keep(-0.06));
        sp("beihan","bh_steadfast","不动如山","击退抵抗 +0.15", GachaDefs.flat("KNOCKBACK_RESISTANCE", 0.15));
        sp("beihan","bh_ward","霜甲","吸收 +5", GachaDefs.flat("ABSORPTION", 5.0));
        sp("beihan","bh_frostfire","御霜","受到的火焰伤害 -50%", GachaDefs.fire(-0.5));
        sp("beihan","bh_longwinter","长冬","最大生命 +5 · 持续获得抗性提升Ⅰ",
           GachaDefs.flat("HEALTH", 5.0), GachaDefs.eff("resistance", 0));

        // 竹下之影
        sp("zx","zx_spd","迅捷","持续获得迅捷Ⅰ", GachaDefs.eff("speed", 0));
        sp("zx","zx_jump","轻跃","持续获得跳跃提升Ⅰ", GachaDefs.eff("jump_boost", 0));
        sp("zx","zx_run","疾行","移动速度 +12%", GachaDefs.pct("SPEED", 0.12));
        sp("zx","zx_water","踏水","水下移速 +25%", GachaDefs.pct("UNDERWATER_SPEED", 0.25));
        sp("zx","zx_sneak","潜行","潜行速度 +25%", GachaDefs.pct("SNEAKING_SPEED", 0.25));
        sp("zx","zx_gale","风驰","持续获得迅捷Ⅱ", GachaDefs.eff("speed", 1));
        sp("zx","zx_vault","腾跃","持续获得跳跃提升Ⅱ", GachaDefs.eff("jump_boost", 1));
        sp("zx","zx_swim","游龙","水下移速 +30%", GachaDefs.pct("UNDERWATER_SPEED", 0.3));
        sp("zx","zx_breeze","轻风","移动速度 +6% · 潜行速度 +10%",
           GachaDefs.pct("SPEED", 0.06), GachaDefs.pct("SNEAKING_SPEED", 0.10));
        sp("zx","zx_ripple","凌波","持续获得迅捷Ⅰ · 潜行速度 +12%",
           GachaDefs.eff("speed", 0), GachaDefs.pct("SNEAKING_SPEED", 0.12));

        // 青铜之志
        sp("tongshou","ts_haste","急迫","持续获得急迫Ⅰ", GachaDefs.eff("haste", 0));
        sp("tongshou","ts_mine","开凿","挖掘速度 +25%", GachaDefs.pct("MINING_EFFICIENCY", 0.25));
        sp("tongshou","ts_break","破石","破坏方块速度 +15%", GachaDefs.pct("BLOCK_BREAK_SPEED", 0.15));
        sp("tongshou","ts_res","铜壁","持续获得抗性提升Ⅰ", GachaDefs.eff("resistance", 0));
        sp("tongshou","ts_keep","掩体","受到的所有伤害 -5%", GachaDefs.keep(-0.05));
        sp("tongshou","ts_dig","穿山","挖掘速度 +20%", GachaDefs.pct("MINING_EFFICIENCY", 0.20));
        sp("tongshou","ts_rage","兽性","持续获得力量Ⅰ", GachaDefs.eff("strength", 0));
        sp("tongshou","ts_hide","兽皮","最大生命 +6", GachaDefs.flat("HEALTH", 6.0));
        sp("tongshou","ts_brute","蛮力","攻击力 +5% · 击退抵抗 +0.10",
           GachaDefs.pct("DAMAGE", 0.05), GachaDefs.flat("KNOCKBACK_RESISTANCE", 0.10));
        sp("tongshou","ts_stone","坚石","破坏方块速度 +10% · 挖掘速度 +10%",
           GachaDefs.pct("BLOCK_BREAK_SPEED", 0.10), GachaDefs.pct("MINING_EFFICIENCY", 0.10));
    }

    /**
     * These maps are reverse indexes by effect id. They are filled after SET_POOL is complete
     * because this initializer comes later in the source.
     */
    public static final Map<String, SetEffect> SET_EFF = new HashMap<>();
    public static final Map<String, String> SET_EFF_SET = new HashMap<>();
    static {
        for (Map.Entry<String, List<SetEffect>> en : SET_POOL.entrySet())
            for (SetEffect e : en.getValue()) {
                // If an effect id were reused, the later entry would silently replace the earlier
                // one in both maps.
                SET_EFF.put(e.id, e);
                SET_EFF_SET.put(e.id, en.getKey());
            }
    }

    // ---------------- SET_GROUPS 头盔/胸甲/护腿/靴子 ----------------
    public static final List<String[]> SET_GROUPS = Collections.unmodifiableList(Arrays.asList(
        new String[]{"ctz","ctz_helmet","ctz_chestplate","ctz_leggings","ctz_boots"},
        new String[]{"beihan","heihan_helmet","heihan_chestplate","heihan_leggings","heihan_boots"},
        new String[]{"zx","zx_helmet","zx_chestplate","zx_leggings","zx_boots"},
        new String[]{"tongshou","tongshou_helmet","tongshou_chestplate","tongshou_leggings","tongshou_boots"},
        new String[]{"qh","qh_helmet","qh_chestplate","qh_leggings","qh_boots"}
    ));
    /**
     * Armor ids are added below, and weapon ids are added later by the WEAPONS initializer.
     */
    public static final Map<String, String> GROUP_OF = new HashMap<>();   // 物品 → setKey
    public static final Map<String, List<String>> SERIES_IDS = new LinkedHashMap<>();  // setKey → 物品 id
    public static final List<String> ARMOR_IDS = new ArrayList<>();
    static {
        for (String[] g : SET_GROUPS) {
            List<String> ids = new ArrayList<>();
            // Index 0 of each group is the set key, and indices 1–4 are helmet, chestplate,
            // leggings and boots. This gives 20 armor ids in group order.
            for (int i = 1; i <= 4; i++) {
                GROUP_OF.put(g[i], g[0]);
                ARMOR_IDS.add(g[i]);
                ids.add(g[i]);
            }
            SERIES_IDS.put(g[0], ids);
        }
    }

    // ---------------- WEAPONS 武器（id, setKey, 攻击基础值, 部位中文） ----------------
    public static final List<Object[]> WEAPONS = Collections.unmodifiableList(Arrays.asList(
        new Object[]{"zxj_sword", "zx",      13, "剑"},
        new Object[]{"beihanj",   "beihan",  17, "刀"},
        new Object[]{"qtsf_axe",  "tongshou", 13, "斧"}
    ));
    public static final Map<String, Integer> WEAPON_ATK = new HashMap<>();
    public static final Map<String, String> WEAPON_PIECE = new HashMap<>();
    public static final List<String> WEAPON_IDS = new ArrayList<>();
    /**
     * Slot 4 sits past the armor slots 0–3, so weapons never collide with an armor part.
     */
    public static final int W_SLOT = 4;
    static {
        // The casts depend on the row layout {String, String, Integer, String}; any other type
        // throws ClassCastException. Afterwards the zx, beihan and tongshou series hold five ids,
        // while ctz and qh keep four.
        for (Object[] w : WEAPONS) {
            String id = (String) w[0];
            String set = (String) w[1];
            WEAPON_ATK.put(id, (Integer) w[2]);
            WEAPON_PIECE.put(id, (String) w[3]);
            WEAPON_IDS.add(id);
            GROUP_OF.put(id, set);
            SERIES_IDS.computeIfAbsent(set, k -> new ArrayList<>()).add(id);
        }
    }
    public static boolean isWeapon(String itemPath) { return WEAPON_ATK.containsKey(itemPath); }

    /** 本套是否带武器。 */
    public static boolean hasWeapon(String setKey) {
        // This is a linear scan of WEAPONS, and a null setKey throws NullPointerException.
        for (Object[] w : WEAPONS) if (setKey.equals(w[1])) return true;
        return false;
    }

    // ---------------- ITEM_BASE: [hp, tough, slot] ----------------
    public static final Map<String, int[]> ITEM_BASE = new HashMap<>();
    /**
     * Index 0 (hp) is always 0 for registered armor; only toughness and slot vary.
     */
    private static void base(String id, int tough, int slot) {
        ITEM_BASE.put(id, new int[]{0, tough, slot});
    }
    static {
        base("ctz_helmet", 3, 0); base("ctz_chestplate", 3, 1);
        base("ctz_leggings", 3, 2); base("ctz_boots", 3, 3);
        base("heihan_helmet", 4, 0); base("heihan_chestplate", 4, 1);
        base("heihan_leggings", 4, 2); base("heihan_boots", 4, 3);
        base("zx_helmet", 2, 0); base("zx_chestplate", 3, 1);
        base("zx_leggings", 3, 2); base("zx_boots", 3, 3);
        base("tongshou_helmet", 3, 0); base("tongshou_chestplate", 3, 1);
        base("tongshou_leggings", 3, 2); base("tongshou_boots", 3, 3);
        base("qh_helmet", 3, 0); base("qh_chestplate", 3, 1);
        base("qh_leggings", 3, 2); base("qh_boots", 3, 3);
    }

    /** 全部可抽 id：ARMOR_IDS + WEAPON_IDS。 */
    public static List<String> gachaIds() {
        // Returns a fresh list each call: 20 armor ids followed by 3 weapon ids.
        List<String> out = new ArrayList<>(ARMOR_IDS);
        out.addAll(WEAPON_IDS);
        return out;
    }

    /** 物品的 [基础值, 韧性, 部位]；武器的基础值为攻击力，部位为 4。 */
    public static int[] baseOf(String itemPath) {
        // Weapons are checked first. For example, "beihanj" yields {17, 0, 4}, with attack in the
        // base position and toughness 0.
        if (WEAPON_ATK.containsKey(itemPath)) {
            return new int[]{WEAPON_ATK.get(itemPath), 0, W_SLOT};
        }
        // For armor this returns the registered array itself, not a new copy.
        int[] b = ITEM_BASE.get(itemPath);
        // An unknown id yields {0, 0, 1}, which slotOf reports as slot 1.
        return b == null ? new int[]{0,0,1} : b;  // 未登记物品默认部位 1
    }

    public static int slotOf(String itemPath) { return baseOf(itemPath)[2]; }

    /** 部位中文名（含套装换皮）：武器用 WEAPON_PIECE，盔甲按 PART_ALT。 */
    public static String pieceCn(String itemPath, int slot) {
        // For weapons the piece name comes from WEAPON_PIECE and the slot argument is ignored.
        if (WEAPON_ATK.containsKey(itemPath)) return WEAPON_PIECE.get(itemPath);
        Map<Integer,String> alt = GachaDefs.PART_ALT.get(GROUP_OF.get(itemPath));
        if (alt != null && alt.containsKey(slot)) return alt.get(slot);
        // Without a set-specific override, slots 0–3 index PIECE_CN; any other slot, such as 4 or
        // -1, gives "盔甲".
        return slot >= 0 && slot < 4 ? GachaDefs.PIECE_CN[slot] : "盔甲";
    }
}
