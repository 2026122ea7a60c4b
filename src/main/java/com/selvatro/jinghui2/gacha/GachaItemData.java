/*
 * Reads and writes a forged piece's data as a compound stored under the "gacha" key of an item's
 * NBT, decoding and encoding it through GachaData. It also resolves this mod's items by path in
 * the jing_hui2 namespace. The lore methods turn a decoded entry into coloured tooltip lines: a
 * name line, an attack or defence line, one line per known affix, and set lines. The ItemStack
 * overload adds an attack-speed line for weapons right after the name.
 */
package com.selvatro.jinghui2.gacha;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 锻造件在物品 NBT 上的读写与 tooltip 文本.
 */
public final class GachaItemData {

    private GachaItemData() {}

    /** 物品 NBT 中锻造数据的键. */
    public static final String TAG = "gacha";

    /**
     * Returns null for null or empty stacks and for stacks without the key, so a null check serves
     * as the is-forged test, as in isGacha.
     */
    public static GachaData.Entry get(ItemStack st) {
        if (st == null || st.m_41619_()) return null;
        CompoundTag root = st.m_41783_();
        if (root == null || !root.m_128441_(TAG)) return null;
        return GachaData.decode(root.m_128469_(TAG));
    }

    public static void set(ItemStack st, GachaData.Entry e) {
        // Replaces any earlier entry stored under TAG.
        st.m_41784_().m_128365_(TAG, GachaData.encode(e));
    }

    public static void clear(ItemStack st) {
        CompoundTag root = st.m_41783_();
        // A stack with no tag at all is left unchanged.
        if (root != null) root.m_128473_(TAG);
    }

    public static boolean isGacha(ItemStack st) {
        return get(st) != null;
    }

