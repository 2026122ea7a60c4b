/*
 * Rolls gacha equipment entries, works out their stat numbers and converts them to and from NBT
 * and display text. A caller's Rng drives rollItem through quality, affix count, affixes and set
 * effects in a fixed order, so the same random stream gives the same item. An Entry's affix keys
 * and set-effect ids turn into effect lists through affixEffs and setEffects. attrBonus and the
 * multiplier methods then sum or multiply those effects and clamp them to the caps declared here.
 * The static maps are filled in static blocks and are only read afterwards.
 */
package com.selvatro.jinghui2.gacha;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

/**
 * 扭蛋数据：套装 + 部位槽 + 材质 + 品质 + 词条 + 套装效果。
 * <p>
 * 本类只做确定性数值推导与编解码。
 */
public final class GachaData {
    private GachaData() {}

    /** 数据版本号（decode 接受 1 与 2） */
    public static final int DATA_VER = 2;

    /** 百分比属性的默认上限比例（±40%），capPct 未列出的属性取此值；套装百分比属性合计也按它封顶。 */
    public static final double SET_CAP_PCT = 0.4;

    /** 各百分比属性自身的上限（同属性叠加后的上限）；未列出的属性取 SET_CAP_PCT。 */
    public static final Map<String, Double> CAP_PCT_ATTR = new HashMap<>();
    static {
        // Attack speed is the only attribute with its own cap: its summed percent is clamped to
        // ±25% instead of the default ±40%.
        CAP_PCT_ATTR.put("ATTACK_SPEED", 0.25);
    }
    /** 取某百分比属性的上限比例（未列出取 SET_CAP_PCT） */
    public static double capPct(String attrName) {
        // An attribute with no entry falls back to SET_CAP_PCT, so "ARMOR" would be clamped to
        // ±0.4.
        return CAP_PCT_ATTR.getOrDefault(attrName, SET_CAP_PCT);
    }

    /** 各“绝对值”属性（生命/吸收/击退抗性/幸运）的上限。 */
    public static final Map<String, Double> SET_CAP_FLAT = new HashMap<>();
    static {
        SET_CAP_FLAT.put("HEALTH", 20d);                // 生命 ≤ 20
        SET_CAP_FLAT.put("ABSORPTION", 8d);             // 吸收 ≤ 8
        SET_CAP_FLAT.put("KNOCKBACK_RESISTANCE", 0.6d); // 击退抗性 ≤ 0.6
        SET_CAP_FLAT.put("LUCK", 5d);                   // 幸运 ≤ 5
    }
    /** 未列入 SET_CAP_FLAT 的绝对值属性默认上限 */
    public static final double SET_CAP_FLAT_DEF = 6d;

    // ============ 各倍率类效果的钳制区间 ============
    public static final double SET_CAP_KEEP_MIN = 0.60;  // hurt_keep 下限（减伤 ≤ 40%）
    /**
     * A keep value is a multiplier on damage taken, so 0.60 means 40% less damage and 1.45 means
     * 45% more.
     */
    public static final double SET_CAP_KEEP_MAX = 1.45;  // hurt_keep 上限（易伤 ≤ +45%）
    public static final double SET_CAP_OUT_MIN  = 0.70;  // out_pct（造成伤害%）底线 -30%
    public static final double SET_CAP_OUT_MAX  = 1.45;  // out_pct 上限 +45%
    public static final double SET_CAP_FIRE_MIN = 0.30;  // fire_keep（火焰减免）可叠到 -70%
    public static final double SET_CAP_FIRE_MAX = 1.40;  // fire_keep 易伤上限 +40%
    public static final double SET_CAP_BURN_MIN = 0.50;  // out_burning（点燃时）底线 -50%
    public static final double SET_CAP_BURN_MAX = 1.60;  // out_burning 上限 +60%
    public static final double SET_CAP_DRAIN    = 0.25;  // drain 攻击吸血 ≤25%

    // ============ 防护·递减减伤 ============
    /** 防御减伤 reduce = HURT_MAX·d/(d+HURT_K)，d→∞ 渐近 HURT_MAX。 */
    public static final double HURT_MAX = 0.97;
    /**
     * With defence equal to HURT_K the reduction is exactly half of HURT_MAX: 0.97·4.25/8.5 ≈
     * 0.485.
     */
    public static final double HURT_K   = 4.25;

    /** 引擎护甲减伤：每点引擎护甲减伤 ENGINE_PER（见 extraKeep）。 */
    public static final double ENGINE_PER = 0.04;
    /** 引擎护甲减伤封顶 80%（引擎护甲 20 点即封顶） */
    public static final double ENGINE_CAP = 0.80;

    /** extraKeep 下限 */
    public static final double KEEP_MIN = 0.20;
    /** extraKeep 上限 */
    public static final double KEEP_MAX = 1.60;
    /** tough 折算进 def 的系数；0 = tough 只计韧性，不加 def。 */
    public static final double T_TOUGH_TO_ARMOR = 0.0;

