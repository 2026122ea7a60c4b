/*
 * Client-side store of per-player piece dyes: put replaces a player's whole map from parallel id
 * and value arrays, and get/getLocal read single entries, returning null for an unknown player,
 * piece or a null argument.
 */
package com.selvatro.jinghui2.gacha.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;

/** 客户端缓存：每个玩家各散件的染色。 */
public final class ClientTints {
    private ClientTints() {}

    private static final Map<UUID, Map<String, int[]>> CACHE = new HashMap<>();

    public static void put(UUID owner, String[] ids, int[][] vals) {
        if (owner == null) return;
        Map<String, int[]> m = new HashMap<>();
        // Only indices present in both arrays are used; an entry with a null id, a null value, or
        // a value that is not exactly four ints long is dropped.
        int n = Math.min(ids == null ? 0 : ids.length, vals == null ? 0 : vals.length);
        for (int i = 0; i < n; i++) {
            if (ids[i] != null && vals[i] != null && vals[i].length == 4) {
                m.put(ids[i], vals[i]);
            }
        }
        // Replaces rather than merges, so pieces missing from the latest update stop having a
        // cached tint.
        CACHE.put(owner, m);
    }

    /** 取某玩家某散件的染色（hue/sat/bri/con），无则 null。 */
    public static int[] get(UUID owner, String itemId) {
        if (owner == null || itemId == null) return null;
        Map<String, int[]> m = CACHE.get(owner);
        return m == null ? null : m.get(itemId);
    }

    /** 本地玩家某散件的染色，无则 null。 */
    public static int[] getLocal(String itemId) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return null;
        return get(mc.f_91074_.m_20148_(), itemId);
    }
}
