/*
 * Walks the guide book screen. The test opens the book by command, clicks chapter tabs and the
 * list page buttons, and scrolls. After each step ui repaints guide.layout.json to read the head,
 * page and row texts. Both chapter list pages and body pages clamp at their ends, and K cycles the
 * shared skin.
 */
package com.selvatro.jinghui2.gacha;

import static org.junit.jupiter.api.Assertions.*;

import com.selvatro.jinghui2.Game;
import com.selvatro.jinghui2.gacha.ui.UiNode;
import com.selvatro.jinghui2.gacha.ui.UiPainter;

import org.junit.jupiter.api.Test;

class GuideTest extends Game {
    /**
     * Paints the layout again on each call, so every lookup sees the screen after the latest
     * command.
     */
    private static UiNode ui(String name) { return UiPainter.screen("guide.layout.json", "main", 427, 240).findDeep(name); }

    @Test
    void guideBookOpensTurnsChaptersPagesAndCloses() {
        assertTrue(run("give guide_book", "hold 0", "useitem").contains("[screen] open GuideScreen \"万象宝典\""));
        // The head joins the chapter name and a page counter with colour codes; the first chapter
        // has one page.
        assertEquals("§6【开始游戏】§r   §81/1", ui("head").text);
        // recipe chapter: recipe rows instead of the body, no page counter, scrolling does nothing
        run("click 67 83", "scroll 300 120 -1");
        assertEquals("§6【碎片配方】§r", ui("head").text);
        assertTrue(ui("recipe").visible && !ui("body").visible);
        // Row r4 holds a recipe caption and r5 is hidden, so the recipe list ends there.
        assertEquals("下界合金碎片 ×5 §8×5", ui("r4").find("cap").text);
        assertFalse(ui("r5").visible);
        // chapter list page 2: its 4th tab is 盔甲·增益 (three body pages)
        run("click 105 196");
        assertEquals("2 / 5", ui("page").text);
        run("click 67 127");
        assertEquals("§6【盔甲·增益】§r   §81/3", ui("head").text);
        // Three scrolls down on a three-page chapter stop at 3/3, and one scroll up returns to
        // 2/3.
        run("scroll 300 120 -1", "scroll 300 120 -1", "scroll 300 120 -1");
        assertEquals("§6【盔甲·增益】§r   §83/3", ui("head").text);
        run("scroll 300 120 1");
        assertEquals("§6【盔甲·增益】§r   §82/3", ui("head").text);
        // list pages clamp at both ends; the last page hides tabs past chapter 26
        run("click 29 196", "click 29 196");
        assertEquals("1 / 5", ui("page").text);
        // Five next-page clicks from page 1 stop at 5.
        run("click 105 196", "click 105 196", "click 105 196", "click 105 196", "click 105 196");
        assertEquals("5 / 5", ui("page").text);
        assertTrue(ui("ch1").visible && !ui("ch2").visible);
        String skin = UiPainter.skin();
        run("key K");
        assertNotEquals(skin, UiPainter.skin());
        // Two more K presses finish the cycle of three skins.
        run("key K", "key K");
        // 399 40 is the close button, and afterwards no screen remains.
        assertTrue(run("click 399 40").contains("[screen] closed"));
        assertNull(mc().f_91080_);
    }
}