    public static final int REFORGE_BASE = 1;
    public static final Map<Integer, Double> REFORGE_MUL = new HashMap<>();
    static {
        // Keyed by the number of locked affixes; reforgeCost multiplies DRAW_COST by this, and
        // counts not listed use 4.0.
        REFORGE_MUL.put(0, 1d); REFORGE_MUL.put(1, 1.5d); REFORGE_MUL.put(2, 2.2d);
        REFORGE_MUL.put(3, 3d); REFORGE_MUL.put(4, 4d);
    }

    public static final int DRAW_COST = 1;
    public static final int DRAW10_TIMES = 10;   // 十连出 10 件
    public static final int PITY_EVERY = 10;     // 保底间隔（抽数）

    /** 各品质出套装效果的概率 */
    public static final Map<String, Double> SET_CHANCE = new HashMap<>();
    /** 套装效果条数权重：2 条 45、3 条 40、4 条 15 */
    public static final List<Object[]> SET_N_W = Arrays.asList(new Object[][]{{2, 45d}, {3, 40d}, {4, 15d}});
    static {
        // A quality missing here falls back to 0.30 in rollSetEffects.
        SET_CHANCE.put("common", 0.30); SET_CHANCE.put("good", 0.45); SET_CHANCE.put("rare", 0.62);
        SET_CHANCE.put("epic", 0.80);   SET_CHANCE.put("legend", 0.95);
    }

    // ============ 武器攻击 ============
    public static final double WP_GAIN = 0.5;
    /**
     * These three are derived once from GachaDefs tables in the static block below, so those
     * tables must already be filled when this class initialises.
     */
    public static final double WEAPON_MUL_MIN;
    public static final double WEAPON_MUL_MAX;
    public static final double WEAPON_GAIN_MAX;
    static {
        // Min and max start at opposite extremes so the first map value always replaces them.
        double mn = Double.MAX_VALUE, mx = -Double.MAX_VALUE;
        for (double v : GachaDefs.MAT_MUL.values()) { mn = Math.min(mn, v); mx = Math.max(mx, v); }
        double qmn = Double.MAX_VALUE, qmx = -Double.MAX_VALUE;
        for (double v : GachaDefs.QUAL_DEF.values()) { qmn = Math.min(qmn, v); qmx = Math.max(qmx, v); }
        // weaponGain uses the same MAT_FIXED factor, so the weakest combination maps to zero gain.
        WEAPON_MUL_MIN = mn * GachaDefs.MAT_FIXED * (1 + qmn);
        // The strongest material times the strongest quality gives the top multiplier;
        // WEAPON_GAIN_MAX is that ratio to the weakest, less one, scaled by WP_GAIN.
        WEAPON_MUL_MAX = mx * GachaDefs.MAT_FIXED * (1 + qmx);
        WEAPON_GAIN_MAX = (WEAPON_MUL_MAX / WEAPON_MUL_MIN - 1) * WP_GAIN;
    }

    // ============ 条目 ============
    /**
     * slot = 该件的部位槽（护甲取 MAT_ARMOR 行的 slot % 4）。
     * 兼容 v1 条目（无 p → 默认 1）。
     */
    public static final class Entry {
        /**
         * v is the data version the entry was built or decoded with, so a decoded v1 entry keeps
         * v=1.
         */
        public final int v, slot;
        public final String item, mat, qual;
        public final List<String> affixes, se;
        /**
         * The lists are stored as given; makeData and decode build fresh lists before calling
         * this.
         */
        public Entry(int v, String item, int slot, String mat, String qual, List<String> affixes, List<String> se) {
            this.v = v; this.item = item; this.slot = slot; this.mat = mat; this.qual = qual;
            this.affixes = affixes; this.se = se;
        }
        public boolean isWeapon() { return GachaSets.isWeapon(item); }
        /**
         * An item with no set group yields the empty string, which setCounts, setEffects and the
         * name builders treat as "no set".
         */
        public String setKey() { return GachaSets.GROUP_OF.getOrDefault(item, ""); }
    }

    /** 构造一条当前版本的数据；词条/套装效果列表复制一份，null 视为空。 */
    public static Entry makeData(String item, int slot, String mat, String qual,
                                 List<String> affixes, List<String> se) {
        // Copying keeps the entry's lists separate from the caller's lists, so later edits to the
        // inputs do not leak into the entry.
        List<String> a = affixes == null ? new ArrayList<String>() : new ArrayList<>(affixes);
        List<String> es = se == null ? new ArrayList<String>() : new ArrayList<>(se);
        return new Entry(DATA_VER, item, slot, mat, qual, a, es);
    }

    // ============ 抽取 ============
    public static String rollQuality(Rng rnd) {
        List<Object[]> w = new ArrayList<>();
        // Rebuilds the {key, weight} pairs on every call, in QUALITIES order, so the pick depends
        // on that order and on the weights.
        for (GachaDefs.Quality qd : GachaDefs.QUALITIES) w.add(new Object[]{qd.key, (double) qd.weight});
        return rnd.pickWeightedStr(w);
    }

