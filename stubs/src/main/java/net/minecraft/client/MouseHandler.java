// Stand-in for Minecraft 1.20.1 MouseHandler: the cursor position in window pixels. Not the real game code.
package net.minecraft.client;

public class MouseHandler {
    private final Minecraft minecraft;
    private double x, y;

    /** Glue constructor. */
    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    /** xpos */
    public double m_91589_() { return x; }

    /** ypos */
    public double m_91594_() { return y; }

    /** Glue: move the cursor (window pixels); the GLFW window's cursor follows. */
    public void setPos(double x, double y) {
        this.x = x;
        this.y = y;
        if (minecraft != null && minecraft.m_91268_() != null) minecraft.m_91268_().setCursor(x, y);
    }
}
