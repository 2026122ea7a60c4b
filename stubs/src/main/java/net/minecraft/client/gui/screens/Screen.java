// Stand-in for Minecraft 1.20.1 Screen: a GUI screen (title, size, input callbacks; ESC closes it). Not the real game code.
package net.minecraft.client.gui.screens;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class Screen {
    /** Glue: whether shift is held (the launcher's `shift on|off`). */
    public static boolean shiftDown;

    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    protected final Component f_96539_;

    protected Screen(Component title) { this.f_96539_ = title; }

    /** init(minecraft, width, height): set the fields, then the init hook. */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_7856_();
    }

    /** init hook */
    protected void m_7856_() {}

    /** render */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    /** mouseClicked */
    public boolean m_6375_(double mouseX, double mouseY, int button) { return false; }

    /** mouseReleased */
    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }

    /** mouseDragged */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    /** mouseScrolled */
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    /** keyPressed: ESC (256) closes the screen. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        return false;
    }

    /** onClose */
    public void m_7379_() { f_96541_.m_91152_(null); }

    /** removed */
    public void m_7861_() {}

    /** isPauseScreen */
    public boolean m_7043_() { return true; }

    /** getTitle */
    public Component m_96636_() { return f_96539_; }

    /** hasShiftDown */
    public static boolean m_96638_() { return shiftDown; }

    /** getTooltipFromItem */
    public static List<Component> m_280152_(Minecraft minecraft, ItemStack stack) {
        return stack.m_41651_(minecraft.f_91074_, TooltipFlag.f_256752_);
    }
}