    public static int rollAffixCount(Rng rnd, String mat, String qual) {
        // The count comes from a weight table chosen by material and quality.
        return rnd.pickWeightedInt(GachaAffixes.affixCountWeights(mat, qual));
    }

    /** 抽 n 条词条：keep 中合法的词条先保留，其余从 GachaAffixes.poolKeys(pool) 中排除同源后洗池补足。 */
    public static List<String> rollAffixes(Rng rnd, int n, List<String> keep, String mat, String qual, String pool) {
        List<String> out = new ArrayList<>();
        // Kept keys that are not known affixes are dropped; valid kept keys stay in their given
        // order.
        if (keep != null) for (String k : keep) if (GachaAffixes.affixOf(k) != null) out.add(k);
        Set<String> used = new LinkedHashSet<>();
        // Bases, not full keys, are recorded, so a kept affix of any tier blocks every tier of the
        // same base from the new rolls.
        for (String k : out) used.add(GachaAffixes.baseOf(k));
        List<String> candidates = new ArrayList<>();
        for (String k : GachaAffixes.poolKeys(pool)) if (!used.contains(k)) candidates.add(k);
        // Shuffling, then walking in order, picks distinct bases without replacement; each new
        // affix also draws its own tier.
        rnd.shuffle(candidates);
        for (String k : candidates) {
            if (out.size() >= n) break;
            out.add(GachaAffixes.key(k, rnd.pickWeightedInt(GachaAffixes.tierWeights(mat, qual))));
        }
        // If more valid keys were kept than n, only the first n survive; the result is a view over
        // out.
        return out.subList(0, Math.min(n, out.size()));
    }

    public static List<String> rollSetEffects(Rng rnd, String setKey, String qual) {
        List<String> empty = new ArrayList<>();
        // The chance check draws from rnd before the pool is looked up, so a set with no pool
        // still consumes one draw. For example, a legend piece gets no effects when the draw is
        // 0.95 or higher.
        if (rnd.nextDouble() >= SET_CHANCE.getOrDefault(qual, 0.30)) return empty;
        List<GachaSets.SetEffect> pool = GachaSets.SET_POOL.get(setKey);
        if (pool == null || pool.isEmpty()) return empty;
        // The weighted count of 2, 3 or 4 is cut down to the pool size, so a 3-effect pool never
        // asks for 4.
        int n = Math.min(rnd.pickWeightedInt(SET_N_W), pool.size());
        List<Integer> left = new ArrayList<>();
        for (int i = 0; i < pool.size(); i++) left.add(i);
        List<String> out = new ArrayList<>();
        // Removing each picked index from left gives n distinct effects, in draw order.
        for (int i = 0; i < n; i++) out.add(pool.get(left.remove(rnd.nextInt(left.size()))).id);
        return out;
    }

    /** 抽一条：槽位=该件部位。forceId 非空→固定该件；
     *  piecePool 非空→只从该池里抽；均空→全库抽件。 */
    public static Entry rollItem(Rng rnd, String mat, List<String> piecePool, String forceId) {
        String id;
        // A forced id skips the item draw entirely, which shifts every later draw in the stream.
        if (forceId != null) id = forceId;
        else {
            // A null or empty pool falls back to the full catalogue.
            List<String> pool = piecePool != null && !piecePool.isEmpty() ? piecePool : GachaSets.gachaIds();
            id = pool.get(rnd.nextInt(pool.size()));
        }
        String qual = rollQuality(rnd);
        // Weapons roll from the "weapon" affix pool and everything else from "armor".
        String affixPool = GachaSets.isWeapon(id) ? "weapon" : "armor";
        List<String> aff = rollAffixes(rnd, rollAffixCount(rnd, mat, qual), null, mat, qual, affixPool);
        List<String> se = rollSetEffects(rnd, GachaSets.GROUP_OF.getOrDefault(id, ""), qual);
        // The slot comes from the item id, not from the random stream.
        int slot = GachaSets.slotOf(id);
        return makeData(id, slot, mat, qual, aff, se);
    }

    // ============ 词条比例缩放 ============
    public static double affixScale(GachaDefs.Affix a, int tier) {
        double m = GachaDefs.tierMul(tier);
        // Harmful affixes mirror the tier multiplier around 1: a tier multiplier of 1.2 gives 1.2
        // for a good affix and 0.8 for a bad one.
        return (a != null && !a.good) ? 2 - m : m;
    }

    // 绝对值取整；四舍五入为 0 时按符号保留 ±1
    private static int scaleFlat(double v) {
        // A value such as 0.4 rounds to 0 and becomes 1, and -0.3 becomes -1, so a flat effect
        // never vanishes through rounding.
        long n = Math.round(v);
        return n == 0 ? (v > 0 ? 1 : -1) : (int) n;
    }

