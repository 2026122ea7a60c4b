/*
 * Checks the creative tab listing: the title line comes first, then 39 numbered entries in code
 * order, with the gacha machine at 24 and the ender shard last.
 */
package com.selvatro.jinghui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CreativeTabTest extends Game {
    @Test
    void tabListsItsEntriesInCodeOrderWithTheLangTitle() {
        String[] lines = run("creative").split("\n");
        assertEquals("镜回2", lines[0]);
        assertEquals(40, lines.length);
        assertTrue(lines[1].startsWith("1. jing_hui2:zxj_sword"));
        assertTrue(lines[24].startsWith("24. jing_hui2:gacha_machine 万象炉"));
        assertTrue(lines[39].startsWith("39. jing_hui2:shard_ender"));
    }
}
