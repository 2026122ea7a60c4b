/*
 * Exercises the dye table: opening its screen, paging through sets and parts, setting hue,
 * saturation, brightness and contrast by clicks and by raw button ids, and saving tints. Saved
 * tints are stored on the server by ArmorTints and mirrored on the client by ClientTints.
 * DyeMenu's button ids carry both commands and encoded values, and tintArgb is the colour
 * transform that ArmorTint applies to every texel when it builds a tinted texture. The ui helper
 * reads the painted layout, so the assertions see what the screen shows and not just the menu
 * fields.
 */
package com.selvatro.jinghui2.gacha;

import static org.junit.jupiter.api.Assertions.*;

import com.selvatro.jinghui2.Game;
import com.selvatro.jinghui2.gacha.client.ArmorTint;
import com.selvatro.jinghui2.gacha.client.ClientTints;
import com.selvatro.jinghui2.gacha.client.DyeScreen;
import com.selvatro.jinghui2.gacha.ui.UiNode;
import com.selvatro.jinghui2.gacha.ui.UiPainter;

import java.awt.image.BufferedImage;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class DyeTest extends Game {
    /**
     * Repaints color.layout.json at 427x240 on each call, so every lookup reflects the latest menu
     * state.
     */
    private static UiNode ui(String name) { return UiPainter.screen("color.layout.json", "main", 427, 240).findDeep(name); }

    private static int[] values(DyeMenu m) { return new int[] {m.hue(), m.sat(), m.bri(), m.con()}; }

    @Test
    void dyeTableOpensTheDyeScreen() {
        String out = run("place dye_table 1 64 1", "use 1 64 1");
        assertTrue(out.contains("[screen] open DyeScreen \"调色台\""), out);
        assertInstanceOf(DyeMenu.class, player().f_36096_);
        assertInstanceOf(DyeScreen.class, mc().f_91080_);
        String skin = UiPainter.skin();
        // K switches the skin; the two extra presses finish the cycle of three skins, so later
        // tests start from the same skin.
        run("key K");
        assertNotEquals(skin, UiPainter.skin());
        run("key K", "key K");
    }

    @Test
    void setPartSlidersHexResetDoneAndPaperDoll() {
        run("place dye_table 1 64 1", "use 1 64 1");
        // page 2 shows 椿桃, 白韵 and hides the rest; pick 白韵 legs
        String out = run("click 234 28", "click 121 28", "click 321 48");
        assertFalse(ui("set2").visible);
        // Choosing a set loads the doll model of every piece in PIECES, not only of the chosen
        // part.
        for (String piece : DyeMenu.PIECES) assertTrue(out.contains("DollRenderer: model=jing_hui2:geo/qh_" + piece), out);
        // The press, drag and release move the row 77 slider from 293.5 to 254.25, and the clicks
        // on rows 105, 133 and 161 set the other three values, giving 90, 50, 80 and 60.
        run("press 293.5 77", "drag 254.25 77", "release 254.25 77", "click 293.5 105", "click 340.6 133", "click 309.2 161");
        DyeMenu m = ((DyeScreen) mc().f_91080_).getMenu();
        assertArrayEquals(new int[] {5, 2, 90, 50, 80, 60}, new int[] {m.setIdx(), m.partIdx(), m.hue(), m.sat(), m.bri(), m.con()});
        // The hex label is the tinted preview colour; its red byte 0x8F reappears in the swatch
        // fill's red channel, divided by 255.
        assertEquals("#8FAD70", ui("hex").text);
        assertEquals(0x8F / 255f, ui("swatch_fill").cr, 1e-6);
        // Saving writes the tint under qh_leggings to the player's ArmorTints and to the local
        // ClientTints.
        assertTrue(run("click 343 212").contains("[chat] 已保存颜色：白韵 · 腿"));
        assertArrayEquals(new int[] {90, 50, 80, 60}, ArmorTints.get(player(), "qh_leggings"));
        assertArrayEquals(new int[] {90, 50, 80, 60}, ClientTints.getLocal("qh_leggings"));
        // The click at 255 212 resets the values, and the hex label shows the default-tint preview
        // again.
        run("click 255 212");
        assertEquals("#E60000", ui("hex").text);
        // on the helmet the doll still shows the saved leggings colour
        out = run("click 235 48");
        assertTrue(out.contains("texture=jing_hui2:textures/armor/tinted/qh_leggings_90_50_80_60"), out);
    }

    @Test
    void buttonIdsAreDecodedClampedOrRefused() {
        DyeMenu m = new DyeMenu(0, player().m_150109_());
        // The same id is refused for mc().f_91074_ and accepted for player().
        assertFalse(m.m_6366_(mc().f_91074_, 3));
        assertTrue(m.m_6366_(player(), 3));
        assertEquals(3, m.partIdx());
        // Ids 10 and 11 step the set page back and forward and clamp: from page 0, id 10 stays at
        // 0, and two presses of id 11 stop at 1.
        m.m_6366_(player(), 10);
        int first = m.setPage();
        m.m_6366_(player(), 11);
        m.m_6366_(player(), 11);
        assertArrayEquals(new int[] {0, 1}, new int[] {first, m.setPage()});
        // On page 1, id 13 selects set 5 and id 14 is refused.
        assertFalse(m.m_6366_(player(), 14));
        assertTrue(m.m_6366_(player(), 13));
        assertEquals(5, m.setIdx());
        // Ids from 1000 on encode a value as 1000 + 512 × channel + value. The value 511 clamps to
        // hue 360 and 200 clamps to saturation 100, while 7 and 42 pass unchanged as brightness
        // and contrast.
        m.m_6366_(player(), 1000 + 511);
        m.m_6366_(player(), 1000 + 512 + 200);
        m.m_6366_(player(), 1000 + 1024 + 7);
        m.m_6366_(player(), 1000 + 1536 + 42);
        assertArrayEquals(new int[] {360, 100, 7, 42}, values(m));
        // Refused ids include part 4, the gaps at 9, 16 and 22, 999, and 3048, which would decode
        // to channel 4.
        for (int bad : new int[] {-1, 4, 9, 16, 22, 999, 1000 + 2048}) assertFalse(m.m_6366_(player(), bad), "id " + bad);
        // Id 20 resets all four values to DEFAULT_TINT.
        m.m_6366_(player(), 20);
        assertArrayEquals(DyeMenu.DEFAULT_TINT, values(m));
    }

    @Test
    void menuLoadsTheStoredTintOfEachPieceOrDefaults() {
        ArmorTints.set(player(), "zx_chestplate", 10, 20, 30, 40);
        // The zx_leggings entry holds only three values, so the menu treats it as missing.
        player().getPersistentData().m_128469_("jh_armor_tint").m_128385_("zx_leggings", new int[] {1, 2, 3});
        DyeMenu m = new DyeMenu(0, player().m_150109_());
        assertArrayEquals(DyeMenu.DEFAULT_TINT, values(m));
        // On the default set, id 1 loads the stored chestplate tint; id 2 finds the three-value
        // leggings entry and falls back to the default.
        m.m_6366_(player(), 1);
        assertArrayEquals(new int[] {10, 20, 30, 40}, values(m));
        m.m_6366_(player(), 2);
        assertArrayEquals(DyeMenu.DEFAULT_TINT, values(m));
    }

    @Test
    void layoutColorOfThreeValuesIsOpaqueRgb() {
        UiNode n = UiNode.parse(com.google.gson.JsonParser.parseString("{\"name\": \"x\", \"color\": [1, 0.5, 0]}").getAsJsonObject());
        assertArrayEquals(new float[] {1f, 0.5f, 0f, 1f}, new float[] {n.cr, n.cg, n.cb, n.ca});
    }

    @Test
    void tintTransformTurnsHueScalesSatAndBriContrastsAroundGreyKeepsAlpha() {
        // Hue 0 with the other three at 100 returns the input unchanged, alpha included.
        assertEquals(0x80336699, DyeMenu.tintArgb(0x80336699, 0, 100, 100, 100));
        // A hue turn of 120 degrees moves pure red to pure green, and 360 wraps back to red.
        assertEquals(0xFF00FF00, DyeMenu.tintArgb(0xFFFF0000, 120, 100, 100, 100));
        assertEquals(0xFFFF0000, DyeMenu.tintArgb(0xFFFF0000, 360, 100, 100, 100));
        // Saturation 50 moves red halfway to white, putting 0x80 in green and blue, and saturation
        // 0 gives white.
        assertEquals(0xFFFF8080, DyeMenu.tintArgb(0xFFFF0000, 0, 50, 100, 100));
        assertEquals(0xFFFFFFFF, DyeMenu.tintArgb(0xFFFF0000, 0, 0, 100, 100));
        // Brightness scales the channels: 50 halves red to 0x80, and 200 stays at 0xFF because
        // channels clamp.
        assertEquals(0xFF800000, DyeMenu.tintArgb(0xFFFF0000, 0, 100, 50, 100));
        assertEquals(0xFFFF0000, DyeMenu.tintArgb(0xFFFF0000, 0, 100, 200, 100));
        // Contrast 50 pulls each channel halfway to grey 0x80, so 0xFF becomes 0xBF and 0 becomes
        // 0x40; contrast 0 gives flat grey.
        assertEquals(0xFFBF4040, DyeMenu.tintArgb(0xFFFF0000, 0, 100, 100, 50));
        assertEquals(0xFF808080, DyeMenu.tintArgb(0xFFFF0000, 0, 100, 100, 0));
        // Alpha 0x12 is kept while the RGB part is turned.
        assertEquals(0x1200FF00, DyeMenu.tintArgb(0x12FF0000, 120, 100, 100, 100));
        // ArmorTint applies the same transform to every texel of the armour texture
        ResourceLocation base = new ResourceLocation("jing_hui2", "textures/armor/hu_helmet.png");
        // A three-value tint leaves the texture alone and returns the very same location.
        assertSame(base, ArmorTint.get(base, new int[] {1, 2, 3}));
        // The tinted location puts the four values into the file name under textures/armor/tinted.
        ResourceLocation tinted = ArmorTint.get(base, new int[] {120, 70, 60, 130});
        assertEquals("jing_hui2:textures/armor/tinted/hu_helmet_120_70_60_130", tinted.toString());
        BufferedImage a = ((DynamicTexture) mc().m_91097_().m_118506_(base)).m_117991_().toBufferedImage();
        BufferedImage b = ((DynamicTexture) mc().m_91097_().m_118506_(tinted)).m_117991_().toBufferedImage();
        // Compares the two textures texel by texel, so every tinted pixel must equal the transform
        // of its base pixel.
        for (int y = 0; y < a.getHeight(); y++)
            for (int x = 0; x < a.getWidth(); x++)
                assertEquals(DyeMenu.tintArgb(a.getRGB(x, y), 120, 70, 60, 130), b.getRGB(x, y), x + "," + y);
    }

    @Test
    void ownsCountsWornAndCarriedPiecesOnly() {
        run("give qh_helmet", "wear 0", "give qh_boots");
        // In set 5, the qh set, the worn helmet counts as part 0 and the carried boots as part 3.
        // Part 1 is held nowhere, and set 6 or a null player is never owned.
        assertTrue(DyeMenu.owns(player(), 5, 0));
        assertTrue(DyeMenu.owns(player(), 5, 3));
        assertFalse(DyeMenu.owns(player(), 5, 1));
        assertFalse(DyeMenu.owns(player(), 6, 0) || DyeMenu.owns(null, 5, 0));
    }
}
