// Stand-in for Minecraft 1.20.1 Slot: one menu slot showing one index of a container at a screen position. Not the real game code.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    /** container */
    public final Container f_40218_;
    /** index in the menu (set by addSlot) */
    public int f_40219_;
    /** x, y on the screen (relative to the panel) */
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** glue: getContainerSlot */
    public int getContainerSlot() { return slot; }

    /** getItem */
    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); }

    /** hasItem */
    public boolean m_6657_() { return !m_7993_().m_41619_(); }

    /** set */
    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    /** setChanged */
    public void m_6654_() { f_40218_.m_6596_(); }

    /** isActive */
    public boolean m_6659_() { return true; }

    /** mayPlace */
    public boolean m_5857_(ItemStack stack) { return true; }

    /** mayPickup */
    public boolean m_8010_(Player player) { return true; }

    /** getMaxStackSize */
    public int m_6641_() { return f_40218_.m_6893_(); }

    /** glue: getMaxStackSize(stack) — the smaller of the slot's and the item's limit */
    public int maxStackFor(ItemStack stack) { return Math.min(m_6641_(), stack.m_41741_()); }

    /** glue: remove — takes up to amount out of the container slot */
    public ItemStack remove(int amount) { return f_40218_.m_7407_(slot, amount); }

    /** glue: onTake */
    public void onTake(Player player, ItemStack taken) { m_6654_(); }
}
