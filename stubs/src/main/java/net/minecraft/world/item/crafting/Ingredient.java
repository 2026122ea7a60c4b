// Stand-in for Minecraft 1.20.1 Ingredient: a set of items a recipe slot (or repair) accepts. Not the real game code.
package net.minecraft.world.item.crafting;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) { this.items = items; }

    /** of(items...) */
    public static Ingredient m_43929_(ItemLike... items) {
        ItemStack[] st = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) st[i] = new ItemStack(items[i]);
        return new Ingredient(st);
    }

    /** getItems (a copy) */
    public ItemStack[] m_43908_() {
        ItemStack[] out = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) out[i] = items[i].m_41777_();
        return out;
    }

    /** Matches a stack of any of the items (an empty ingredient matches only empty stacks). */
    @Override public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (items.length == 0) return stack.m_41619_();
        for (ItemStack s : items) if (s.m_150930_(stack.m_41720_())) return true;
        return false;
    }
}
