/*
 * Puts ender gacha pieces with a chosen quality, affixes and set-effect ids into the inventory. It
 * then compares the tooltip text at the end of the run output, first with the pieces unworn and
 * then with the set complete.
 */
package com.selvatro.jinghui2.gacha;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.selvatro.jinghui2.Game;

import org.junit.jupiter.api.Test;

class GachaTooltipTest extends Game {
    /**
     * slot is the equipment slot index given to makeData: 4 for the sword, 0 for the helmet and 3
     * for the boots.
     */
    static void give(String item, int slot, String qual, List<String> affixes, String... se) {
        player().m_150109_().m_36054_(GachaItemData.create(item, GachaData.makeData(item, slot, "ender", qual, affixes, List.of(se))));
    }

    @Test
    void tooltipShowsNameStatsAffixesSetEffectsAndTheActiveMark() {
        give("zxj_sword", 4, "legend", List.of("w_swift#2", "hunter"), "zx_run");
        give("zx_helmet", 0, "legend", List.of("guard#0", "heavy"), "zx_spd", "bh_res");
        give("zx_boots", 3, "common", List.of());
        String sword = "传说 末影 疾风 猎影 剑（竹下之影）\n攻速 1.77（基础 1.60，词条 +11%）\n攻击力 16.7   (基础 13 ×1.28，材质 ×1.00，品质 ×1.50)\n"
                + "[强]疾风 攻击速度 +11%\n[中]猎影 对生物造成的伤害 +10%\n【竹下之影】集齐 3 件 激活（这件带 1 条）\n  · 疾行 移动速度 +12%";
        // endsWith checks only the lines after the game's own tooltip lines, so the test does not
        // depend on them.
        assertTrue(run("tick", "tooltip 0").endsWith("\n" + sword));
        // armour: defence line, no attack speed; another set's effect id is not shown
        assertTrue(run("tooltip 1").endsWith("+2.6 Armor Toughness\n传说 末影 守护 笨重 头盔（竹下之影）\n防御 4.7 · 韧性 3.0   (照原版 末影 套，品质 ×1.50)\n"
                + "[弱]守护 防御 +4%\n[中]笨重 移动速度 -8%\n【竹下之影】集齐 3 件 激活（这件带 1 条）\n  · 迅捷 持续获得迅捷Ⅰ"));
        // sword held + two pieces worn = 3 of 竹下之影
        String active = run("hold 0", "wear 1", "wear 2", "tooltip 0");
        assertTrue(active.endsWith("\n✔ 【竹下之影】集齐 3 件 激活（这件带 1 条）（已激活）\n  · 疾行 移动速度 +12%"), active);
    }
}
