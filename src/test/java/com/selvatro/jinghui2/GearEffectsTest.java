/*
 * Checks how worn gacha gear changes attributes and status effects over server ticks. give builds
 * iron, good-rarity items with chosen affixes and set-effect ids for a given slot. The tests then
 * wear, take off or hold items, tick, and read the attribute and effect dump. They cover modifiers
 * going away, no health refill while the bonus is unchanged, capped absorption, water speed, and
 * effects that keep running instead of restarting.
 */
package com.selvatro.jinghui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.selvatro.jinghui2.gacha.GachaData;
import com.selvatro.jinghui2.gacha.GachaItemData;

import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class GearEffectsTest extends Game {
    static void give(String item, int slot, List<String> affixes, String... se) {
        player().m_150109_().m_36054_(GachaItemData.create(item, GachaData.makeData(item, slot, "iron", "good", affixes, List.of(se))));
    }

    @Test
    void wornGearAppliesModifiersAndSetEffectsUntilTakenOff() {
        give("zx_chestplate", 1, List.of("life", "swift"), "zx_spd");
        give("zx_helmet", 0, List.of());
        give("zx_boots", 3, List.of());
        String on = run("wear 0", "wear 1", "wear 2", "tick", "attrs");
        // The life affix adds a flat 6 health, so base 20 becomes 26.
        assertTrue(on.contains("max_health = 26 (base 20)\n    ADDITION 6 \"jing_hui2_gacha_HEALTH_flat\""), on);
        assertTrue(on.contains("MULTIPLY_BASE 0.08 \"jing_hui2_gacha_SPEED\""), on);
        // Full health shows that the raised maximum was filled once the bonus first appeared.
        assertTrue(on.contains("health 26/26\neffect effect.minecraft.speed, Duration: 80"), on);
        String off = run("hold 8", "takeoff chest", "takeoff head", "takeoff feet", "tick", "attrs");
        assertTrue(!off.contains("jing_hui2_gacha") && off.contains("max_health = 20 (base 20)"), off);
    }

    @Test
    void noRefillWhileTheBonusIsUnchangedAndALostBonusLeavesNoModifier() {
        give("zx_chestplate", 1, List.of("life"));
        give("zx_helmet", 0, List.of());
        run("wear 0", "wear 1", "tick", "hurt 6", "tick");
        // Damage taken after the bonus is in place is not refilled on the next tick.
        assertTrue(player().m_21223_() < 26f);
        String a = run("hold 8", "takeoff chest", "tick", "attrs"); // the helmet still counts as gacha gear
        // Once the chest comes off, max health returns to 20 with no leftover modifier line; the
        // next attribute listed is knockback.
        assertTrue(a.contains("max_health = 20 (base 20)\nminecraft:generic.knockback"), a);
    }

    @Test
    void absorptionAmplifierFollowsTheCappedSetBonusAndWaterSpeedScalesHorizontalMovement() {
        give("heihan_helmet", 0, List.of(), "bh_abs");
        give("heihan_boots", 3, List.of("waterwalk"));
        give("heihan_boots", 3, List.of(), "bh_ward");
        assertTrue(run("wear 0", "tick", "attrs").contains("no effects")); // one piece: set not active
        String four = run("wear 1", "water on", "vel 0.1 0.05 -0.1", "tick", "attrs");
        assertTrue(four.contains("absorption = 0 (base 0)\narmor") && four.contains("effect.minecraft.absorption, Duration: 80"), four);
        Vec3 v = player().m_20184_(); // x (1 + underwater 0.25 + water efficiency 0.5 capped at 0.4)
        // The horizontal speed is 0.1 x (1 + 0.25 + 0.4) = 0.165.
        assertEquals(0.165, v.f_82479_, 1e-9);
        // The vertical speed of 0.05 is not scaled.
        assertEquals(0.05, v.f_82480_, 1e-9);
        assertEquals(0.165, mc().f_91074_.m_20184_().f_82479_, 1e-9); // sent to the client, which moves the player
        assertTrue(run("wear 2", "tick", "attrs").contains("effect.minecraft.absorption x 2, Duration: 80")); // 4+5 capped at 8
    }

    @Test
    void setEffectsAreNotRestartedEveryTick() {
        give("ctz_helmet", 0, List.of(), "ctz_reg");
        give("ctz_chestplate", 1, List.of());
        give("ctz_leggings", 2, List.of());
        give("ctz_boots", 3, List.of());
        give("heihan_helmet", 0, List.of(), "bh_abs");
        give("heihan_boots", 3, List.of());
        run("wear 0", "wear 1", "wear 2", "wear 3", "tick", "hurt 4");
        float hurt = player().m_21223_();
        run("tick 60");
        assertTrue(player().m_21223_() > hurt, "regeneration I heals within 60 ticks");
        run("wear 4", "wear 5", "tick", "hurt 2", "tick");
        assertTrue(player().getAbsorptionAmount() < 4f, "absorption lost to damage is not given back next tick");
    }
}