    public static List<GachaDefs.Effect> affixEffs(String key) {
        GachaDefs.Affix a = GachaAffixes.affixOf(key);
        List<GachaDefs.Effect> out = new ArrayList<>();
        if (a == null) return out;
        double m = affixScale(a, GachaAffixes.tierOf(key));
        for (GachaDefs.Effect e : a.effects) {
            // Only flat attributes are rounded to whole numbers; every other kind keeps the scaled
            // fraction.
            double v = "attr_flat".equals(e.kind) ? scaleFlat(e.val * m) : e.val * m;
            out.add(new GachaDefs.Effect(e.kind, e.attr, v));
        }
        return out;
    }

    /** 词条名。withTier=true → 带品级前缀“品级·名”；false → 裸名。 */
    public static String affixName(String key, boolean withTier) {
        GachaDefs.Affix a = GachaAffixes.affixOf(key);
        // Unknown keys display as "?" rather than failing.
        if (a == null) return "?";
        if (!withTier) return a.name;
        return GachaDefs.tierCn(GachaAffixes.tierOf(key)) + "·" + a.name;
    }

    /**
     * Captures an optional sign, the digits with an optional decimal part, and an optional percent
     * sign.
     */
    private static final Pattern NUMBER = Pattern.compile("([-+]?)(\\d+(?:\\.\\d+)?)(%?)");
    /** 词条描述：把模板里的数字依次替换为实际数值；模板里可能带颜色码 §x，剥掉后再定位数字。 */
    public static String affixDesc(String key) {
        GachaDefs.Affix a = GachaAffixes.affixOf(key);
        if (a == null) return "";
        String src = a.template;
        List<GachaDefs.Effect> effs = affixEffs(key);
        // 剥 §x 颜色码（保持长度，位置与原模板对齐）
        char[] chars = src.toCharArray();
        for (int i = 0; i + 1 < chars.length; i++) {
            // Both the marker and the following code char become NUL, so digits inside colour
            // codes are not matched while the indices still line up with src.
            if (chars[i] == '§') { chars[i] = 0; chars[i + 1] = 0; i++; }
        }
        String clean = new String(chars);
        Matcher mo = NUMBER.matcher(clean);
        List<int[]> spans = new ArrayList<>();
        List<String> signs = new ArrayList<>();
        while (mo.find()) {
            spans.add(new int[]{mo.start(), mo.end()});
            signs.add(mo.group(1) == null ? "" : mo.group(1));
        }
        // The template is shown unchanged unless it holds exactly one number per effect, because
        // numbers are paired with effects by position.
        if (spans.size() != effs.size()) return src;
        StringBuilder sb = new StringBuilder();
        int last = 0;
        for (int i = 0; i < spans.size(); i++) {
            int[] sp = spans.get(i);
            GachaDefs.Effect e = effs.get(i);
            // The sign is taken from the template and the magnitude from the effect, so the
            // template decides whether "+" or "-" is shown.
            String sign = signs.get(i);
            String num;
            if ("attr_flat".equals(e.kind)) num = sign + Math.abs(scaleFlat(e.val));
            else {
                // Non-flat effects are fractions shown as whole percents, always with a "%": 0.153
                // becomes "15%".
                long pct = Math.round(Math.abs(e.val) * 100);
                num = sign + pct + "%";
            }
            // Text is copied from src, not clean, so the colour codes survive around the
            // substituted numbers.
            sb.append(src, last, sp[0]).append(num);
            last = sp[1];
        }
        sb.append(src.substring(last));
        return sb.toString();
    }

    // ============ 词条 + 套装 数值汇总 ============
    /**
     * 词条+套装 共同作用在给定属性上的效果：{pct, flat}，pct 按 capPct(attr) 封顶，
     * flat 按 SET_CAP_FLAT 封顶（默认 SET_CAP_FLAT_DEF）。
     */
    public static double[] attrBonus(List<String> affixes, String attrName, List<GachaDefs.Effect> setEffects) {
        double pct = 0, flat = 0;
        // Affix effects and set effects are summed together before any cap, so one cap bounds
        // their combined total.
        for (String k : affixes)
            for (GachaDefs.Effect e : affixEffs(k)) {
                if ("attr_pct".equals(e.kind) && attrName.equals(e.attr)) pct += e.val;
                else if ("attr_flat".equals(e.kind) && attrName.equals(e.attr)) flat += e.val;
            }
        if (setEffects != null)
            for (GachaDefs.Effect e : setEffects) {
                if ("attr_pct".equals(e.kind) && attrName.equals(e.attr)) pct += e.val;
                else if ("attr_flat".equals(e.kind) && attrName.equals(e.attr)) flat += e.val;
            }
        double pcap = capPct(attrName);
        // For example, affixes giving +0.3 attack speed plus a set effect of +0.1 sum to 0.4 and
        // are clamped to 0.25.
        pct = Math.max(-pcap, Math.min(pcap, pct));
        double cap = SET_CAP_FLAT.getOrDefault(attrName, SET_CAP_FLAT_DEF);
        // The flat cap is looked up per attribute, so a HEALTH total of 25 becomes 20.
        flat = Math.max(-cap, Math.min(cap, flat));
        return new double[]{pct, flat};
    }

