/*
 * Wires the mod together when it is constructed. The deferred registers for items, gacha items,
 * creative tabs, gacha registry objects and attributes are attached to the mod event bus, and the
 * common config spec is registered. Network channels are registered during common setup through
 * enqueueWork, so that registration runs on the main thread after the registries are filled. The
 * combat and tooltip handlers go on the global Forge bus, and a server tick listener drives the
 * set effects.
 */
package com.selvatro.jinghui2;

import com.selvatro.jinghui2.gacha.GachaAttributes;
import com.selvatro.jinghui2.gacha.GachaCombat;
import com.selvatro.jinghui2.gacha.GachaEffects;
import com.selvatro.jinghui2.gacha.GachaItems;
import com.selvatro.jinghui2.gacha.GachaNetwork;
import com.selvatro.jinghui2.gacha.GachaRegistry;
import com.selvatro.jinghui2.gacha.GachaTooltip;
import com.selvatro.jinghui2.item.ModCreativeTabs;
import com.selvatro.jinghui2.item.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegistryObject;

/** 镜回2 入口：注册表、配置、网络与 Forge 总线监听。 */
@Mod("jing_hui2")
public class JingHui2 {
    public JingHui2() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(bus);
        GachaItems.ITEMS.register(bus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(bus);
        GachaRegistry.register(bus);
        GachaAttributes.ATTRS.register(bus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        bus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class,
                e -> e.enqueueWork(GachaNetwork::register));
        // 自定义属性挂到玩家身上
        bus.addListener(EventPriority.NORMAL, false, EntityAttributeModificationEvent.class, e -> {
            // Every entry in GachaAttributes.ATTRS is added here, so a new attribute needs no
            // change in this method. This event fires on the mod bus, which is why this listener
            // is attached to bus and not to the global bus.
            for (RegistryObject<Attribute> a : GachaAttributes.ATTRS.getEntries()) e.add(EntityType.f_20532_, a.get());
        });

        MinecraftForge.EVENT_BUS.register(new GachaCombat());
        MinecraftForge.EVENT_BUS.register(new GachaTooltip());
        // 每个服务端 tick 结束时结算套装效果
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ServerTickEvent.class, e -> {
            // Server ticks fire in both START and END phases. Without the phase check,
            // GachaEffects.tick would run twice per tick.
            if (e.phase == TickEvent.Phase.END) GachaEffects.tick(e.getServer());
        });
    }
}
