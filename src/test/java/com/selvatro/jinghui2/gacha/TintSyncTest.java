/*
 * Follows a saved armour tint from the dye table to rendering and to other players. The server
 * stores the tint in ArmorTints and sends a TintMsg naming the owner to another player on join and
 * on respawn. ClientTints keeps one map per owner UUID, which the renderer reads. Tests also post
 * a PlayerEvent.Clone to check that tints reach the new player object, and feed ClientTints.put
 * malformed arrays.
 */
package com.selvatro.jinghui2.gacha;

import static org.junit.jupiter.api.Assertions.*;

import com.selvatro.jinghui2.Game;
import com.selvatro.jinghui2.gacha.client.ClientTints;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

import standin.Host;

class TintSyncTest extends Game {
    /**
     * The local player's UUID, as printed in TintMsg lines.
     */
    private static final String DEV = Host.LOCAL_UUID.toString();

    @Test
    void savedTintIsWornSyncedToJoinersAndKeptOnRespawn() {
        run("place dye_table 1 64 1", "use 1 64 1", "click 278 48", "click 293.5 105", "click 343 212", "click 379 28");
        String out = run("give zx_chestplate", "wear 0", "render");
        assertTrue(out.contains("texture=jing_hui2:textures/armor/tinted/zx_chestplate_0_50_90_100"), out);
        out = run("join Alex");
        // Alex receives a TintMsg with this player's saved chestplate tint on joining.
        assertTrue(out.contains("[net] -> Alex: TintMsg owner=" + DEV + " ids=[zx_chestplate] vals=[[0, 50, 90, 100]]"), out);
        // Alex saves his own colour: Dev's client draws each wearer's chestplate with the wearer's tint
        ServerPlayer alex = Host.serverPlayerOf(UUID.nameUUIDFromBytes("Alex".getBytes()));
        // A menu built for Alex takes raw ids: 1 picks the chestplate part, 1000 + 120 sets hue
        // 120 and 21 saves.
        DyeMenu m = new DyeMenu(0, alex.m_150109_());
        m.m_6366_(alex, 1);
        m.m_6366_(alex, 1000 + 120);
        m.m_6366_(alex, 21);
        out = run("give zx_chestplate @Alex", "wear 0 @Alex", "render");
        // One render shows both chestplates, each drawn with its own wearer's tint.
        assertTrue(out.contains("tinted/zx_chestplate_120_100_90_100"), out);
        assertTrue(out.contains("tinted/zx_chestplate_0_50_90_100"), out);
        // Clearing the local client map shows that respawn sends the tint again.
        ClientTints.put(Host.LOCAL_UUID, new String[0], new int[0][]);
        out = run("respawn");
        // The server copy survives respawn, and the local map is filled again by the resent
        // message.
        assertArrayEquals(new int[] {0, 50, 90, 100}, ArmorTints.get(player(), "zx_chestplate"));
        assertArrayEquals(new int[] {0, 50, 90, 100}, ClientTints.getLocal("zx_chestplate"));
        assertTrue(out.contains("[net] -> Alex: TintMsg owner=" + DEV + " ids=[zx_chestplate]"), out);
    }

    @Test
    void dimensionChangeCloneKeepsTheTints() {
        ServerPlayer old = player();
        ArmorTints.set(old, "hu_boots", 5, 6, 7, 8);
        ServerPlayer moved = new ServerPlayer(Host.server, Host.serverLevel, "Dev", Host.LOCAL_UUID);
        // The false flag marks a clone that is not a death; the tints must still be copied to the
        // new player.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(moved, old, false));
        assertArrayEquals(new int[] {5, 6, 7, 8}, ArmorTints.get(moved, "hu_boots"));
    }

    @Test
    void clientTintsReplaceTheOwnersMapAndSkipBadEntries() {
        UUID u = UUID.randomUUID();
        // A second put replaces the owner's whole map, so old disappears.
        ClientTints.put(u, new String[] {"old"}, new int[][] {{1, 2, 3, 4}});
        // A null id, a three-value array, a null array and the id e with no array left are each
        // skipped.
        ClientTints.put(u, new String[] {"a", null, "c", "d", "e"}, new int[][] {{1, 2, 3, 4}, {1, 2, 3, 4}, {1, 2, 3}, null});
        assertArrayEquals(new int[] {1, 2, 3, 4}, ClientTints.get(u, "a"));
        assertNull(ClientTints.get(u, "old"));
        assertNull(ClientTints.get(u, "c"));
        assertNull(ClientTints.get(u, "d"));
        assertNull(ClientTints.get(u, "e"));
        // Null arrays clear the owner's map.
        ClientTints.put(u, null, null);
        assertNull(ClientTints.get(u, "a"));
    }
}
