/*
 * Tests the combat handlers with typed game commands. Gacha gear is built with chosen affixes and
 * added to the inventory, then commands wear or hold it and print the resulting damage. healed
 * checks the health change after a command within 1e-4, and it reports the command output if the
 * check fails.
 */
package com.selvatro.jinghui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.selvatro.jinghui2.gacha.GachaData;
import com.selvatro.jinghui2.gacha.GachaItemData;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import org.junit.jupiter.api.Test;

class CombatTest extends Game {
    static void give(String item, int slot, String mat, List<String> affixes) {
        player().m_150109_().m_36054_(GachaItemData.create(item, GachaData.makeData(item, slot, mat, "common", affixes, List.of())));
    }

    static String healed(String cmd, float heal) {
        float before = player().m_21223_();
        String out = run(cmd);
        assertEquals(before + heal, player().m_21223_(), 1e-4, out);
        return out;
    }

    @Test
    void gearScalesDamageTakenAndDealtDrainsAndSpeedsMining() {
        give("zxj_sword", 4, "copper", List.of("hunter", "w_ember", "drain")); // out x1.1, burning x1.35, drain 15%
        give("zx_chestplate", 1, "diamond", List.of("steel", "fireward", "pick")); // keep x0.95, fire x0.5, mining +18%
        run("hold 0", "wear 1", "tick");
        // defence 9 against engine armour 10: (1 - 0.97*9/13.25) / (1 - 0.4) = 0.56855, x0.95
        assertTrue(run("hurt 10").startsWith("hurt: 10 -> 5.4013,"));
        // Fire damage is halved again by fireward: 5.4013 x 0.5 is about 2.7006.
        assertTrue(run("hurt 10 fire").startsWith("hurt: 10 -> 2.7006,"));
        // A hit of 10 is raised by x1.1 to 11. A drain of 15% of 11 heals 1.65.
        assertTrue(healed("hit 10", 1.65f).startsWith("hit: 10 -> 11,"));
        // A burning target takes 10 x 1.1 x 1.35 = 14.85. A drain of 15% of that heals 2.2275.
        assertTrue(healed("hit 10 burning", 2.2275f).startsWith("hit: 10 -> 14.85,"));
        // Mining gets +18% from pick, so 10 becomes 11.8 on both sides.
        assertEquals("break speed: 10 -> client 11.8, server 11.8", run("mine 10")); // the client gets the synced attributes
    }

    @Test
    void selfDamageAndZeroDamageGetNoAttackBonusOrDrain() {
        give("zxj_sword", 4, "copper", List.of("hunter", "drain"));
        run("hold 0", "tick", "hurt 5");
        float before = player().m_21223_();
        // The attacker here is the player themselves. The amount must stay 10 and health must not
        // change, so neither the attack bonus nor the drain applies.
        LivingHurtEvent self = new LivingHurtEvent(player(), new DamageSource("player", false, player()), 10f);
        MinecraftForge.EVENT_BUS.post(self);
        assertEquals(10f, self.getAmount());
        assertEquals(before, player().m_21223_());
        // A hit of 0 damage must heal nothing.
        healed("hit 0", 0f);
        run("hold 1", "tick"); // no gacha weapon in hand: plain hits, no drain
        assertTrue(healed("hit 10", 0f).startsWith("hit: 10 -> 10,"));
    }
}
