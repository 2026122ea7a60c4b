/*
 * Once per call to tick, each online player's worn forged pieces (the four armour slots plus the
 * main hand) are gathered, and their affixes and active set effects are summed per attribute,
 * clamped, and written as attribute modifiers whose UUIDs derive from fixed names, so each pass
 * replaces rather than stacks them. The same pass builds a Snapshot of damage multipliers into a
 * per-player cache that damage code reads through snapshot. It also keeps set potion effects
 * topped up and scales horizontal motion in water, in lava or while sneaking. Cache entries for
 * players no longer found on the server are dropped at the end of tick.
 */
package com.selvatro.jinghui2.gacha;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * 套装效果与属性的运行时应用.
 *
 * <p>汇总装备栏(4 护甲 + 主手)的锻造件, 把词条与套装效果折算成属性修饰(按 UUID 删除-重加, 不堆叠),
 * 再把集齐套效果中的药效应用为短时效果.
 *
 * <p>结算用的快照由本类维护, 供伤害结算读取.
 */
public final class GachaEffects {

    /**
     * Only static members, so the class is never instantiated.
     */
    private GachaEffects() {}

    /** 供结算钩子读取的快照. */
    public static final class Snapshot {
        /** 超出引擎最低保底的防御部分占比 */
        public double extraKeep = 1.0;
        /**
         * Multipliers default to 1.0 and ratios to 0.0, which means a freshly built Snapshot is
         * exactly the no-bonus state.
         */
        public double hurtKeep = 1.0;    // 受到伤害乘数
        public double fireKeep = 1.0;    // 受到火焰伤害乘数
        public double drain = 0.0;       // 攻击吸血比
        public double outPct = 1.0;      // 出伤乘数
        public double burnPct = 1.0;     // 目标着火时的出伤乘数
        public double weaponGain = 0.0;  // 武器自身攻击加成(单独乘)
    }

    /**
     * Keyed by player UUID: recompute writes it, snapshot reads it and tick prunes it. A player
     * wearing nothing forged has no entry.
     */
    private static final Map<UUID, Snapshot> CACHE = new HashMap<>();

    /** 取某玩家当前快照(无装备时为默认无加成). */
    public static Snapshot snapshot(ServerPlayer p) {
        Snapshot s = CACHE.get(p.m_20148_());
        // A missing entry yields a new default object on each call, so writes to that object are
        // not kept.
        return s == null ? new Snapshot() : s;
    }

