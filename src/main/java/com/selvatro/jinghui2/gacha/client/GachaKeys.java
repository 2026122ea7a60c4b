/*
 * Declares one client key mapping and attaches it to two buses. The mod-bus subscriber registers
 * it at startup. The game-bus subscriber polls it at the end of each client tick and calls
 * ColorHudButton.onClick when no screen is open and a player exists.
 */
package com.selvatro.jinghui2.gacha.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/** 键位：打开调色台（默认 V），游戏内无界面时按下等同点 HUD「调色」按钮。 */
public final class GachaKeys {
    private GachaKeys() {}

    public static final KeyMapping OPEN_DYE = new KeyMapping("key.jing_hui2.open_dye", GLFW.GLFW_KEY_V, "key.categories.jing_hui2");

    @Mod.EventBusSubscriber(modid = "jing_hui2", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModBus {
        @SubscribeEvent
        public static void onRegisterKeys(final RegisterKeyMappingsEvent event) {
            event.register(OPEN_DYE);
        }
    }

    @Mod.EventBusSubscriber(modid = "jing_hui2", value = Dist.CLIENT)
    public static final class GameBus {
        @SubscribeEvent
        public static void onClientTick(final TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();
            // 消费掉本 tick 的全部按下；有界面打开时不响应
            while (OPEN_DYE.m_90859_()) {
                if (mc.f_91080_ == null && mc.f_91074_ != null) ColorHudButton.onClick();
            }
        }
    }
}
