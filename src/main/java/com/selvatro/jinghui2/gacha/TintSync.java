/*
 * Keeps per-player tint data in step across clients and across player entity replacement. On login
 * the joining player's tints are broadcast and then exchanged with every other online player. On
 * respawn they are broadcast again, and on clone the old entity's persistent data is merged into
 * the new one so the stored values survive.
 */
package com.selvatro.jinghui2.gacha;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** 登入与重生时同步染色；克隆时继承 persistent data。 */
@Mod.EventBusSubscriber(modid = "jing_hui2", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TintSync {
    private TintSync() {}

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players are handled, and the login sync is skipped when m_20194_()
        // yields null.
        if (!(event.getEntity() instanceof ServerPlayer me)) return;
        if (me.m_20194_() == null) return;
        // 广播登入玩家的染色，再逐个与在线的其他玩家同步
        GachaNetwork.broadcastTints(me);
        for (ServerPlayer other : me.m_20194_().m_6846_().m_11314_()) {
            // The joining player is skipped because its own tints were already sent by
            // broadcastTints above.
            if (other == me) continue;
            GachaNetwork.sendTints(me, other);
        }
    }

    /**
     * 克隆时把旧实体的 persistent data 合并到新实体。
     */
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // 死亡重生与维度切换都会触发 Clone；两种情况都继承 persistent data。
        net.minecraft.nbt.CompoundTag oldPd = event.getOriginal().getPersistentData();
        // The merge copies old keys into the new entity's tag and leaves keys that exist only on
        // the new entity untouched.
        event.getEntity().getPersistentData().m_128391_(oldPd);
    }

    /** 重生后广播该玩家的染色。 */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Non-server players are ignored, so the broadcast runs only for ServerPlayer instances.
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        GachaNetwork.broadcastTints(sp);
    }
}
