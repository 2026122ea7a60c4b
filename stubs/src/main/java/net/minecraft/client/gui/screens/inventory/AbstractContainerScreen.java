// Stand-in for Minecraft 1.20.1 AbstractContainerScreen: a screen over a menu: background, slot items, labels, tooltips, slot clicks. Not the real game code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Draws a menu's background, slots, labels, carried item and hovered tooltip, and turns clicks
 * into PICKUP or QUICK_MOVE slot clicks; unlike the game's screen, it ignores hotbar keys,
 * dragging and double-clicks.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    /** imageWidth */
    protected int f_97726_ = 176;
    /** imageHeight */
    protected int f_97727_ = 166;
    /** leftPos */
    protected int f_97735_;
    /** topPos */
    protected int f_97736_;
    /** inventoryLabelY */
    protected int f_97731_;
    /** hoveredSlot */
    protected Slot f_97734_;

    private final Component playerInventoryTitle;
    /**
     * These label offsets are private and fixed here, whereas in the game they are protected
     * fields that a subclass may change.
     */
    private final int titleLabelX = 8, titleLabelY = 6, inventoryLabelX = 8;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.playerInventoryTitle = Component.m_237115_("container.inventory");
        this.f_97731_ = this.f_97727_ - 94;
    }

    /** Glue: the menu this screen shows. */
    public T getMenu() { return f_97732_; }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        f_97734_ = null;
        for (Slot slot : f_97732_.f_38839_) {
            if (!slot.m_6659_()) continue;
            int sx = f_97735_ + slot.f_40220_, sy = f_97736_ + slot.f_40221_;
            renderStack(g, slot.m_7993_(), sx, sy);
            if (isOver(slot, mouseX, mouseY)) {
                f_97734_ = slot;
                g.m_280509_(sx, sy, sx + 16, sy + 16, 0x80FFFFFF);
            }
        }
        // labels: the title and the player inventory's name (screens move a label out of view to hide it)
        g.m_280056_(f_96547_, f_96539_.getString(), f_97735_ + titleLabelX, f_97736_ + titleLabelY, 0x404040, false);
        g.m_280056_(f_96547_, playerInventoryTitle.getString(), f_97735_ + inventoryLabelX, f_97736_ + f_97731_, 0x404040, false);
        ItemStack carried = f_97732_.m_142621_();
        if (!carried.m_41619_()) renderStack(g, carried, mouseX - 8, mouseY - 8);
        m_280072_(g, mouseX, mouseY);
    }

    /**
     * Only the count is drawn; there is no durability bar of the kind the game's item decorations
     * add.
     */
    private void renderStack(GuiGraphics g, ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        g.m_280480_(stack, x, y);
        if (stack.m_41613_() > 1) {
            String n = String.valueOf(stack.m_41613_());
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(0, 0, 200);
            g.m_280056_(f_96547_, n, x + 19 - 2 - f_96547_.m_92895_(n), y + 6 + 3, 0xFFFFFF, true);
            g.m_280168_().m_85849_();
        }
    }

    /** renderTooltip: the hovered slot's item, when nothing is carried. */
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {
        if (f_97732_.m_142621_().m_41619_() && f_97734_ != null && f_97734_.m_6657_()) {
            g.m_280153_(f_96547_, f_97734_.m_7993_(), mouseX, mouseY);
        }
    }

    /**
     * The game's hover test reaches one pixel past each side of the 16-pixel slot, but this one
     * stops at the slot's edge.
     */
    private boolean isOver(Slot slot, double mx, double my) {
        double x = f_97735_ + slot.f_40220_, y = f_97736_ + slot.f_40221_;
        return mx >= x && mx < x + 16 && my >= y && my < y + 16;
    }

    private Slot slotAt(double mx, double my) {
        for (Slot slot : f_97732_.f_38839_) {
            if (slot.m_6659_() && isOver(slot, mx, my)) return slot;
        }
        return null;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        Slot slot = slotAt(mouseX, mouseY);
        if (slot != null) {
            ClickType type = m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP;
            m_6597_(slot, slot.f_40219_, button, type);
            return true;
        }
        boolean outside = mouseX < f_97735_ || mouseY < f_97736_
                || mouseX >= f_97735_ + f_97726_ || mouseY >= f_97736_ + f_97727_;
        if (outside && !f_97732_.m_142621_().m_41619_()) {
            m_6597_(null, -999, button, ClickType.PICKUP);
            return true;
        }
        return false;
    }

    /** slotClicked: send the click to the server's menu. */
    protected void m_6597_(Slot slot, int slotId, int button, ClickType type) {
        if (slot != null) slotId = slot.f_40219_;
        f_96541_.f_91072_.m_171799_(f_97732_.f_38840_, slotId, button, type, f_96541_.f_91074_);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 || keyCode == 69) {
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7861_() {
        if (f_96541_ != null && f_96541_.f_91074_ != null) f_97732_.m_6877_(f_96541_.f_91074_);
    }

    @Override
    public void m_7379_() {
        if (f_96541_.f_91074_ != null) f_96541_.f_91074_.m_6915_();
        super.m_7379_();
    }
}
