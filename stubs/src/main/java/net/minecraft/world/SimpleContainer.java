// Stand-in for Minecraft 1.20.1 SimpleContainer: a plain in-memory container of N stacks. Not the real game code.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        this.items = new ItemStack[size];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    private boolean valid(int slot) { return slot >= 0 && slot < items.length; }

    @Override
    public int m_6643_() { return items.length; }

    @Override
    public ItemStack m_8020_(int slot) { return valid(slot) ? items[slot] : ItemStack.f_41583_; }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // An out-of-range slot is ignored and a null stack becomes empty here, whereas the game's
        // setItem throws for both.
        if (!valid(slot)) return;
        if (stack == null) stack = ItemStack.f_41583_;
        if (!stack.m_41619_() && stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        items[slot] = stack;
        m_6596_();
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack there = m_8020_(slot);
        if (valid(slot)) items[slot] = ItemStack.f_41583_;
        return there;
    }

    @Override
    public void m_6596_() {}

    @Override
    public String toString() { return Arrays.toString(items); }
}
