/*
 * Covers reforging and affix swapping on the gacha machine screen. Pieces come from
 * GachaMachineTest.piece and reach gear slots by clicks: gear 0 is the reforge slot after 87 12,
 * gear 1 and 2 are the swap slots after 139 12, and 258 150 is the action button. Each test checks
 * the chat message, the affixes left on the pieces, the lock count in menu state 4 and the iron
 * shards spent. reforgeCost and swapProblem are also tested directly.
 */
package com.selvatro.jinghui2.gacha;

import static com.selvatro.jinghui2.gacha.GachaMachineTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.selvatro.jinghui2.Game;

import net.minecraft.world.item.ItemStack;

/** Jobs 9 and 10: reforge with locks, swap of affixes; their costs and refusals. */
class ReforgeSwapTest extends Game {
    static int iron() { return GachaDraw.countShard(player(), "iron"); }

    static List<String> affixes(int gear) { return GachaItemData.get(menu().gear(gear)).affixes; }

    @Test
    void reforgeKeepsTheLockedAffixAndCostsByLocks() {
        player().m_150109_().m_36054_(piece("zx_helmet", "iron", "swift", "guard", "tough"));
        // Pressing the action button with an empty reforge slot gives the placing hint and spends
        // nothing.
        String out = open("give shard_iron 3", "click 87 12", "click 258 150");
        assertTrue(out.contains("[chat] 把要重铸的装备放进左边的格子"), out);
        // 109 139 locks the first affix, which raises state 4 to 1.
        run("click 224 119", "click 109 139");
        assertEquals(1, menu().state(4));
        assertTrue(run("click 258 150").contains("[chat] 重铸完成 → "));
        // One lock costs 2 by reforgeCost, so 3 shards leave 1.
        assertEquals(1, iron());
        // The locked swift stays first, and the piece keeps three affixes.
        assertEquals("swift", affixes(0).get(0));
        assertEquals(3, affixes(0).size());
        assertEquals(1, menu().state(4));
        // The lock survives the reforge, so the second try still needs 2 and fails with only 1
        // shard, spending nothing.
        assertTrue(run("click 258 150").contains("[chat] 碎片不足（锁得越多消耗越大），重铸失败"));
        assertEquals(1, iron());
    }

    @Test
    void locksAreDroppedWhenTheReforgeItemChanges() {
        player().m_150109_().m_36054_(piece("zx_helmet", "iron", "swift", "guard", "tough"));
        player().m_150109_().m_36054_(piece("qh_boots", "iron", "guard", "tough"));
        open("give shard_iron 2", "click 87 12", "click 224 119", "click 109 139");
        assertEquals(1, menu().state(4));
        run("click 36 68", "shift on", "click 244 119", "shift off"); // take the helmet back, shift-click the boots in
        assertEquals("qh_boots", GachaItemData.get(menu().gear(0)).item);
        // A new item in the reforge slot clears the lock count to 0.
        assertEquals(0, menu().state(4));
        assertTrue(run("click 258 150").contains("[chat] 重铸完成 → "));
        // With no lock the reforge costs 1, so 2 shards leave 1.
        assertEquals(1, iron());
    }

    @Test
    void swapExchangesAffixesOfSameMaterialPiecesForOneShard() {
        for (ItemStack st : List.of(piece("zx_helmet", "iron", "swift"), piece("qh_boots", "iron", "guard#2", "tough"),
                piece("ctz_helmet", "copper", "mend"))) player().m_150109_().m_36054_(st);
        // The chestplate given after the shard is clicked at 304 119 and refused as a plain item.
        String out = open("give shard_iron 1", "give zx_chestplate", "click 139 12", "click 304 119");
        assertTrue(out.contains("[chat] 这件不是抽奖装备"), out);
        // The iron helmet and the copper helmet in the swap slots fail the material check and cost
        // nothing.
        out = run("click 224 119", "click 264 119", "click 258 150");
        assertTrue(out.contains("[chat] 两件的材质必须相同（品质可以不同）"), out);
        assertEquals(1, iron());
        // 35 136 empties gear slot 2 so that the iron boots can go in.
        out = run("click 35 136", "click 244 119", "click 258 150");
        assertTrue(out.contains("[chat] 已把两件的词条互换"), out);
        // Each piece now carries the other's affixes: the helmet in gear 1 has guard#2 and tough,
        // and the boots in gear 2 have swift.
        assertEquals(List.of("guard#2", "tough"), affixes(1));
        assertEquals(List.of("swift"), affixes(2));
        assertEquals(0, iron());
        // With no shard left, a second swap fails.
        assertTrue(run("click 258 150").contains("[chat] 碎片不足或材质不同，交换失败"));
    }

    @Test
    void reforgeCostByLockCount() {
        // The cost goes 1, 2, 2, 3 and then holds at 4 from four locks to six.
        int[] cost = {1, 2, 2, 3, 4, 4, 4};
        for (int locks = 0; locks < cost.length; locks++) assertEquals(cost[locks], GachaData.reforgeCost(locks), "locks " + locks);
    }

    @Test
    void swapProblemCases() {
        ItemStack iron = piece("zx_helmet", "iron", "swift");
        ItemStack commonIron = GachaItemData.create("qh_boots", GachaData.makeData("qh_boots", 3, "iron", "common", null, null));
        // A common piece passes against a rare one, because only the material has to match, and
        // null affix and set-effect lists are accepted.
        assertNull(GachaDraw.swapProblem(iron, commonIron));
        assertEquals("两件的材质必须相同（品质可以不同）", GachaDraw.swapProblem(iron, piece("qh_boots", "copper")));
        // An empty stack or a non-gacha chestplate gives the both-slots message, whichever side it
        // is on.
        assertEquals("两格都要放抽奖装备", GachaDraw.swapProblem(iron, ItemStack.f_41583_));
        assertEquals("两格都要放抽奖装备", GachaDraw.swapProblem(new ItemStack(GachaItemData.itemOf("zx_chestplate")), iron));
    }
}
