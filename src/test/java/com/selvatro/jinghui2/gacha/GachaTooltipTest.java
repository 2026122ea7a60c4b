package com.selvatro.jinghui2.gacha;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import com.selvatro.jinghui2.Game;

import org.junit.jupiter.api.Test;

class GachaTooltipTest extends Game {
    static void give(String item, int slot, String mat, String qual, List<String> affixes, List<String> se) {
        player().m_150109_().m_36054_(GachaItemData.create(item, GachaData.makeData(item, slot, mat, qual, affixes, se)));
    }

    static List<String> tail(String tooltip, int n) {
        String[] l = tooltip.split("\n");
        return Arrays.asList(l).subList(l.length - n, l.length);
    }

    @Test
    void tooltipShowsNameStatsAffixesSetEffectsAndTheActiveMark() {
        give("zxj_sword", 4, "ender", "legend", List.of("w_swift#2", "hunter"), List.of("zx_run"));
        give("zx_helmet", 0, "ender", "legend", List.of("guard#0", "heavy"), List.of("zx_spd", "bh_res"));
        give("zx_boots", 3, "copper", "common", List.of(), List.of());
        give("beihanj", 4, "copper", "common", List.of(), List.of());
        run("tick");
        assertEquals(List.of("传说 末影 疾风 猎影 剑（竹下之影）", "攻速 1.77（基础 1.60，词条 +11%）",
                "攻击力 16.7   (基础 13 ×1.28，材质 ×1.00，品质 ×1.50)", "[强]疾风 攻击速度 +11%", "[中]猎影 对生物造成的伤害 +10%",
                "【竹下之影】集齐 3 件 激活（这件带 1 条）", "  · 疾行 移动速度 +12%"), tail(run("tooltip 0"), 7));
        // armour: defence line, no attack speed; another set's effect id is not shown
        assertEquals(List.of("+2.6 Armor Toughness", "传说 末影 守护 笨重 头盔（竹下之影）", "防御 4.7 · 韧性 3.0   (照原版 末影 套，品质 ×1.50)",
                "[弱]守护 防御 +4%", "[中]笨重 移动速度 -8%", "【竹下之影】集齐 3 件 激活（这件带 1 条）", "  · 迅捷 持续获得迅捷Ⅰ"), tail(run("tooltip 1"), 7));
        assertTrue(run("tooltip 3").contains("普通 铜 刀（北寒之护）\n攻速 0.80\n攻击力 17.0"));
        // sword held + two pieces worn = 3 of 竹下之影
        assertEquals("✔ 【竹下之影】集齐 3 件 激活（这件带 1 条）（已激活）", tail(run("hold 0", "wear 1", "wear 2", "tooltip 0"), 2).get(0));
    }
}