    /** 只取百分比部分 */
    public static double attrPct(List<String> affixes, String attrName, List<GachaDefs.Effect> setEffects) {
        return attrBonus(affixes, attrName, setEffects)[0];
    }

    private static Iterable<GachaDefs.Effect> iter(List<String> affixes, List<GachaDefs.Effect> setEffects) {
        // Merges affix effects and set effects into one list so each multiplier method runs a
        // single scan.
        List<GachaDefs.Effect> all = new ArrayList<>();
        for (String k : affixes) all.addAll(affixEffs(k));
        if (setEffects != null) all.addAll(setEffects);
        return all;
    }

    public static double hurtKeep(List<String> affixes, List<GachaDefs.Effect> setEffects) {
        double k = 1;
        // Effects multiply rather than add: -0.2 and -0.3 give 0.8·0.7 = 0.56, which is then
        // raised to the 0.60 floor.
        for (GachaDefs.Effect e : iter(affixes, setEffects)) if ("hurt_keep".equals(e.kind)) k *= (1 + e.val);
        return Math.max(SET_CAP_KEEP_MIN, Math.min(SET_CAP_KEEP_MAX, k));
    }

    /** 火焰减免（fire_keep）：各效果相乘。 */
    public static double fireKeep(List<String> affixes, List<GachaDefs.Effect> setEffects) {
        double k = 1;
        // Same multiply-then-clamp rule as hurtKeep, with the wider fire range.
        for (GachaDefs.Effect e : iter(affixes, setEffects)) if ("fire_keep".equals(e.kind)) k *= (1 + e.val);
        // 钳到 [SET_CAP_FIRE_MIN, SET_CAP_FIRE_MAX]
        return Math.max(SET_CAP_FIRE_MIN, Math.min(SET_CAP_FIRE_MAX, k));
    }

    /** 攻击吸血比例（drain）：多件叠加累加，封顶 SET_CAP_DRAIN（≤25%）。 */
    public static double drainRatio(List<String> affixes, List<GachaDefs.Effect> setEffects) {
        double v = 0;
        // Drain adds up, and only an upper cap applies to the total.
        for (GachaDefs.Effect e : iter(affixes, setEffects)) if ("drain".equals(e.kind)) v += e.val;
        return Math.min(SET_CAP_DRAIN, v);
    }

    public static double outRatio(List<String> affixes, List<GachaDefs.Effect> setEffects) {
        double v = 1;
        // Each out_pct effect multiplies the outgoing damage ratio; the product is clamped to
        // 0.70–1.45.
        for (GachaDefs.Effect e : iter(affixes, setEffects)) if ("out_pct".equals(e.kind)) v *= (1 + e.val);
        return Math.max(SET_CAP_OUT_MIN, Math.min(SET_CAP_OUT_MAX, v));
    }

    /** 点燃敌人时的输出倍率（out_burning）：各效果相乘。 */
    public static double burnRatio(List<String> affixes, List<GachaDefs.Effect> setEffects) {
        double v = 1;
        // Burning bonuses compound the same way and are clamped to 0.50–1.60.
        for (GachaDefs.Effect e : iter(affixes, setEffects)) if ("out_burning".equals(e.kind)) v *= (1 + e.val);
        return Math.max(SET_CAP_BURN_MIN, Math.min(SET_CAP_BURN_MAX, v));
    }

    /** 对某防御值的递减减伤率 [0, HURT_MAX)。 */
    public static double reduceOf(double defense) {
        // Negative defence is treated as zero, so the reduction is never negative.
        double d = Math.max(0, defense);
        return HURT_MAX * d / (d + HURT_K);
    }

    /** 余下乘数 = (1-目标防御减伤)/(1-引擎护甲减伤)，钳到 [KEEP_MIN, KEEP_MAX]。 */
    public static double extraKeep(double defTarget, double engineArmor) {
        // Engine armour reduces linearly by 4% a point up to the 80% cap: 10 armour gives 0.40.
        double rEng = Math.min(ENGINE_CAP, ENGINE_PER * Math.max(0, engineArmor));
        double rTgt = reduceOf(defTarget);
        if (rEng >= 0.999) return KEEP_MIN;
        // With target defence 4.25 (reduction ≈ 0.485) and engine armour 10, k = 0.515/0.6 ≈
        // 0.858, which falls inside the clamp range.
        double k = (1 - rTgt) / (1 - rEng);
        return Math.max(KEEP_MIN, Math.min(KEEP_MAX, k));
    }

