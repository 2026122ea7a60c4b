/*
 * Smoke-tests mod start-up against the game that Game runs. It counts the mod's entries in several
 * Forge registries and checks that the common config file was written. It then broadcasts tints
 * over the gacha channel and reads the player's attribute dump through the run command.
 */
package com.selvatro.jinghui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import com.selvatro.jinghui2.gacha.GachaNetwork;

import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

class ModLoadTest extends Game {
    /**
     * Maps every key whose m_135827_ equals jing_hui2 to its m_135815_ and sorts the result, so
     * the list equality checks below do not depend on registration order.
     */
    static List<String> ids(IForgeRegistry<?> r) {
        return r.getKeys().stream().filter(k -> k.m_135827_().equals("jing_hui2")).map(k -> k.m_135815_()).sorted().toList();
    }

    @Test
    void registriesConfigChannelAndPlayerAttributesAreInPlace() {
        assertEquals(39, ids(ForgeRegistries.ITEMS).size());
        assertTrue(ids(ForgeRegistries.ITEMS).containsAll(List.of("zx_helmet", "qh_boots", "qtsf_axe", "tongshoupai", "shard_ender", "gacha_machine")));
        assertEquals(List.of("dye_table", "gacha_machine"), ids(ForgeRegistries.BLOCKS));
        assertEquals(List.of("dye_table", "gacha_machine"), ids(ForgeRegistries.MENU_TYPES));
        assertEquals(List.of("gacha_forge"), ids(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertTrue(Files.isRegularFile(gameDir().resolve("config/jing_hui2-common.toml")));
        GachaNetwork.broadcastTints(player()); // throws while the channel has no messages registered
        String attrs = run("attrs");
        assertEquals(9, ids(ForgeRegistries.ATTRIBUTES).size());
        // Each of the nine attributes must appear in the attrs output with value 0, and a failure
        // message names the attribute that is missing.
        for (String a : ids(ForgeRegistries.ATTRIBUTES)) assertTrue(attrs.contains("jing_hui2:" + a + " = 0"), a);
    }
}
