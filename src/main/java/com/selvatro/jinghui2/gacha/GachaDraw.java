/*
 * Runs gacha draws, affix rerolls and affix swaps for a server player, charging shards from the
 * player's inventory for each one. draw checks the material, takes one shard and advances the pity
 * counter kept in the player's persistent data. It then builds the result with GachaData.rollItem
 * and hands it over through give; drawMany repeats draw. reforge and swapAffixes rewrite the gacha
 * data of existing stacks in place through GachaItemData and create no new items.
 */
package com.selvatro.jinghui2.gacha;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 抽奖核心（纯逻辑 + 背包操作）：
 *  - 每抽扣 1 片对应材料的碎片。
 *  - 武器/盔甲/全部三类共用碎片，只是从不同池里抽。
 *  - 每 10 抽触发一次系列保底。
 *  - 另含洗词条与两件装备互换词条。
 */
public final class GachaDraw {
    private GachaDraw() {}

    private static final String ROOT = "jing_hui2";
    private static final String PITY = "pity";
    public static final int MAIN_SLOTS = 36; // 主背包格数

    // ── 保底（每玩家，存于持久化数据）────────────────────
    /** 读当前保底计数。 */
    public static int getPity(ServerPlayer p) {
        // A missing compound or key reads as 0, so a player who has never drawn starts at 0.
        CompoundTag t = p.getPersistentData().m_128469_(ROOT);
        return t.m_128451_(PITY);
    }
    public static void setPity(ServerPlayer p, int v) {
        // The compound is stored back because the one fetched may be a new, empty tag that is not
        // yet in the persistent data. Negative values are stored as 0.
        CompoundTag t = p.getPersistentData().m_128469_(ROOT);
        t.m_128405_(PITY, Math.max(0, v));
        p.getPersistentData().m_128365_(ROOT, t);
    }

    // ── 碎片（每种材料一种）──────────────────────────────────
    public static int countShard(ServerPlayer p, String matKey) {
        // matKey must be a known material, otherwise the lookup gives null and this line throws;
        // draw checks the key first to avoid that. Counts from two of the inventory's stack lists
        // are added together.
        Item shard = GachaItemData.itemOf(GachaDefs.MAT_BY_KEY.get(matKey).shardItem);
        if (shard == null) return 0;
        int n = 0;
        for (ItemStack st : p.m_150109_().f_35974_) if (st.m_41720_() == shard) n += st.m_41613_();
        for (ItemStack st : p.m_150109_().f_35976_) if (st.m_41720_() == shard) n += st.m_41613_();
        return n;
    }

    /** 扣 1 片。成功返回 true。 */
    public static boolean consumeShard(ServerPlayer p, String matKey) {
        Item shard = GachaItemData.itemOf(GachaDefs.MAT_BY_KEY.get(matKey).shardItem);
        if (shard == null) return false;
        // Takes the shard from the first matching stack, searching the same two lists that
        // countShard scans.
        for (ItemStack st : p.m_150109_().f_35974_) {
            if (st.m_41720_() == shard) { st.m_41774_(1); return true; }
        }
        for (ItemStack st : p.m_150109_().f_35976_) {
            if (st.m_41720_() == shard) { st.m_41774_(1); return true; }
        }
        return false;
    }

    /** 该 kind 可抽的名池（武器或盔甲或全部）。 */
    public static List<String> pool(String kind) {
        List<String> out = new ArrayList<>();
        // Any kind other than weapon or armor, including null, draws from the full gacha list.
        if ("weapon".equals(kind)) out.addAll(GachaSets.WEAPON_IDS);
        else if ("armor".equals(kind)) out.addAll(GachaSets.ARMOR_IDS);
        else out.addAll(GachaSets.gachaIds());
        return out;
    }

    /** 保底候选：setKey 系列中符合 kind 的物品。 */
    public static List<String> seriesPool(String setKey, String kind) {
        List<String> all = GachaSets.SERIES_IDS.get(setKey);
        List<String> out = new ArrayList<>();
        if (all == null) return out;
        for (String id : all) {
            // Any other kind, including null, keeps the whole series.
            if ("armor".equals(kind) && GachaSets.isWeapon(id)) continue;
            if ("weapon".equals(kind) && !GachaSets.isWeapon(id)) continue;
            out.add(id);
        }
        return out;
    }