    /**
     * 一件的护甲(def)与韧性(tough)：
     *   tough = 基础tough × (1+品质) × (1+tough% 词条)
     *   def   = 材质def   × (1+品质) × (1+def%   词条) + tough×[T_TOUGH_TO_ARMOR]
     */
    public static double[] baseAndExtra(int slot, double baseTough, String mat, String qual, List<String> affixes) {
        int[] row = GachaDefs.MAT_ARMOR.get(mat);
        // slot % 4 picks a column of the material row; an unknown material uses a base defence of
        // 6.
        double baseDef = row != null ? row[slot % 4] : 6d;
        double scale = 1 + GachaDefs.QUAL_DEF.getOrDefault(qual, 0d);
        // Quality scales both values before affixes: base 6 with quality 0.2 gives 7.2, and a
        // def_pct affix of 0.1 then gives 7.92.
        double d = baseDef * scale, t = baseTough * scale;
        double dk = 0, tk = 0;
        for (String k : affixes)
            for (GachaDefs.Effect e : affixEffs(k)) {
                // Percent affixes of each kind are summed first and applied once, so they add to
                // each other rather than compound.
                if ("def_pct".equals(e.kind)) dk += e.val;
                else if ("tough_pct".equals(e.kind)) tk += e.val;
            }
        d *= (1 + dk); t *= (1 + tk);
        d += t * T_TOUGH_TO_ARMOR;
        // Both results are rounded to two decimals.
        return new double[]{round2(d), round2(t)};
    }

    // ============ 武器 ============
    public static double weaponGain(String mat, String qual) {
        // Unknown materials count as 1.0 and unknown qualities as 0.
        double mul = GachaDefs.MAT_MUL.getOrDefault(mat, 1.0) * GachaDefs.MAT_FIXED
                * (1 + GachaDefs.QUAL_DEF.getOrDefault(qual, 0d));
        // A combination with twice the weakest multiplier gains (2-1)·0.5 = 0.5; the result is
        // held between 0 and WEAPON_GAIN_MAX.
        return Math.max(0, Math.min(WEAPON_GAIN_MAX, (mul / WEAPON_MUL_MIN - 1) * WP_GAIN));
    }

    /** 输出倍率封顶：out_pct 上限 × (1 + 武器最大增益)。 */
    public static double outCap() {
        // Lets the out cap grow by the largest weapon gain, so the best weapon can reach 1.45
        // times (1 + WEAPON_GAIN_MAX).
        return SET_CAP_OUT_MAX * (1 + WEAPON_GAIN_MAX);
    }

    public static double weaponAtk(String item, String mat, String qual) {
        // Items without a base attack get 0; the scaled value is rounded to two decimals.
        return round2(GachaSets.WEAPON_ATK.getOrDefault(item, 0).intValue() * (1 + weaponGain(mat, qual)));
    }

    public static int reforgeCost(int lockedCount) {
        double m = REFORGE_MUL.getOrDefault(lockedCount, 4.0);
        // For example, 2 locked affixes cost round(1·2.2) = 2, and the result never drops below 1.
        return Math.max(1, (int) Math.round(DRAW_COST * m));
    }

    private static double round2(double v) { return Math.round(v * 100) / 100.0; }

    // ============ 套装统计 + 效果 ============
    public static Map<String, Integer> setCounts(List<Entry> worn) {
        Map<String, Integer> cnt = new HashMap<>();
        for (Entry e : worn) {
            // Null slots, such as empty equipment positions, are skipped.
            if (e == null) continue;
            String k = e.setKey();
            // Pieces without a set are not counted.
            if (!k.isEmpty()) cnt.merge(k, 1, Integer::sum);
        }
        return cnt;
    }

    public static List<String> activeSets(List<Entry> worn) {
        Map<String, Integer> cnt = setCounts(worn);
        List<String> out = new ArrayList<>();
        // Walking SET_KEYS keeps the result in that fixed order whatever order the pieces are worn
        // in. Each key needs a SET_BY_KEY entry so its need threshold can be read.
        for (String k : GachaSets.SET_KEYS)
            if (cnt.getOrDefault(k, 0) >= GachaSets.SET_BY_KEY.get(k).need) out.add(k);
        return out;
    }

    /** 一件自身 se 中属于其套装的效果（去重）。 */
    public static List<GachaSets.SetEffect> itemSetEffects(Entry d) {
        List<GachaSets.SetEffect> out = new ArrayList<>();
        if (d == null || d.se == null) return out;
        String k = d.setKey();
        for (String id : d.se) {
            GachaSets.SetEffect e = GachaSets.SET_EFF.get(id);
            // Ids that are unknown or belong to another set are ignored, and an effect listed
            // twice counts once.
            if (e != null && k.equals(GachaSets.SET_EFF_SET.get(id)) && !out.contains(e)) out.add(e);
        }
        return out;
    }

    /**
     * 穿戴中属于已激活套装（active）的各件，其 se 效果汇总后逐属性封顶（见 capSetEffects）。
     * active 为 null 时不计任何套装效果。
     */
    public static List<GachaDefs.Effect> setEffects(List<Entry> worn, List<String> active) {
        List<GachaDefs.Effect> raw = new ArrayList<>();
        for (Entry d : worn) {
            if (d == null) continue;
            String k = d.setKey();
            // A piece adds effects only when its own set is active, so a lone piece of an inactive
            // set adds nothing.
            if (k.isEmpty() || active == null || !active.contains(k)) continue;
            for (GachaSets.SetEffect e : itemSetEffects(d)) raw.addAll(e.effects);
        }
        // The raw effects of all qualifying pieces are merged and capped, and the result is what
        // attrBonus and the multiplier methods expect as setEffects.
        return capSetEffects(raw);
    }