    /** 按本 mod 的物品路径取 Item. */
    public static Item itemOf(String path) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("jing_hui2", path));
    }

    public static String pathOf(ItemStack st) {
        if (st == null || st.m_41619_()) return null;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(st.m_41720_());
        // Only items in the jing_hui2 namespace give a path; items from vanilla or other mods give
        // null.
        return (id != null && "jing_hui2".equals(id.m_135827_())) ? id.m_135815_() : null;
    }

    /** 按物品路径创建带锻造数据的 ItemStack; 物品不存在时返回空栈. */
    public static ItemStack create(String itemPath, GachaData.Entry e) {
        Item it = itemOf(itemPath);
        // A null lookup returns the shared empty stack rather than null.
        if (it == null) return ItemStack.f_41583_;
        ItemStack st = new ItemStack(it);
        set(st, e);
        return st;
    }

    /** tooltip 文本: 名称、攻防行、词条与套装效果 */
    public static List<String> lore(GachaData.Entry e, List<String> active) {
        List<String> out = new ArrayList<>();
        // A null entry gives an empty list, which the overload below returns unchanged.
        if (e == null) return out;
        out.add(GachaData.nameOf(e));
        // The weapon line takes weaponAtk, the base from WEAPON_ATK (0 if absent), 1 + weaponGain,
        // the material multiplier (default 1.0) and 1 + the quality value (default 0).
        if (e.isWeapon()) {
            double g = GachaData.weaponGain(e.mat, e.qual);
            out.add(String.format("\u00a77\u653b\u51fb\u529b \u00a7f%.1f\u00a77   \u00a78(\u57fa\u7840 %d \u00d7%.2f\uff0c\u6750\u8d28 \u00d7%.2f\uff0c\u54c1\u8d28 \u00d7%.2f)",
                    GachaData.weaponAtk(e.item, e.mat, e.qual), GachaSets.WEAPON_ATK.getOrDefault(e.item, 0),
                    1 + g, GachaDefs.MAT_MUL.getOrDefault(e.mat, 1.0),
                    1 + GachaDefs.QUAL_DEF.getOrDefault(e.qual, 0d)));
        } else {
            // The armour line shows index 0 and index 1 of baseAndExtra, the material tier name
            // ("?" if absent) and the quality factor.
            int[] base = GachaSets.baseOf(e.item);
            double[] defTough = GachaData.baseAndExtra(e.slot, base[1], e.mat, e.qual, e.affixes);
            out.add(String.format("\u00a77\u9632\u5fa1 \u00a7f%.1f\u00a77 \u00b7 \u97e7\u6027 \u00a7f%.1f\u00a77   \u00a78(\u7167\u539f\u7248 %s \u5957\uff0c\u54c1\u8d28 \u00d7%.2f)",
                    defTough[0], defTough[1], GachaDefs.MAT_TIER_CN.getOrDefault(e.mat, "?"),
                    1 + GachaDefs.QUAL_DEF.getOrDefault(e.qual, 0d)));
        }
        for (String k : e.affixes) {
            GachaDefs.Affix af = GachaAffixes.affixOf(k);
            // Keys that affixOf cannot find are skipped; af.good selects one of the two colour
            // prefixes.
            if (af == null) continue;
            out.add(String.format("%s[%s]\u00a7f%s \u00a77%s", af.good ? "\u00a7a" : "\u00a7c",
                    GachaDefs.tierCn(GachaAffixes.tierOf(k)), af.name, GachaData.affixDesc(k)));
        }
        String sk = e.setKey();
        // Set lines appear only for pieces with a non-empty setKey, and that key is expected to
        // exist in SET_BY_KEY.
        if (!sk.isEmpty()) {
            // A null active list counts as inactive; activation changes only the prefix and the
            // trailing marker.
            boolean on = active != null && active.contains(sk);
            List<GachaSets.SetEffect> ses = GachaData.itemSetEffects(e);
            out.add(String.format("%s\u00a7d\u3010%s\u3011\u00a77\u96c6\u9f50 \u00a7f%d \u4ef6\u00a77 \u6fc0\u6d3b\uff08\u8fd9\u4ef6\u5e26 %d \u6761\uff09%s",
                    on ? "\u00a7a\u2714 " : "\u00a78", GachaSets.SET_BY_KEY.get(sk).name,
                    GachaSets.SET_BY_KEY.get(sk).need, ses.size(), on ? "\u00a7a\uff08\u5df2\u6fc0\u6d3b\uff09" : ""));
            // 逐条列出本件带的套装效果
            for (GachaSets.SetEffect se : ses) out.add("\u00a7f  \u00b7 " + se.cn + " \u00a77" + se.desc);
        }
        return out;
    }

    /**
     * 带攻速行的锻造件 tooltip.
     * 武器在名称行后插入攻速; 有攻速词条时附基础值与词条占比.
     */
    public static List<String> lore(ItemStack st, GachaData.Entry e, List<String> active) {
        List<String> out = lore(e, active);
        // Null entries and non-weapons get the plain lore.
        if (e == null || !e.isWeapon()) return out;
        double base = baseAttackSpeed(st);
        // pct is a fraction, so a base of 1.6 with pct 0.25 shows 2.00 and +25%.
        double pct = GachaData.attrPct(e.affixes, "ATTACK_SPEED", null);
        String line;
        if (Math.abs(pct) < 1e-6) {
            line = String.format("\u00a77\u653b\u901f \u00a7f%.2f", base);
        } else {
            line = String.format("\u00a77\u653b\u901f \u00a7f%.2f\u00a78\uff08\u57fa\u7840 \u00a7f%.2f\u00a78\uff0c\u8bcd\u6761 %s%.0f%%\u00a78\uff09",
                    base * (1 + pct), base, pct > 0 ? "\u00a7a+" : "\u00a7c", pct * 100);
        }
        // A non-null entry always adds the name line first, so the index here is 1.
        out.add(Math.min(1, out.size()), line); // 插在名称行之后
        return out;
    }

    /** 基础攻速 = 4.0 + 主手 ADDITION 式 ATTACK_SPEED 修饰之和 */
    public static double baseAttackSpeed(ItemStack st) {
        // Example: an item with a single −2.4 ADDITION modifier gives 4.0 − 2.4 = 1.6.
        double base = 4.0;
        if (st != null && !st.m_41619_()) {
            for (Map.Entry<Attribute, AttributeModifier> en : st.m_41638_(EquipmentSlot.MAINHAND).entries()) {
                // Only ADDITION modifiers on this one attribute are summed, and other operations
                // are ignored.
                if (en.getKey() == Attributes.f_22283_) {
                    AttributeModifier m = en.getValue();
                    if (m.m_22217_() == AttributeModifier.Operation.ADDITION) {
                        base += m.m_22218_();
                    }
                }
            }
        }
        return base;
    }
}
