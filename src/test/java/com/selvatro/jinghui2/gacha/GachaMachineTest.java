/*
 * Tests the gacha machine screen and supplies helpers that the draw and reforge tests import. OPEN
 * places and uses a machine, open runs those commands plus extra ones, piece builds a rare gacha
 * item, menu returns the open GachaMenu, and carries scans the inventory. The tests click screen
 * coordinates and then check where a piece sits, in a menu gear slot or in the inventory. They
 * also check how the K key and the skin button cycle the UI skin that all tests share.
 */
package com.selvatro.jinghui2.gacha;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.selvatro.jinghui2.Game;
import com.selvatro.jinghui2.gacha.client.GachaScreen;
import com.selvatro.jinghui2.gacha.client.GachaUiSkin;
import com.selvatro.jinghui2.gacha.ui.UiPainter;

import net.minecraft.world.item.ItemStack;

/** Jobs 6, 11, 13: the machine opens the forge screen; gear in and out of its slots; the skin switch. */
class GachaMachineTest extends Game {
    /**
     * Both commands sit in one string and are split on semicolons into separate run arguments.
     */
    static final String OPEN = "place gacha_machine 2 64 0;use 2 64 0";

    /** A gacha piece of quality "rare" (menu slots 27.. = hotbar, clicked at (224 + 20c, 119)). */
    static ItemStack piece(String item, String mat, String... affixes) {
        // Quality is always rare, and the last makeData argument is null where GachaTooltipTest
        // passes set-effect ids.
        return GachaItemData.create(item, GachaData.makeData(item, GachaSets.slotOf(item), mat, "rare", List.of(affixes), null));
    }

    static String open(String... more) {
        // Joins both outputs, so callers can search one string for messages from either part.
        return run(OPEN.split(";")) + run(more);
    }

    /**
     * Works only while a GachaMenu is open; otherwise the cast fails.
     */
    static GachaMenu menu() { return (GachaMenu) player().f_36096_; }

    static boolean carries(String item) {
        // Walks f_35974_ and compares each gacha entry's item id, skipping stacks for which
        // GachaItemData.get returns null.
        for (ItemStack st : player().m_150109_().f_35974_) {
            GachaData.Entry e = GachaItemData.get(st);
            if (e != null && e.item.equals(item)) return true;
        }
        return false;
    }

    @Test
    void usingTheMachineOpensTheForgeScreen() {
        String out = run(OPEN.split(";"));
        assertTrue(out.contains("[screen] open GachaScreen \"万象炉\""), out);
        assertInstanceOf(GachaScreen.class, mc().f_91080_);
        assertInstanceOf(GachaMenu.class, player().f_36096_);
    }

    @Test
    void gearComesBackByItsFrameOnCloseAndShiftClickMovesIt() {
        player().m_150109_().m_36054_(piece("zx_helmet", "iron", "swift"));
        // After 87 12, clicking hotbar slot 0 at 224 119 moves the helmet into gear slot 0.
        open("click 87 12", "click 224 119");
        assertEquals("zx_helmet", GachaItemData.get(menu().gear(0)).item);
        assertFalse(carries("zx_helmet"));
        // Clicking the gear frame gives the piece back to the inventory.
        run("click 38 67");
        assertTrue(menu().gear(0).m_41619_());
        assertTrue(carries("zx_helmet"));
        // 139 12 switches to the page with gear slot 1, and the click at 224 51 takes the helmet
        // from where it was returned.
        run("click 139 12", "click 224 51");
        assertEquals("zx_helmet", GachaItemData.get(menu().gear(1)).item);
        // Closing the screen while gear slot 1 is filled puts the piece back into the inventory.
        assertTrue(run("click 411 12").contains("[screen] closed"));
        assertTrue(carries("zx_helmet"));
        run("use 2 64 0", "click 139 12", "shift on", "click 224 119", "shift off");
        assertFalse(carries("zx_helmet"), "shift-click on the swap page moves the piece into swap A");
        assertEquals("zx_helmet", GachaItemData.get(menu().gear(1)).item);
    }

    @Test
    void kKeyAndSkinButtonSwitchTheSkin() {
        open();
        // Remembers the starting skin index, so the test can check two steps forward and restore
        // it at the end.
        int i = List.of(GachaUiSkin.SKINS).indexOf(GachaUiSkin.skin());
        run("key K");
        // K advances one step modulo three; the button at 359 12 advances another.
        assertEquals(GachaUiSkin.SKINS[(i + 1) % 3], UiPainter.skin());
        run("click 359 12");
        assertEquals(GachaUiSkin.SKINS[(i + 2) % 3], UiPainter.skin());
        String label = UiPainter.screen("gacha.layout.json", "main", 427, 240).findDeep("skin").find("t").text;
        // The skin button label combines the prefix with SKIN_CN of the new skin.
        assertEquals("皮肤：" + GachaUiSkin.SKIN_CN[(i + 2) % 3], label);
        assertInstanceOf(GachaScreen.class, mc().f_91080_);
        // Restores the starting skin, because the skin is shared across tests.
        GachaUiSkin.set(i);
    }
}
