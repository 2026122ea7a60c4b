package com.selvatro.jinghui2.gacha.client;

import com.selvatro.jinghui2.gacha.GachaForgeBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

/** Client-only logic for the gacha forge BE: plays its sounds based on local-player proximity. */
public final class GachaForgeClient {
    private GachaForgeClient() {}

    public static void tick(GachaForgeBlockEntity be) {
        Minecraft mc = Minecraft.m_91087_();
        // isNear reads coordinates from f_91074_, so both must be non-null before anything is
        // ticked.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        boolean near = isNear(mc, be);
        // SND_NONE plays nothing
        int snd = be.clientTick(near, GachaForgeBlockEntity.UI_OPEN);
        if (snd == GachaForgeBlockEntity.SND_OPEN) GachaSounds.at(be.m_58899_(), true);
        else if (snd == GachaForgeBlockEntity.SND_CLOSE) GachaSounds.at(be.m_58899_(), false);
    }

    /** True when the local player is within 4 blocks of the block centre and at most 3 blocks above or below it. */
    private static boolean isNear(Minecraft mc, GachaForgeBlockEntity be) {
        BlockPos p = be.m_58899_();
        double dx = mc.f_91074_.m_20185_() - (p.m_123341_() + 0.5);
        double dy = mc.f_91074_.m_20186_() - (p.m_123342_() + 0.5);
        double dz = mc.f_91074_.m_20189_() - (p.m_123343_() + 0.5);
        // The sphere alone would allow up to 4 blocks vertically; this tightens it, e.g. offset
        // (0, 3.5, 0) is rejected.
        if (Math.abs(dy) > 3) return false;
        double r = 4.0;
        // Squared distances avoid a square root; strict < means exactly 4 blocks counts as not
        // near.
        return dx * dx + dy * dy + dz * dz < r * r;
    }
}
