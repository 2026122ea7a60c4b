// Stand-in for Minecraft 1.20.1 Window: a real GLFW window (X11 when DISPLAY is set, GLFW's null platform otherwise) with a GUI scale of 2. Not the real game code.
package com.mojang.blaze3d.platform;

import java.awt.Robot;
import java.awt.event.InputEvent;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

public final class Window {
    private static final int WIDTH = 854, HEIGHT = 480;
    private static final double GUI_SCALE = 2.0;

    private long handle;
    private boolean x11;
    private String lastError = "";
    private Robot robot;
    private boolean robotDown;

    /** Glue constructor: initialise GLFW and open the window; on failure a warning is printed and the handle stays 0. */
    public Window(String title) {
        try {
            GLFW.glfwSetErrorCallback((code, desc) -> lastError = GLFWErrorCallback.getDescription(desc) + " (" + code + ")");
            String display = System.getenv("DISPLAY");
            boolean haveDisplay = display != null && !display.isEmpty();
            boolean ok = false;
            if (haveDisplay) {
                GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_X11);
                ok = GLFW.glfwInit();
                if (!ok) standin.Host.print("[glfw] X11 display " + display + " not usable (" + lastError + "); using GLFW's null platform");
            }
            if (!ok) {
                GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
                ok = GLFW.glfwInit();
            }
            if (!ok) {
                standin.Host.print("[glfw] warning: glfwInit failed (" + lastError + "); running without a window");
                return;
            }
            x11 = GLFW.glfwGetPlatform() == GLFW.GLFW_PLATFORM_X11;
            GLFW.glfwDefaultWindowHints();
            GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
            GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
            handle = GLFW.glfwCreateWindow(WIDTH, HEIGHT, title, 0L, 0L);
            if (handle == 0L) {
                standin.Host.print("[glfw] warning: glfwCreateWindow failed (" + lastError + "); running without a window");
                return;
            }
            GLFW.glfwPollEvents();
        } catch (Throwable t) {
            handle = 0L;
            standin.Host.print("[glfw] warning: GLFW is not available (" + t + "); running without a window");
        }
    }

    /** getWindow: the GLFW window handle (0 when GLFW could not start). */
    public long m_85439_() { return handle; }

    /** getScreenWidth */
    public int m_85443_() { return WIDTH; }

    /** getScreenHeight */
    public int m_85444_() { return HEIGHT; }

    /** getGuiScaledWidth */
    public int m_85445_() { return (int) Math.ceil(WIDTH / GUI_SCALE); }

    /** getGuiScaledHeight */
    public int m_85446_() { return (int) Math.ceil(HEIGHT / GUI_SCALE); }

    /** getGuiScale */
    public double m_85449_() { return GUI_SCALE; }

    /** Glue: process pending window events (the game does this every frame). */
    public void pollEvents() {
        if (handle != 0L) GLFW.glfwPollEvents();
    }

    /** Glue: put the GLFW cursor at a window-pixel position. */
    public void setCursor(double winX, double winY) {
        if (handle != 0L) GLFW.glfwSetCursorPos(handle, winX, winY);
    }

    /**
     * Glue: press or release the real left mouse button at a window-pixel position. On an X display the pointer is moved
     * into the window and the button pressed with java.awt.Robot (XTEST), then events are polled until GLFW reports it.
     */
    public void setLeftButton(boolean down, double winX, double winY) {
        if (handle == 0L) {
            standin.Host.print("[input] no window: the real GLFW button state stays released");
            return;
        }
        if (!x11) {
            standin.Host.print("[input] no display: the real GLFW button state stays released");
            return;
        }
        try {
            if (robot == null) robot = new Robot();
        } catch (Throwable t) {
            standin.Host.print("[input] cannot drive the pointer (" + t + "): the real GLFW button state stays released");
            return;
        }
        int[] wx = new int[1], wy = new int[1];
        GLFW.glfwGetWindowPos(handle, wx, wy);
        robot.mouseMove(wx[0] + (int) Math.round(winX), wy[0] + (int) Math.round(winY));
        if (down && !robotDown) robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        else if (!down && robotDown) robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robotDown = down;
        robot.waitForIdle();
        int want = down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE;
        for (int i = 0; i < 100; i++) {
            GLFW.glfwPollEvents();
            if (GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_LEFT) == want) return;
            try { Thread.sleep(10); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
        }
        standin.Host.print("[input] GLFW did not see the left button " + (down ? "press" : "release") + " within 1s");
    }
}
