// Stand-in for Minecraft 1.20.1 Container: a fixed number of item stack slots. Not the real game code.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    /** getContainerSize */
    int m_6643_();

    /** getItem */
    ItemStack m_8020_(int slot);

    /** setItem */
    void m_6836_(int slot, ItemStack stack);

    /** removeItem: takes up to amount from the slot and returns what was taken */
    default ItemStack m_7407_(int slot, int amount) {
        ItemStack there = m_8020_(slot);
        if (there.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        int n = Math.min(amount, there.m_41613_());
        ItemStack part = there.m_41777_();
        part.m_41764_(n);
        there.m_41774_(n);
        if (there.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        m_6596_();
        return part;
    }

    /** removeItemNoUpdate: takes the whole stack out */
    ItemStack m_8016_(int slot);

    /** setChanged */
    void m_6596_();

    /** getMaxStackSize */
    default int m_6893_() { return 64; }
}
