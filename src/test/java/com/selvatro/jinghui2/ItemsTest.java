package com.selvatro.jinghui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvatro.jinghui2.gacha.GachaItemData;

import org.junit.jupiter.api.Test;

/**
 * Checks item basics: weapon damage and attack speed when held, stack limits when giving more than
 * a stack, armour values summed over worn pieces and shown in tooltips, and the durability of two
 * armour pieces.
 */
class ItemsTest extends Game {
    @Test
    void stackSizesMaterialsAndWeaponStats() {
        run("give zxj_sword 2", "give beihanj", "give qtsf_axe");
        // Each entry is the hotbar slot, followed by the attribute text expected after
        // "generic.attack_".
        for (String w : new String[] {"0 damage = 10 ", "0 speed = 1.6 ", "2 damage = 17 ", "2 speed = 0.8 ", "3 damage = 13 ", "3 speed = 1 "}) {
            String a = run("hold " + w.charAt(0), "tick", "attrs");
            assertTrue(a.contains("generic.attack_" + w.substring(2)), w + "\n" + a);
        }
        // Stacks hold up to 64, so 70 splits into 64 + 6 and 65 into 64 + 1. Slot 9 holds a single
        // helmet.
        String inv = run("give beihanjing 70", "give shard_ender 65", "give zx_helmet 2", "inv");
        for (String s : new String[] {"1: 1 jing_hui2:zxj_sword", "4: 64 jing_hui2:beihanjing", "5: 6 jing_hui2:beihanjing",
                "6: 64 jing_hui2:shard_ender", "7: 1 jing_hui2:shard_ender", "9: 1 jing_hui2:zx_helmet"}) assertTrue(inv.contains("slot " + s), s);

        String worn = run("give zx_chestplate", "wear 8", "wear 10", "tick", "attrs");
        // Armour and toughness are the sums over everything worn.
        assertTrue(worn.contains("generic.armor = 14 ") && worn.contains("generic.armor_toughness = 5.2 "), worn);
        assertTrue(run("give ctz_chestplate", "tooltip 8").contains("+8 Armor\n+2 Armor Toughness"));
        assertTrue(run("give heihan_boots", "tooltip 10").contains("+4 Armor\n+3.9 Armor Toughness\n+1.3 Knockback Resistance"));
        assertEquals(363, GachaItemData.itemOf("zx_helmet").m_41462_());
        assertEquals(390, GachaItemData.itemOf("qh_boots").m_41462_());
    }
}