    /** 逐属性聚合并封顶：百分比加总后钳 ±SET_CAP_PCT；绝对值加总后钳 ±SET_CAP_FLAT；
     *  倍率类（hurt_keep/out_pct/fire_keep/out_burning）相乘后钳回各自区间；
     *  drain 加总封顶 SET_CAP_DRAIN；effect 药水取最大等级。 */
    private static List<GachaDefs.Effect> capSetEffects(List<GachaDefs.Effect> effs) {
        // 百分比属性 / 绝对值 按 attr 分组加总（pct 钳 ±SET_CAP_PCT；flat 钳 ±SET_CAP_FLAT）
        Map<String, Double> pct = new HashMap<>();
        // Flat sums are kept per attribute and capped per attribute below.
        Map<String, Double> flat = new HashMap<>();
        // Potions keep the highest level seen, so two pieces granting level 1 and level 2 give
        // level 2.
        Map<String, Integer> potion = new HashMap<>();  // effect 药水 取最大等级
        // Multipliers start at 1 and drain at 0, so with no effects of a kind nothing is emitted
        // for it.
        double keep = 1, out = 1, fire = 1, burn = 1; double drain = 0;  // 倍率类 相乘，各自封顶
        for (GachaDefs.Effect e : effs) {
            switch (e.kind) {
                case "attr_pct" -> pct.merge(e.attr, e.val, Double::sum);
                case "attr_flat" -> flat.merge(e.attr, e.val, Double::sum);
                case "hurt_keep" -> keep *= (1 + e.val);
                case "out_pct" -> out *= (1 + e.val);
                case "out_burning" -> burn *= (1 + e.val);
                case "fire_keep" -> fire *= (1 + e.val);
                case "drain" -> drain += e.val;
                // The level is truncated to an int before the max is taken.
                case "effect" -> potion.merge(e.attr, (int) e.val, Math::max);
            }
        }
        List<GachaDefs.Effect> res = new ArrayList<>();
        for (Map.Entry<String, Double> en : pct.entrySet()) {
            // Set percent totals use the flat ±SET_CAP_PCT, not the per-attribute capPct;
            // attrBonus applies capPct later.
            double v = Math.max(-SET_CAP_PCT, Math.min(SET_CAP_PCT, en.getValue()));
            // Totals that cancel to roughly zero are dropped rather than emitted.
            if (Math.abs(v) > 1e-9) res.add(new GachaDefs.Effect("attr_pct", en.getKey(), round4(v)));
        }
        for (Map.Entry<String, Double> en : flat.entrySet()) {
            double cap = SET_CAP_FLAT.getOrDefault(en.getKey(), SET_CAP_FLAT_DEF);
            double v = Math.max(-cap, Math.min(cap, en.getValue()));
            if (Math.abs(v) > 1e-9) res.add(new GachaDefs.Effect("attr_flat", en.getKey(), round4(v)));
        }
        // Each product is clamped, then turned back into a delta by subtracting 1, matching the (1
        // + val) form the readers use. For example, a product of 0.5 is clamped to 0.60 and
        // emitted as -0.4.
        if (Math.abs(keep - 1) > 1e-6) res.add(new GachaDefs.Effect("hurt_keep", null, round4(clamp(keep, SET_CAP_KEEP_MIN, SET_CAP_KEEP_MAX) - 1)));
        if (Math.abs(out - 1) > 1e-6) res.add(new GachaDefs.Effect("out_pct", null, round4(clamp(out, SET_CAP_OUT_MIN, SET_CAP_OUT_MAX) - 1)));
        if (Math.abs(fire - 1) > 1e-6) res.add(new GachaDefs.Effect("fire_keep", null, round4(clamp(fire, SET_CAP_FIRE_MIN, SET_CAP_FIRE_MAX) - 1)));
        if (Math.abs(burn - 1) > 1e-6) res.add(new GachaDefs.Effect("out_burning", null, round4(clamp(burn, SET_CAP_BURN_MIN, SET_CAP_BURN_MAX) - 1)));
        // Only a positive drain total is emitted, capped at 0.25.
        if (drain > 0) res.add(new GachaDefs.Effect("drain", null, round4(Math.min(SET_CAP_DRAIN, drain))));
        for (Map.Entry<String, Integer> en : potion.entrySet())
            res.add(new GachaDefs.Effect("effect", en.getKey(), en.getValue()));
        return res;
    }

    private static double clamp(double v, double lo, double hi) { return Math.max(lo, Math.min(hi, v)); }

    /**
     * Rounds to four decimals so that stored set values stay short.
     */
    private static double round4(double v) { return Math.round(v * 10000) / 10000.0; }

