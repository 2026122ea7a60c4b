/*
 * Draws the dye HUD button every frame and routes mouse input to it, using one global editing flag
 * to switch between click mode and placement mode. A MOD-bus subscriber registers an overlay that
 * renders the button and, while editing with f_91080_ null, polls the physical left button through
 * GLFW and feeds the cursor to ColorHudButton.dragTo. A game-bus subscriber reacts only to
 * presses: while editing, a right press clears the flag; otherwise a left press that hits the
 * button calls onClick. Both paths use mouseX/mouseY, so render, hit and dragTo compare against
 * the same scaled coordinates.
 */
package com.selvatro.jinghui2.gacha.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * 客户端 HUD 叠加。
 *
 * 「调色」按钮：
 *  - 左键点击按钮：请求服务端打开调色界面。
 *  - 编辑模式（beginEdit 进入）：按住左键拖动按钮，右键完成。
 */
public final class ClientOverlays {
    private ClientOverlays() {}

    // ---- 拖动状态（全局） ----
    private static boolean editing = false;

    /**
     * Only raises the flag; dragging begins when the overlay next sees the left button held, and
     * the flag is cleared only by a right press handled in GameBus.
     */
    public static void beginEdit() { editing = true; }
    public static boolean isEditing() { return editing; }

    // ------------------------------------------------------------------
    // 注册 HUD 叠加（mod 总线）
    // ------------------------------------------------------------------

    @Mod.EventBusSubscriber(modid = "jing_hui2", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModBus {
        @SubscribeEvent
        public static void onRegisterOverlays(final RegisterGuiOverlaysEvent event) {
            event.registerAboveAll("jh_dye_button", (ForgeGui gui, GuiGraphics g, float partialTick, int screenW, int screenH) -> {
                Minecraft mc = Minecraft.m_91087_();
                // Scaled into the screenW/screenH space that ColorHudButton.x/y use, so the drawn
                // position, the hover check and the drag all agree.
                double mx = mouseX(screenW);
                double my = mouseY(screenH);
                ColorHudButton.render(g, screenW, screenH, (int) mx, (int) my);
                // 编辑中：跟随按住的左键拖动，并显示提示
                if (editing && mc.f_91080_ == null) {
                    // The offset is recomputed from the cursor position on each frame the button
                    // is held, not accumulated.
                    if (GLFW.glfwGetMouseButton(mc.m_91268_().m_85439_(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS) {
                        // Example: with screenW 480 and the cursor at x 300, dx becomes 300 - (480
                        // - 48) = -132, so the button's left edge lands under the cursor.
                        ColorHudButton.dragTo(mx, my, screenW, screenH);
                    }
                    g.m_280056_(mc.f_91062_, "拖动摆放「调色」按钮，右键完成",
                            8, 8, 0xFFFFD060, true);
                }
            });
        }
    }

    // ------------------------------------------------------------------
    // 游戏总线：鼠标输入
    // 按钮点击通过 InputEvent.MouseButton 捕获；拖动的"按住移动"由每帧 render 里的
    // GLFW 物理左键轮询处理。
    // 这里只处理按下：编辑中右键结束编辑，否则左键点击按钮。
    // ------------------------------------------------------------------

    @Mod.EventBusSubscriber(modid = "jing_hui2", value = Dist.CLIENT)
    public static final class GameBus {
        @SubscribeEvent
        public static void onMouseButton(final InputEvent.MouseButton.Post event) {
            // Releases and repeats are ignored, so one physical click triggers at most one action.
            if (event.getAction() != GLFW.GLFW_PRESS) return;
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91080_ != null || mc.f_91074_ == null) return;
            int w = mc.m_91268_().m_85445_();
            int h = mc.m_91268_().m_85446_();

            // 编辑中：右键完成
            if (editing) {
                // Every press while editing is consumed here, so a left press during placement
                // does not open the dye menu.
                if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) { editing = false; }
                return;
            }

            // 左键单击：只判点到按钮
            if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return;
            double mx = mouseX(w), my = mouseY(h);
            if (ColorHudButton.hit(mx, my, w, h)) {
                ColorHudButton.onClick();
            }
        }
    }

    private static double mouseX(int screenW) {
        Minecraft mc = Minecraft.m_91087_();
        // Multiplies the raw cursor value by screenW and divides it by m_85443_; e.g. raw 600 with
        // screenW 480 and m_85443_ 960 gives 300.
        return mc.f_91067_.m_91589_() * screenW / mc.m_91268_().m_85443_();
    }

    private static double mouseY(int screenH) {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91067_.m_91594_() * screenH / mc.m_91268_().m_85444_();
    }
}
