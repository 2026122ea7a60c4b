/*
 * Drives the gacha draw flow end to end. The first two tests open the machine screen through
 * GachaMachineTest, click the draw buttons, and then read chat lines, the roll overlay layout and
 * the iron shard count. The last test calls GachaDraw directly with seeded Rng values, so it
 * checks the pity threshold and the refusals without screen clicks. All tests act on the one
 * player from Game, so each step relies on the state that the test's earlier commands left behind.
 */
package com.selvatro.jinghui2.gacha;

import static com.selvatro.jinghui2.gacha.GachaMachineTest.menu;
import static com.selvatro.jinghui2.gacha.GachaMachineTest.open;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.selvatro.jinghui2.Game;
import com.selvatro.jinghui2.gacha.client.GachaScreen;
import com.selvatro.jinghui2.gacha.client.RollOverlay;
import com.selvatro.jinghui2.gacha.ui.UiNode;

import net.minecraft.server.level.ServerPlayer;

/** Job 8: drawing on the forge screen, the roll overlay, the pity counter and the refusals. */
class DrawTest extends Game {
    /**
     * Keeps only the lines that the run output tags as chat. Each drawn piece or refusal prints
     * one such line, which is how the tests count draws.
     */
    static String[] chat(String out) {
        return Arrays.stream(out.split("\n")).filter(l -> l.startsWith("[chat] ")).toArray(String[]::new);
    }

    /**
     * Lays out the overlay at the 427x240 GUI size that the click coordinates assume, so findDeep
     * reads what the screen shows right now.
     */
    static UiNode roll() { return RollOverlay.layout(RollOverlay.file(), 427, 240); }

    static int iron() { return GachaDraw.countShard(player(), "iron"); }

    @Test
    void drawOneAndTenWithPoolShardAndPitySetThenAgainAndOk() {
        // Starts with 12 iron shards. One single draw leaves 11, a second leaves 10 and the
        // ten-draw spends the rest, so the last single draw at 0 shards must be refused.
        String out = open("give shard_iron 12", "click 69 55", "click 42 108", "click 258 150");
        assertEquals(1, chat(out).length, out);
        assertEquals("抽奖中…", roll().findDeep("title").text);
        assertEquals(11, iron());
        GachaData.Entry e = GachaItemData.get(player().m_150109_().m_8020_(1));
        assertEquals("iron", e.mat);
        assertTrue(GachaSets.ARMOR_IDS.contains(e.item), e.item);
        assertArrayEquals(new int[] {0, 1, 0, 1}, new int[] {menu().state(0), menu().state(1), menu().state(2), menu().state(3)});
        // 80 ticks let the roll animation finish, after which the title switches to the result
        // text.
        run("tick 80");
        assertEquals("抽奖结果", roll().findDeep("title").text);
        assertTrue(roll().findDeep("one").visible);
        assertEquals(1, chat(run("click 263 218")).length);
        assertEquals(10, iron());
        // The menu shown on screen hides its items while the result is up; only the second 80
        // ticks plus the click at 163 218 bring them back.
        GachaMenu shown = ((GachaScreen) mc().f_91080_).getMenu();
        assertTrue(shown.hideItems);
        run("tick 80", "click 163 218");
        assertFalse(shown.hideItems);
        String[] ten = chat(run("click 352 150", "tick 80"));
        assertEquals(10, ten.length);
        // Pity was 2 before the ten-draw, so draws one to seven raise it to 9. The eighth draw,
        // index 7, is forced into the series, whose name ends that chat line, and the last two
        // draws leave pity at 2.
        assertTrue(ten[7].endsWith("（春桃之息）"), ten[7]);
        assertEquals(0, iron());
        assertEquals(2, menu().state(3));
        assertTrue(roll().findDeep("grid").visible);
        // With no iron left, closing the result and drawing again gives the missing-shard refusal.
        assertTrue(run("click 163 218", "click 258 150").contains("[chat] 缺少【铁碎片】（需 1 个）"));
    }

    @Test
    void drawsNeedRoomForEveryPiece() {
        // 1664 copper shards are 26 stacks of 64, and with the ender shard they fill 27 of the 36
        // inventory slots, leaving the 9 that the refusal reports.
        String out = open("give shard_ender 1", "give shard_copper 1664", "click 352 150");
        assertTrue(out.contains("[chat] 背包空间不足：十连需要 10 格，现在只剩 9 格"), out);
        // 576 more copper is 9 stacks and fills the last free slots, so even a single draw is
        // refused and the ender shard is not spent.
        out = run("give shard_copper 576", "click 258 150");
        assertTrue(out.contains("[chat] 背包满了，先清几格"), out);
        assertEquals(1, GachaDraw.countShard(player(), "ender"));
    }

    @Test
    void pityForcesTheSeriesOnTheTenthDrawWrapsAndRefusals() {
        run("give shard_iron 30");
        ServerPlayer p = player();
        // Twenty seeds show that the forced result does not depend on the roll: at pity 9 every
        // draw yields the qh set and resets pity to 0.
        for (long seed = 0; seed < 20; seed++) {
            GachaDraw.setPity(p, 9);
            assertEquals("qh", GachaDraw.draw(p, "iron", "armor", "qh", new Rng(seed)).setKey(), "seed " + seed);
            assertEquals(0, GachaDraw.getPity(p));
        }
        GachaDraw.setPity(p, 9);
        // A weapon draw with a null set key also succeeds at pity 9 and resets the counter.
        assertNotNull(GachaDraw.draw(p, "iron", "weapon", null, new Rng(1)));
        assertEquals(0, GachaDraw.getPity(p));
        // Below the threshold a draw only adds one, so pity goes from 3 to 4.
        GachaDraw.setPity(p, 3);
        GachaDraw.draw(p, "iron", "armor", "qh", new Rng(1));
        assertEquals(4, GachaDraw.getPity(p));
        // Gold and copper draws return null and change neither pity nor the iron count. 30 shards
        // minus the 22 successful iron draws leaves 8.
        assertNull(GachaDraw.draw(p, "gold", "armor", "qh", new Rng(1)));
        assertNull(GachaDraw.draw(p, "copper", "armor", "qh", new Rng(1)));
        assertEquals(4, GachaDraw.getPity(p));
        assertEquals(8, iron());
        // rollItem with an empty list and a null set still returns an item from gachaIds.
        assertTrue(GachaSets.gachaIds().contains(GachaData.rollItem(new Rng(1), "iron", java.util.List.of(), null).item));
    }
}
