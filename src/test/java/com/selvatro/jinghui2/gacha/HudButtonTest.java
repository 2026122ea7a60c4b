/*
 * Tests the on-screen dye button. A click or the V key sends OpenDyeMsg to the server and opens
 * the dye screen, the size button cycles the button size, and set-position mode moves the button
 * until a right click. BeforeEach restores position, size and edit mode, because ColorHudButton
 * and ClientOverlays keep that state between tests. Pixel checks read a rendered frame at twice
 * the 427x240 GUI size.
 */
package com.selvatro.jinghui2.gacha;

import static org.junit.jupiter.api.Assertions.*;

import com.selvatro.jinghui2.Game;
import com.selvatro.jinghui2.gacha.client.ClientOverlays;
import com.selvatro.jinghui2.gacha.client.ColorHudButton;
import com.selvatro.jinghui2.gacha.client.DyeScreen;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HudButtonTest extends Game {
    /**
     * This run output line shows that a click reached the button and sent the open request.
     */
    private static final String OPEN = "[net] client -> server: OpenDyeMsg";

    @BeforeEach
    void defaultButton() {
        ColorHudButton.resetPos();
        while (ColorHudButton.size() != 28) ColorHudButton.cycleSize();
        // A right click ends edit mode, so a leftover edit does not swallow the tests' clicks.
        if (ClientOverlays.isEditing()) run("click 0 0 right");
    }

    @Test
    void clickOrVKeyOpensTheDyeScreenAndTheKeyShowsAsABadge() {
        // 378 110 falls outside the default 28 px button, while 393 120 falls inside it.
        assertFalse(run("click 378 110").contains(OPEN));
        String out = run("click 393 120");
        assertTrue(out.contains(OPEN) && out.contains("[screen] open DyeScreen"), out);
        run("key ESC");
        assertNull(mc().f_91080_);
        out = run("key V");
        assertTrue(out.contains(OPEN), out);
        assertInstanceOf(DyeScreen.class, mc().f_91080_);
        run("key ESC");
        // badge under the button: a gold frame 10 px wide (one 6 px letter + 2 px padding) at GUI 388..397 x 136..146
        BufferedImage img = mc().renderFrame(0, 0);
        // Frame pixels are read at doubled coordinates because the frame is rendered at GUI scale
        // 2.
        for (int[] p : new int[][] {{393, 136}, {388, 140}, {397, 140}, {393, 146}}) assertEquals(0xFFC6A064, img.getRGB(2 * p[0], 2 * p[1]));
        // Just outside the frame, at x 387 and 398, the colour differs.
        assertTrue(img.getRGB(2 * 387, 2 * 140) != 0xFFC6A064 && img.getRGB(2 * 398, 2 * 140) != 0xFFC6A064);
        boolean letter = false;
        // Some pixel inside the frame with red above 0xC0 shows that the key letter is drawn.
        for (int y = 2 * 137; y < 2 * 146; y++)
            for (int x = 2 * 389; x < 2 * 397; x++) letter |= ((img.getRGB(x, y) >> 16) & 0xFF) > 0xC0;
        assertTrue(letter);
    }

    @Test
    void sizeCyclesAndSetposEditsUntilRightClick() {
        // V opens the dye screen, where 82 214 is the size button. Sizes cycle 28 → 44 → 21 → 28,
        // so one click gives 44, two more give 28 and two more give 21.
        run("key V", "click 82 214");
        assertEquals(44, ColorHudButton.size());
        run("click 82 214", "click 82 214");
        assertEquals(28, ColorHudButton.size());
        run("click 82 214", "click 82 214");
        assertEquals(21, ColorHudButton.size());
        // 164 214 closes the screen and turns on edit mode.
        assertTrue(run("click 164 214").contains("[screen] closed"));
        assertTrue(ClientOverlays.isEditing());
        // In edit mode a left click does not open the screen.
        assertFalse(run("click 385 115").contains(OPEN));
        run("click 385 115 right");
        assertFalse(ClientOverlays.isEditing());
        // the 21 px button (379..399, 110..130) is hit where the 28 px one (106..133) was not
        assertTrue(run("click 385 127").contains(OPEN));
    }

    @Test
    void editModeDragsTheButtonWithTheRealLeftButton() {
        // Skipped without a DISPLAY variable, because the drag needs the real left mouse button.
        Assumptions.assumeTrue(System.getenv("DISPLAY") != null);
        run("key V", "click 164 214", "press 393 120", "drag 200 100", "release 200 100", "mouse 300 50");
        // x and y take the screen width and height. After the drag the button sits at 200, 100, so
        // a click at 210 110 hits it.
        assertEquals(200, ColorHudButton.x(427));
        assertEquals(100, ColorHudButton.y(240));
        run("click 300 50 right");
        assertTrue(run("click 210 110").contains(OPEN));
    }
}