    /** 重算所有在线玩家的属性修饰 + 集齐药效, 并清掉已离线玩家的快照. */
    public static void tick(MinecraftServer server) {
        // Every online player is recomputed on each call, so modifiers follow gear changes within
        // one call; how often tick runs is up to its caller.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            recompute(p);
        }
        // Pruning runs after the loop. An entry is dropped when looking its UUID up in the
        // server's player list gives null.
        CACHE.keySet().removeIf(id -> server.m_6846_().m_11259_(id) == null);
    }

    // ======================= 核心 =======================

    private static void recompute(ServerPlayer p) {
        // 收集穿戴中的锻造件(防具 4 槽 + 主手)
        List<GachaData.Entry> worn = new ArrayList<>();
        List<ItemStack> stacks = new ArrayList<>();
        // Stacks that are empty or that have no forge data (get returns null) are ignored.
        for (ItemStack st : p.m_150109_().f_35975_) {
            if (st.m_41619_()) continue;
            GachaData.Entry e = GachaItemData.get(st);
            if (e != null) { worn.add(e); stacks.add(st); }
        }
        // The main-hand stack is read once here and reused below for the outgoing-damage snapshot.
        ItemStack main = p.m_21205_();
        if (!main.m_41619_()) {
            GachaData.Entry e = GachaItemData.get(main);
            if (e != null) { worn.add(e); stacks.add(main); }
        }
        // With nothing forged worn, every modifier is removed and the cache entry is dropped, so
        // snapshot falls back to defaults. Effects given earlier are no longer refreshed, and the
        // movement step is skipped.
        if (worn.isEmpty()) {
            clearAll(p);
            CACHE.remove(p.m_20148_());
            return;
        }

        // Active set keys are derived from the whole worn list, and setEffects then returns what
        // those sets grant.
        List<String> active = GachaData.activeSets(worn);
        List<GachaDefs.Effect> setEff = GachaData.setEffects(worn, active);

        Snapshot snap = new Snapshot();

        // 1) 汇总属性词条 + 套装的属性效果
        for (String attrName : GachaDefs.REAL_ATTRS) {
            // For each attribute, the percentage and flat parts are summed separately, first from
            // every piece's affixes and then from set effects.
            double pct = 0, flat = 0;
            // 词条
            for (GachaData.Entry e : worn) {
                double[] pf = GachaData.attrBonus(e.affixes, attrName, null);
                pct += pf[0]; flat += pf[1];
            }
            // 套装属性效果
            double[] sp = sumSetAttr(setEff, attrName);
            pct += sp[0]; flat += sp[1];
            // 全套硬顶
            double pcap = GachaData.capPct(attrName);
            // Clamped symmetrically: with a cap of 0.5, a total of 0.8 becomes 0.5 and −0.7
            // becomes −0.5.
            pct = Math.max(-pcap, Math.min(pcap, pct));
            // Attributes with no flat cap entry use SET_CAP_FLAT_DEF (6), so 7.5 becomes 6.0.
            double cap = GachaData.SET_CAP_FLAT.getOrDefault(attrName, GachaData.SET_CAP_FLAT_DEF);
            flat = Math.max(-cap, Math.min(cap, flat));

            // Only the flat part is used for ABSORPTION; the percentage sum is discarded, and no
            // attribute modifier is written.
            if ("ABSORPTION".equals(attrName)) {
                // 吸收增益 → 真实吸收效果 amplifier=floor(flat/4)-1
                applyAbsorption(p, flat);
                continue;
            }
            Attribute attr = GachaAttributes.resolve(attrName);
            // Names that resolve to no attribute are skipped silently.
            if (attr == null) continue;
            // Additive attributes get a single ADDITION modifier (pct 0.1 and flat 0.2 give 0.3).
            // Other attributes get a MULTIPLY_BASE modifier for pct and a separate ADDITION
            // modifier for flat, under distinct keys so each can be removed on its own.
            if (GachaAttributes.isAdditive(attrName)) {
                // 整体 ADDITION: %↔flat 同量纲线性合成
                applyModifier(p, attr, attrName + "_add", pct + flat, AttributeModifier.Operation.ADDITION);
            } else {
                applyModifier(p, attr, attrName, pct, AttributeModifier.Operation.MULTIPLY_BASE);
                applyModifier(p, attr, attrName + "_flat", flat, AttributeModifier.Operation.ADDITION);
            }
        }

        // 2) 快照: 防具的基础防御合计与引擎护甲值
        double defTarget = 0;
        // Weapons are skipped, so defTarget is the sum of index 0 of baseAndExtra over armour
        // pieces only.
        for (GachaData.Entry e : worn) {
            if (e.isWeapon()) continue;
            int[] base = GachaSets.baseOf(e.item);
            double[] defTough = GachaData.baseAndExtra(e.slot, base[1], e.mat, e.qual, e.affixes);
            defTarget += defTough[0]; // 基础
        }
        double engineArmor = p.m_21230_();
        // extraKeep compares the forged base-defence total with the value read from the player on
        // the line above.
        snap.extraKeep = GachaData.extraKeep(defTarget, engineArmor);
        // 快照 HURT/FIRE/DRAIN: 实例词条 + 套装效果
        snap.hurtKeep = GachaData.hurtKeep(collectAffixKeys(worn), setEff);
        snap.fireKeep = GachaData.fireKeep(collectAffixKeys(worn), setEff);
        snap.drain = GachaData.drainRatio(collectAffixKeys(worn), setEff);
        // 出伤 OUT: 仅主手武器的词条与套装效果计入, 乘武器自身加成, 夹在 [0.7, outCap] 内.
        List<String> mainAff = new ArrayList<>();
        List<GachaDefs.Effect> mainSet = new ArrayList<>();
        // Without a forged main-hand item, mainAff and mainSet stay empty and weaponGain stays 0.
        // Set effects count toward outgoing damage only when the main hand is forged.
        if (!main.m_41619_()) {
            GachaData.Entry mainEntry = GachaItemData.get(main);
            if (mainEntry != null) { mainAff.addAll(mainEntry.affixes); mainSet.addAll(setEff);
                snap.weaponGain = GachaData.weaponGain(mainEntry.mat, mainEntry.qual); }
        }
        double outRaw = GachaData.outRatio(mainAff, mainSet) * (1.0 + snap.weaponGain);
        // Always at least SET_CAP_OUT_MIN (0.7), even if outCap() is lower. E.g. outRatio 1.2 with
        // weaponGain 0.25 gives 1.5 before the cap.
        snap.outPct = Math.max(GachaData.SET_CAP_OUT_MIN, Math.min(GachaData.outCap(), outRaw));
        // burnPct uses the same main-hand-only inputs as outPct, but without weaponGain and
        // without a clamp.
        snap.burnPct = GachaData.burnRatio(mainAff, mainSet);

        // The snapshot is cached before steps 3 and 4, neither of which touches it.
        CACHE.put(p.m_20148_(), snap);

        // 3) 套装药效
        for (GachaDefs.Effect e : setEff) {
            // Only effects of kind "effect" are applied, and only when their attr maps to a potion
            // in resolvePotion.
            if (!"effect".equals(e.kind)) continue;
            MobEffect me = resolvePotion(e.attr);
            if (me == null) continue; // 非药效
            // Held while the set stays active (see keepEffect). The amplifier truncates e.val, so
            // 1.9 becomes 1.
            keepEffect(p, me, (int) e.val);
        }

        // 4) 水下/岩浆/潜行移速加成
        mobility(p);
    }

    /** 套装对某真实属性的 百分比/平坦 加成之和. */
    private static double[] sumSetAttr(List<GachaDefs.Effect> setEff, String attrName) {
        // Effects with another attr, or with a kind other than attr_pct or attr_flat, add nothing.
        // Index 0 holds pct and index 1 holds flat, the same layout recompute reads from
        // attrBonus.
        double pct = 0, flat = 0;
        for (GachaDefs.Effect e : setEff) {
            if (!attrName.equals(e.attr)) continue;
            if ("attr_pct".equals(e.kind)) pct += e.val;
            else if ("attr_flat".equals(e.kind)) flat += e.val;
        }
        return new double[]{pct, flat};
    }

    /** 本次穿戴所有件的词条 key. */
    private static List<String> collectAffixKeys(List<GachaData.Entry> worn) {
        // Duplicates are kept, so an affix present on two pieces counts twice.
        List<String> all = new ArrayList<>();
        for (GachaData.Entry e : worn) all.addAll(e.affixes);
        return all;
    }

    // ======================= 属性修饰 =======================

    private static UUID id(String key) {
        // Name-based (version 3) UUIDs make the id a pure function of the key, so the same
        // modifier is found again on later passes without any stored state.
        return UUID.nameUUIDFromBytes(("jing_hui2:gacha_" + key).getBytes(StandardCharsets.UTF_8));
    }

    private static void applyModifier(ServerPlayer p, Attribute attr, String key,
                                      double amount, AttributeModifier.Operation op) {
        AttributeInstance inst = p.m_21051_(attr);
        if (inst == null) return;
        // Appending the operation ordinal keeps the percentage and flat ids of one attribute
        // apart; clearAll rebuilds these same strings.
        UUID uid = id(key + "_" + op.ordinal());
        AttributeModifier cur = inst.m_22111_(uid);
        // A near-zero amount removes any existing modifier instead of keeping a no-op one.
        boolean zero = Math.abs(amount) < 1e-9;
        if (zero) {
            if (cur != null) inst.m_22120_(uid);
            return;
        }
        // The modifier is replaced only when its stored amount differs by more than 1e-9, so an
        // unchanged total is left in place.
        if (cur == null || Math.abs(cur.m_22218_() - amount) > 1e-9) {
            if (cur != null) inst.m_22120_(uid);
            inst.m_22118_(new AttributeModifier(uid, "jing_hui2_gacha_" + key, amount, op));
            // 最大生命上调时补满当前血
            if (attr == Attributes.f_22276_ && amount > (cur == null ? 0 : cur.m_22218_())) {
                p.m_21153_(p.m_21233_());
            }
        }
    }

    /** 吸收属性 → 对应 amplifier 的吸收效果(flat/4 向下取整 -1); amplifier<0 不给 */
    private static void applyAbsorption(ServerPlayer p, double flat) {
        // For example, flat 8 gives floor(2) − 1 = 1, flat 7.9 gives 0, and anything below 4 gives
        // −1, so nothing is applied.
        int amp = (int) Math.floor(flat / 4.0) - 1;
        // Nothing is cleared here, so an absorption effect given earlier simply lapses once flat
        // drops below 4.
        if (flat <= 0 || amp < 0) return;
        keepEffect(p, MobEffects.f_19617_, amp);
    }

    /**
     * Gives the effect for 80 ticks (4s) and refreshes it only once it runs low, is missing or is at
     * another level: re-adding it every pass would restart periodic effects such as regeneration
     * and give back absorption lost to damage.
     */
    private static void keepEffect(ServerPlayer p, MobEffect me, int amp) {
        MobEffectInstance cur = p.m_21124_(me);
        // The effect is refreshed when it is missing, at a different amplifier, or has 20 ticks or
        // fewer left. The new instance is non-ambient with no particles and a visible icon.
        if (cur == null || cur.m_19564_() != amp || cur.m_19557_() <= 20)
            p.m_7292_(new MobEffectInstance(me, 80, amp, false, false, true));
    }

    /** 净身: 清掉本 mod 全部修饰 */
    private static void clearAll(ServerPlayer p) {
        // Removes the three ids that applyModifier can create for each attribute, using the same
        // key strings. Potion and absorption effects are left to expire.
        for (String attrName : GachaDefs.REAL_ATTRS) {
            Attribute a = GachaAttributes.resolve(attrName);
            if (a == null) continue;
            AttributeInstance inst = p.m_21051_(a);
            if (inst == null) continue;
            inst.m_22120_(id(attrName + "_" + AttributeModifier.Operation.MULTIPLY_BASE.ordinal()));
            inst.m_22120_(id(attrName + "_flat_" + AttributeModifier.Operation.ADDITION.ordinal()));
            inst.m_22120_(id(attrName + "_add_" + AttributeModifier.Operation.ADDITION.ordinal()));
        }
    }

    // ======================= 移速效果 =======================

    /**
     * 水下/岩浆/潜行 移速: 各加成相加后夹在 [0.2, 2.0], 用于缩放水平移动向量.
     */
    private static void mobility(ServerPlayer p) {
        // attrValue gives 0 for a missing instance, which adds nothing to mult.
        double underwater = attrValue(p, GachaAttributes.UNDERWATER_SPEED.get());
        double lava = attrValue(p, GachaAttributes.LAVA_SPEED.get());
        double sneakSpeed = attrValue(p, GachaAttributes.SNEAKING_SPEED.get());
        double waterEff = attrValue(p, GachaAttributes.WATER_MOVEMENT_EFFICIENCY.get());
        double mult = 1.0;
        // Bonuses add up: in water with underwater 0.3 and waterEff 0.2, mult is 1.5. The full
        // attribute value is added, base included.
        if (p.m_20069_()) mult += underwater + waterEff;
        if (p.m_20077_()) mult += lava;
        if (p.m_6144_()) mult += sneakSpeed;
        // For example, a sneaking total of 2.6 becomes 2.0, and −0.5 becomes 0.2.
        mult = Math.max(0.2, Math.min(2.0, mult));
        // When the multiplier is 1, motion is left untouched and not marked.
        if (Math.abs(mult - 1.0) < 1e-6) return;
        Vec3 v = p.m_20184_();
        // 只缩放水平方向, 不动 y
        if (v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_ < 1e-6) return;
        // Only x and z are multiplied, and y is passed through unchanged.
        p.m_20334_(v.f_82479_ * mult, v.f_82480_, v.f_82481_ * mult);
        p.f_19864_ = true; // hurtMarked: the client moves the player, so the new motion is sent to it
    }

    private static double attrValue(ServerPlayer p, Attribute a) {
        AttributeInstance inst = p.m_21051_(a);
        return inst == null ? 0 : inst.m_22135_();
    }

    // ======================= 药效映射 =======================

    public static MobEffect resolvePotion(String name) {
        // Null or unknown names give null, which recompute treats as not a potion. Keys must match
        // these lowercase strings exactly.
        if (name == null) return null;
        return switch (name) {
            case "speed" -> MobEffects.f_19596_;
            case "slowness" -> MobEffects.f_19597_;
            case "haste" -> MobEffects.f_19598_;
            case "strength" -> MobEffects.f_19600_;
            case "jump_boost" -> MobEffects.f_19603_;
            case "regeneration" -> MobEffects.f_19605_;
            case "resistance" -> MobEffects.f_19606_;
            case "fire_resistance" -> MobEffects.f_19607_;
            case "absorption" -> MobEffects.f_19617_;
            case "saturation" -> MobEffects.f_19618_;
            case "health_boost" -> MobEffects.f_19616_;
            case "luck" -> MobEffects.f_19621_;
            case "night_vision" -> MobEffects.f_19611_;
            case "water_breathing" -> MobEffects.f_19608_;
            case "slow_falling" -> MobEffects.f_19591_;
            case "dolphins_grace" -> MobEffects.f_19593_;
            case "invisibility" -> MobEffects.f_19609_;
            case "glowing" -> MobEffects.f_19619_;
            case "levitation" -> MobEffects.f_19620_;
            default -> null;
        };
    }
}
