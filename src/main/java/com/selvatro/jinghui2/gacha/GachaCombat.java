/*
 * Forge event handlers that rescale damage and block-breaking speed from per-player gacha values.
 * onHurt reads a GachaEffects snapshot of the hurt player and then one of the attacking player.
 * When both are players, the attacker's multiplier therefore applies to the amount the victim's
 * multiplier already produced. onBreakSpeed reads two custom attributes directly from the player.
 */
package com.selvatro.jinghui2.gacha;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 战斗/挖掘干预。
 *
 *  - 挖掘：PlayerEvent.BreakSpeed 按 MINING_EFFICIENCY + BLOCK_BREAK_SPEED 折算速度。
 *  - 受伤：按 extraKeep、hurtKeep 缩放伤害，火焰伤害额外乘 fireKeep。
 *  - 攻击：按 outPct 缩放伤害，目标着火时额外乘 burnPct，并按 drain 吸血。
 */
public final class GachaCombat {

    @SubscribeEvent
    public void onHurt(LivingHurtEvent event) {
        // Damage is rescaled only on the server side; the client instance returns at once.
        if (event.getEntity().m_9236_().m_5776_()) return;
        // 受伤：extraKeep × hurtKeep，火焰伤害再乘 fireKeep
        if (event.getEntity() instanceof ServerPlayer victim) {
            GachaEffects.Snapshot s = GachaEffects.snapshot(victim);
            // Example: extraKeep 0.8 and hurtKeep 0.9 give 0.72, and fire damage with fireKeep 0.5
            // gives 0.36, so 10 damage becomes 3.6. A multiplier within 1e-6 of 1 leaves the
            // amount untouched, and a negative product is floored to 0.
            double mul = s.extraKeep * s.hurtKeep;
            if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) mul *= s.fireKeep;
            if (Math.abs(mul - 1.0) > 1e-6) event.setAmount((float) (event.getAmount() * Math.max(0.0, mul)));
        }
        // 攻击：输出倍率 + 对着火目标的倍率 + 吸血
        Entity src = event.getSource().m_7639_();
        // Self-inflicted damage is skipped, so a player never scales or drains from their own
        // hits.
        if (src instanceof ServerPlayer attacker && attacker != event.getEntity()) {
            GachaEffects.Snapshot s = GachaEffects.snapshot(attacker);
            double mul = s.outPct;
            if (event.getEntity().m_6060_()) mul *= s.burnPct;
            // dealt is computed even when the multiplier is near 1, so drain still heals in that
            // case. Example: outPct 1.2 against a burning target with burnPct 1.5 gives 1.8,
            // turning 10 into 18, and drain 0.1 then heals 1.8. This multiplier has no floor.
            float dealt = (float) (event.getAmount() * mul);
            if (Math.abs(mul - 1.0) > 1e-6) event.setAmount(dealt);
            if (s.drain > 0 && dealt > 0) attacker.m_5634_((float) (dealt * s.drain));
        }
    }

    @SubscribeEvent
    public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // Runs on both sides: the client works out break progress with the same (synced) attributes.
        Player p = event.getEntity();
        // MINING_EFFICIENCY + BLOCK_BREAK_SPEED 作为相对加成，倍率下限 0.1
        double v = attrValue(p, GachaAttributes.MINING_EFFICIENCY.get()) + attrValue(p, GachaAttributes.BLOCK_BREAK_SPEED.get());
        // Example: 0.3 plus 0.2 multiplies the speed by 1.5. A total of -1.5 would give -0.5, so
        // the floor of 0.1 applies instead.
        if (Math.abs(v) > 1e-6) event.setNewSpeed((float) (event.getNewSpeed() * Math.max(0.1, 1.0 + v)));
    }

    private static double attrValue(Player p, Attribute attr) {
        AttributeInstance inst = p.m_21051_(attr);
        // A player without an instance of the attribute contributes 0.
        return inst == null ? 0.0 : inst.m_22135_();
    }
}
