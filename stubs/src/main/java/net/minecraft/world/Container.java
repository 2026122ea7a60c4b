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
    ItemStack m_7407_(int slot, int amount);

    /** removeItemNoUpdate: takes the whole stack out */
    ItemStack m_8016_(int slot);

    /** setChanged */
    void m_6596_();

    /** getMaxStackSize */
    default int m_6893_() { return 64; }
}