    /**
     * 单抽：扣 1 碎片(matKey)，保底计数 +1；计数到 10 且给了 pitySet 时，从该系列池里指定结果，计数归 0。
     * @return 结果 entry；材料未知或碎片不足返 null。
     */
    public static GachaData.Entry draw(ServerPlayer p, String matKey, String kind, String pitySet, Rng rng) {
        if (!GachaDefs.MAT_BY_KEY.containsKey(matKey)) return null;
        if (countShard(p, matKey) < 1) return null;
        if (!consumeShard(p, matKey)) return null;
        // Example with PITY_EVERY at 10: a stored 9 becomes 10, and 10 % 10 is 0, so a series item
        // is forced and 0 is stored. The counter still resets at that point when no series was
        // given or the series pool was empty.
        int pity = getPity(p) + 1;
        String forceId = null;
        if (pitySet != null && !pitySet.isEmpty() && (pity % GachaData.PITY_EVERY) == 0) {
            List<String> sp = seriesPool(pitySet, kind);
            if (!sp.isEmpty()) forceId = sp.get(rng.nextInt(sp.size()));
        }
        // Outside a pity draw forceId stays null, and rollItem picks from the pool for the kind.
        GachaData.Entry e = GachaData.rollItem(rng, matKey, pool(kind), forceId);
        setPity(p, pity % GachaData.PITY_EVERY);
        give(p, e);
        return e;
    }

    /** 批量抽（最多 n 次，碎片不足即停）。 */
    public static List<GachaData.Entry> drawMany(ServerPlayer p, String matKey, String kind,
            String pitySet, int n, Rng rng) {
        List<GachaData.Entry> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            GachaData.Entry e = draw(p, matKey, kind, pitySet, rng);
            if (e == null) break;
            out.add(e);
        }
        return out;
    }

    // ── 背包 ──────────────────────────────────────────────────
    /** 主背包（前 {@link #MAIN_SLOTS} 格）中的空格数。 */
    public static int freeSlots(ServerPlayer p) {
        int room = 0;
        for (int i = 0; i < MAIN_SLOTS; i++) if (p.m_150109_().m_8020_(i).m_41619_()) room++;
        return room;
    }

    /** 发放结果：放入玩家背包，放不下则掉在地上。 */
    public static void give(ServerPlayer p, GachaData.Entry e) {
        ItemStack stack = GachaItemData.create(e.item, e);
        if (stack.m_41619_()) return;
        // When the inventory cannot take the stack, the player drops it instead.
        if (!p.m_150109_().m_36054_(stack)) p.m_36176_(stack, false);
        p.f_36096_.m_38946_(); // 同步背包内容到客户端
        p.m_213846_(Component.m_237113_(GachaData.nameOf(e)));
    }

    // ── 洗词条：按锁定数扣同材料碎片，保留锁定词条后重抽 ────
    public static boolean reforge(ServerPlayer p, ItemStack stack, List<String> keep) {
        GachaData.Entry d = GachaItemData.get(stack);
        if (d == null) return false;
        List<String> locked = new ArrayList<>();
        if (keep != null) {
            for (String k : keep) {
                // Only keys naming a known affix count toward the lock cost; null and unknown keys
                // are discarded.
                if (k != null && GachaAffixes.affixOf(k) != null) locked.add(k);
            }
        }
        int cost = GachaData.reforgeCost(locked.size());
        if (countShard(p, d.mat) < cost) return false;
        // The countShard check above means cost shards are present, so this loop does not run out.
        for (int i = 0; i < cost; i++) consumeShard(p, d.mat);
        Rng rng = new Rng();
        String kind = d.isWeapon() ? "weapon" : "armor";
        // The item keeps at least as many affixes as before, and gets more only if more were
        // locked than it had.
        int n = Math.max(locked.size(), d.affixes.size());
        List<String> aff = GachaData.rollAffixes(rng, n, locked, d.mat, d.qual, kind);
        GachaItemData.set(stack, GachaData.makeData(d.item, d.slot, d.mat, d.qual, aff, d.se));
        return true;
    }

    // ── 互换词条（两件同材质装备）──
    /** 互换前的校验，无副作用。null=可换，否则返回原因。 */
    public static String swapProblem(ItemStack a, ItemStack b) {
        GachaData.Entry da = GachaItemData.get(a), db = GachaItemData.get(b);
        if (da == null || db == null) return "两格都要放抽奖装备";
        if (!da.mat.equals(db.mat)) return "两件的材质必须相同（品质可以不同）";
        return null;
    }

    /** 两件同材质装备互换词条，扣 1 片碎片；名/槽/材质/品质/底各自保留。 */
    public static boolean swapAffixes(ServerPlayer p, ItemStack a, ItemStack b) {
        GachaData.Entry da = GachaItemData.get(a), db = GachaItemData.get(b);
        if (da == null || db == null) return false;
        if (!da.mat.equals(db.mat)) return false;
        // Both items share one material, so one shard of it pays for the swap. The checks repeat
        // swapProblem so this method also works when called alone.
        if (countShard(p, da.mat) < 1) return false;
        consumeShard(p, da.mat);
        // The lists are copied, so each stack's new data does not share the other entry's affix
        // list.
        GachaItemData.set(a, GachaData.makeData(da.item, da.slot, da.mat, da.qual, new ArrayList<>(db.affixes), da.se));
        GachaItemData.set(b, GachaData.makeData(db.item, db.slot, db.mat, db.qual, new ArrayList<>(da.affixes), db.se));
        return true;
    }
}
