/*
 * Binds the two menu types to their client screens and registers the forge block entity renderer
 * on the client mod bus. The screen factories are registered inside enqueueWork, which defers them
 * to the main thread after the parallel setup phase, so both menu types must already be registered
 * in GachaRegistry by then.
 */
package com.selvatro.jinghui2.gacha.client;

import com.selvatro.jinghui2.gacha.DyeMenu;
import com.selvatro.jinghui2.gacha.GachaMenu;
import com.selvatro.jinghui2.gacha.GachaRegistry;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * 客户端设置：注册 Screen 工厂（在 ClientSetupEvent.enqueueWork 中安全注册）。
 */
@Mod.EventBusSubscriber(modid = "jing_hui2", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class GachaClientSetup {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // Each factory builds a fresh screen from the menu, inventory and title that the
            // client receives when that menu is opened.
            MenuScreens.<GachaMenu, GachaScreen>m_96206_(GachaRegistry.GACHA_MENU.get(),
                    (menu, inv, title) -> new GachaScreen(menu, inv, title));
            MenuScreens.<DyeMenu, DyeScreen>m_96206_(GachaRegistry.DYE_MENU.get(),
                    (menu, inv, title) -> new DyeScreen(menu, inv, title));
        });
    }

    /** 注册祈愿锻炉方块实体渲染器。 */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The renderer is created through GachaForgeRenderer's constructor, which takes the
        // renderer context.
        event.registerBlockEntityRenderer(GachaRegistry.GACHA_FORGE_BE.get(), GachaForgeRenderer::new);
    }
}
