/*
 * Appends a gacha item's description lines to its tooltip, passing along which sets are active for
 * the viewing player. Active sets are worked out from the entries found on the player's equipped
 * stacks and main hand, and are left null when the event has no player.
 */
package com.selvatro.jinghui2.gacha;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 在物品提示栏追加词条说明。
 */
public final class GachaTooltip {

    @SubscribeEvent
    public void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        GachaData.Entry e = GachaItemData.get(stack);
        // Stacks without gacha data leave the tooltip untouched.
        if (e == null) return;

        // 有玩家时按盔甲栏与主手物品判定激活的套装；无玩家时 active 为 null
        List<String> active = null;
        Player pl = event.getEntity();
        if (pl != null) {
            List<GachaData.Entry> worn = new ArrayList<>();
            for (ItemStack st : pl.m_150109_().f_35975_) {
                GachaData.Entry x = GachaItemData.get(st);
                if (x != null) worn.add(x);
            }
            // The main-hand stack is included so that a held set weapon counts toward set
            // activation alongside the armor.
            ItemStack mh = pl.m_21205_();
            if (!mh.m_41619_()) {
                GachaData.Entry x = GachaItemData.get(mh);
                if (x != null) worn.add(x);
            }
            active = GachaData.activeSets(worn);
        }
        // Each lore line is added as a plain text component, in the order lore returns them.
        for (String line : GachaItemData.lore(stack, e, active)) {
            event.getToolTip().add(Component.m_237113_(line));
        }
    }
}
