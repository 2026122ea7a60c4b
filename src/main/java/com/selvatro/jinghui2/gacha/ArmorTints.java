/*
 * Keeps per-player colour adjustments for items. A compound tag under ROOT in the player's
 * persistent data maps item id strings to four-int arrays; get reads an entry, set writes one,
 * clear removes one, and ids lists the keys.
 */
package com.selvatro.jinghui2.gacha;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * 染色存储:player.persistentData 下 NBT "jh_armor_tint"(物品 id -> int[4]={h,s,b,c})。
 */
public final class ArmorTints {
    private static final String ROOT = "jh_armor_tint";

    private ArmorTints() {
    }

    public static CompoundTag table(Player p) {
        return p.getPersistentData().m_128469_(ROOT);
    }

    /** 返回 {hue, sat, bri, con}，无则 null */
    public static int[] get(Player p, String itemId) {
        if (p == null || itemId == null) return null;
        CompoundTag t = table(p);
        if (!t.m_128441_(itemId))
            return null;
        int[] a = t.m_128465_(itemId);
        // An entry of any other length counts as absent, so callers can index 0..3 without bounds
        // checks.
        return a.length == 4 ? a : null;
    }

    public static void set(Player p, String itemId, int hue, int sat, int bri, int con) {
        if (p == null || itemId == null)
            return;
        CompoundTag t = table(p);
        t.m_128385_(itemId, new int[] { hue, sat, bri, con });
        // The edited table is stored back under ROOT, so the change is kept even if table handed
        // out a tag that was not yet attached to the persistent data.
        p.getPersistentData().m_128365_(ROOT, t);
    }

    public static void clear(Player p, String itemId) {
        if (p == null || itemId == null)
            return;
        CompoundTag t = table(p);
        t.m_128473_(itemId);
        p.getPersistentData().m_128365_(ROOT, t);
    }

    /** 染色表里的全部物品 id */
    public static List<String> ids(Player p) {
        // This is a new list built from the key set, so callers may change it without touching the
        // stored table.
        return p == null ? new ArrayList<>() : new ArrayList<>(table(p).m_128431_());
    }
}
