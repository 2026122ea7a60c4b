/*
 * Client-side entry points: openGuide shows a new GuideScreen, and onRoll passes roll rows to
 * beginRoll only when a GachaScreen is already open, dropping them otherwise.
 */
package com.selvatro.jinghui2.gacha.client;

import java.util.List;

import net.minecraft.client.Minecraft;

/** 供服务端逻辑调用的客户端入口。 */
public final class GachaClientHooks {
    private GachaClientHooks() {}

    /** 打开指南界面。 */
    public static void openGuide() {
        Minecraft.m_91087_().m_91152_(new GuideScreen());
    }

    /** 收到抽取结果时驱动祈愿屏动画；未开祈愿屏则忽略。 */
    public static void onRoll(List<String> rows) {
        if (Minecraft.m_91087_().f_91080_ instanceof GachaScreen s) {
            s.beginRoll(rows);
        }
    }
}