    // ============ 编解码 ============
    public static CompoundTag encode(Entry e) {
        // The short keys written here ("v", "i", "p", "m", "q", "a", "se") are the ones decode
        // reads back.
        CompoundTag t = new CompoundTag();
        t.m_128405_("v", e.v);
        t.m_128359_("i", e.item);
        t.m_128405_("p", e.slot);
        t.m_128359_("m", e.mat);
        t.m_128359_("q", e.qual);
        ListTag a = new ListTag();
        // Affixes and set effects go into string lists, in list order.
        for (String k : e.affixes) a.add(StringTag.m_129297_(k));
        t.m_128365_("a", a);
        ListTag se = new ListTag();
        for (String k : e.se) se.add(StringTag.m_129297_(k));
        t.m_128365_("se", se);
        return t;
    }

    /**
     * 兼容 v1/v2：无 p → slot=1；无 se → 无套装效果。缺字段、版本不符或材质/品质未定义 → null。
     */
    public static Entry decode(CompoundTag t) {
        // A tag is rejected when it is null, empty, or missing the version or item.
        if (t == null || t.m_128456_() || !t.m_128441_("v") || !t.m_128441_("i")) return null;
        int v = t.m_128451_("v");
        if (v != 1 && v != 2) return null;
        String mat = t.m_128461_("m"), qual = t.m_128461_("q");
        // An unknown material or quality rejects the whole entry instead of using defaults.
        if (!GachaDefs.MAT_MUL.containsKey(mat) || !GachaDefs.QUAL_BY_KEY.containsKey(qual)) return null;
        String item = t.m_128461_("i");
        // v1 entries have no slot, so they default to slot 1.
        int slot = t.m_128441_("p") ? t.m_128451_("p") : 1;
        // 丢弃未知词条 key 与同源重复词条；套装效果只保留属于本件套装的
        LinkedHashSet<String> seen = new LinkedHashSet<>(); List<String> kept = new ArrayList<>();
        if (t.m_128441_("a")) {
            ListTag a = t.m_128437_("a", 8);
            for (int i = 0; i < a.size(); i++) {
                String k = a.m_128778_(i);
                if (GachaAffixes.affixOf(k) != null) {
                    String b = GachaAffixes.baseOf(k);
                    // Only the first affix of each base is kept, so a second tier of the same base
                    // is dropped.
                    if (!seen.contains(b)) { seen.add(b); kept.add(k); }
                }
            }
        }
        List<String> se = new ArrayList<>();
        if (t.m_128441_("se")) {
            // If the item has no set, setKey is empty, and no set-effect id belongs to the empty
            // set, so all are dropped.
            String setKey = GachaSets.GROUP_OF.getOrDefault(item, "");
            ListTag l = t.m_128437_("se", 8);
            for (int i = 0; i < l.size(); i++) {
                String id = l.m_128778_(i);
                // Ids of other sets and repeated ids are discarded.
                if (setKey.equals(GachaSets.SET_EFF_SET.get(id)) && !se.contains(id)) se.add(id);
            }
        }
        // The stored version is kept rather than being raised to DATA_VER.
        return new Entry(v, item, slot, mat, qual, kept, se);
    }

    // ============ 显示 ============
    /** 物品名：<品质色><品质> <材质> <词条...> <部位>，有套装时追加（套装名） */
    public static String nameOf(Entry d) {
        if (d == null) return "?";
        StringBuilder sb = new StringBuilder();
        // The quality colour code comes first so the whole name takes that colour until the reset.
        sb.append(GachaDefs.qualColor(d.qual)).append(GachaDefs.qualName(d.qual)).append(' ');
        sb.append(GachaDefs.matName(d.mat));
        // Unknown affix keys are left out of the name.
        for (String k : d.affixes) { GachaDefs.Affix a = GachaAffixes.affixOf(k); if (a != null) sb.append(' ').append(a.name); }
        // "§r" resets the formatting, so the set suffix after it is not coloured with the quality.
        sb.append(' ').append(GachaSets.pieceCn(d.item, d.slot)).append("§r");
        String set = d.setKey();
        // The set name is looked up from SET_BY_KEY, so every grouped item's key must have an
        // entry there.
        if (!set.isEmpty()) sb.append("（").append(GachaSets.SET_BY_KEY.get(set).name).append("）");
        return sb.toString();
    }

    /**
     * 仓库格显示名：品质色 + 套装名 + 部位名；无套装时为 品质色 + 部位名。
     */
    public static String cellName(Entry d) {
        if (d == null) return "?";
        String set = d.setKey();
        String grp = set.isEmpty() ? "" : GachaSets.SET_BY_KEY.get(set).name;
        // Set and piece names are joined with no separator.
        return GachaDefs.qualColor(d.qual) + grp + GachaSets.pieceCn(d.item, d.slot);
    }

    /** 是否为扭蛋物品（路径属于某个套装分组） */
    public static boolean isGachaItem(String itemPath) { return GachaSets.GROUP_OF.containsKey(itemPath); }

    /** 一行一件：`item|材质|品质|setKey` */
    public static String encodeRow(Entry e) {
        // Pipe-separated; a piece without a set ends with a trailing "|".
        return e.item + "|" + e.mat + "|" + e.qual + "|" + e.setKey();
    }
}
