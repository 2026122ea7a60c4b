/*
 * Checks each guide recipe in turn. With an empty inventory, crafting must report every input as
 * missing. After exactly the listed inputs are given, the craft must yield the listed count and
 * leave only the result in slot 0. The world is reset after each recipe, so nothing carries over
 * to the next one.
 */
package com.selvatro.jinghui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CraftingTest extends Game {
    /** The guide's recipe chapters: result, count made, then each input as "N minecraft:item". */
    static final String[][] GUIDE = {
            {"shard_copper", "1", "1 minecraft:copper_ingot"},
            {"shard_iron", "1", "1 minecraft:iron_ingot"},
            {"shard_diamond", "1", "1 minecraft:diamond"},
            {"shard_ender", "1", "1 minecraft:ender_pearl", "1 minecraft:dragon_breath"},
            {"shard_netherite", "5", "1 minecraft:netherite_scrap"},
            {"gacha_machine", "1", "1 minecraft:diamond", "4 minecraft:iron_ingot", "1 minecraft:furnace"}};

    @Test
    void shardsAndMachineCraftFromTheGuidesInputsOnly() {
        for (String[] r : GUIDE) {
            String missing = run("craft " + r[0]);
            for (int i = 2; i < r.length; i++) assertTrue(missing.contains("[craft] missing: " + r[i]), missing);
            // An input of "4 minecraft:iron_ingot" becomes the command "give minecraft:iron_ingot
            // 4".
            for (int i = 2; i < r.length; i++) run("give " + r[i].split(" ")[1] + " " + r[i].split(" ")[0]);
            assertEquals("[craft] " + r[1] + " jing_hui2:" + r[0], run("craft " + r[0]));
            String inv = run("inv"); // inputs used up, only the result left
            // No newline means the listing has a single slot, so every input was used up.
            assertTrue(inv.startsWith("slot 0: " + r[1] + " jing_hui2:" + r[0] + " ") && !inv.contains("\n"), inv);
            standin.Host.resetWorld();
        }
    }
}
