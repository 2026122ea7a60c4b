/*
 * Registers one creative tab for the jing_hui2 namespace through a DeferredRegister, which takes
 * effect only once CREATIVE_MODE_TABS is registered with the mod event bus. The tab's builder gets
 * a translatable title key, a position after a vanilla tab, a supplier of a ZX_HELMET stack, and a
 * callback that adds 39 items in the order listed.
 */
package com.selvatro.jinghui2.item;

import com.selvatro.jinghui2.gacha.GachaItems;
import com.selvatro.jinghui2.gacha.GachaRegistry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "jing_hui2");

    /**
     * Item suppliers are resolved inside lambdas, so get() runs when the tab is built or shown,
     * after item registration, rather than when this class loads.
     */
    public static final Supplier<CreativeModeTab> JING_HUI2_TAB = CREATIVE_MODE_TABS.register("jing_hui2", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("creativetab.jing_hui2")).withTabsBefore(CreativeModeTabs.f_256797_).m_257737_(() -> new ItemStack(ModItems.ZX_HELMET.get())).m_257501_((parameters, output) -> {
                // Items appear in the tab in the order of these calls: three weapons first, then
                // the zx, hu, heihan and tongshou sets, each in helmet, chestplate, leggings,
                // boots order.
                output.m_246326_(ModItems.ZXJ_SWORD.get());
                output.m_246326_(ModItems.BEIHANJ.get());
                output.m_246326_(ModItems.QTSF_AXE.get());
                output.m_246326_(ModItems.ZX_HELMET.get());
                output.m_246326_(ModItems.ZX_CHESTPLATE.get());
                output.m_246326_(ModItems.ZX_LEGGINGS.get());
                output.m_246326_(ModItems.ZX_BOOTS.get());
                output.m_246326_(ModItems.HU_HELMET.get());
                output.m_246326_(ModItems.HU_CHESTPLATE.get());
                output.m_246326_(ModItems.HU_LEGGINGS.get());
                output.m_246326_(ModItems.HU_BOOTS.get());
                output.m_246326_(ModItems.HEIHAN_HELMET.get());
                output.m_246326_(ModItems.HEIHAN_CHESTPLATE.get());
                output.m_246326_(ModItems.HEIHAN_LEGGINGS.get());
                output.m_246326_(ModItems.HEIHAN_BOOTS.get());
                output.m_246326_(ModItems.TONGSHOU_HELMET.get());
                output.m_246326_(ModItems.TONGSHOU_CHESTPLATE.get());
                output.m_246326_(ModItems.TONGSHOU_LEGGINGS.get());
                output.m_246326_(ModItems.TONGSHOU_BOOTS.get());
                // Four more ModItems entries follow the armor sets, bringing the items taken from
                // ModItems to 23.
                output.m_246326_(ModItems.BEIHANJING.get());
                output.m_246326_(ModItems.HUTOULIN.get());
                output.m_246326_(ModItems.ZHUYUANJING.get());
                output.m_246326_(ModItems.TONGSHOUPAI.get());
                // 抽卡方块物品
                output.m_246326_(GachaRegistry.GACHA_MACHINE_ITEM.get());
                output.m_246326_(GachaRegistry.DYE_TABLE_ITEM.get());
                // ctz 套装
                output.m_246326_(GachaItems.CTZ_HELMET.get());
                output.m_246326_(GachaItems.CTZ_CHESTPLATE.get());
                output.m_246326_(GachaItems.CTZ_LEGGINGS.get());
                output.m_246326_(GachaItems.CTZ_BOOTS.get());
                // qh 套装
                output.m_246326_(GachaItems.QH_HELMET.get());
                output.m_246326_(GachaItems.QH_CHESTPLATE.get());
                output.m_246326_(GachaItems.QH_LEGGINGS.get());
                output.m_246326_(GachaItems.QH_BOOTS.get());
                // 指南书 + 通用碎片
                output.m_246326_(GachaItems.GUIDE_BOOK.get());
                output.m_246326_(GachaItems.SHARD_COPPER.get());
                output.m_246326_(GachaItems.SHARD_IRON.get());
                output.m_246326_(GachaItems.SHARD_DIAMOND.get());
                output.m_246326_(GachaItems.SHARD_NETHERITE.get());
                output.m_246326_(GachaItems.SHARD_ENDER.get());
            }).m_257652_());
    }
