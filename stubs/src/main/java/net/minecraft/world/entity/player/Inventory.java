// Stand-in for Minecraft 1.20.1 Inventory: a player's 36 main, 4 armour and 1 offhand stacks as one 41-slot container. Not the real game code.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int MAIN_SIZE = 36, ARMOR_SIZE = 4, OFFHAND_SIZE = 1;
    /** slot index of the offhand stack in container numbering */
    public static final int OFFHAND_SLOT = 40;

    /** items: 0..8 hotbar, 9..35 main */
    public final List<ItemStack> f_35974_ = filled(MAIN_SIZE);
    /** armor: FEET 0, LEGS 1, CHEST 2, HEAD 3 */
    public final List<ItemStack> f_35975_ = filled(ARMOR_SIZE);
    /** offhand */
    public final List<ItemStack> f_35976_ = filled(OFFHAND_SIZE);
    /** selected hotbar slot */
    public int f_35977_;
    /** player */
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    private static List<ItemStack> filled(int n) {
        ItemStack[] a = new ItemStack[n];
        Arrays.fill(a, ItemStack.f_41583_);
        return Arrays.asList(a);   // fixed size, settable
    }

    /** glue: isHotbarSlot */
    public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < 9; }

    /** getSelected */
    public ItemStack m_36056_() {
        return isHotbarSlot(f_35977_) ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
    }

    /** getFreeSlot: first empty main slot, -1 when full */
    public int m_36062_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    private int stackLimit(ItemStack s) { return Math.min(s.m_41741_(), m_6893_()); }

    private boolean mergeInto(List<ItemStack> list, int i, ItemStack stack) {
        ItemStack there = list.get(i);
        if (there.m_41619_() || !ItemStack.m_150942_(there, stack)) return false;
        int room = stackLimit(there) - there.m_41613_();
        if (room <= 0) return false;
        int n = Math.min(room, stack.m_41613_());
        there.m_41769_(n);
        stack.m_41774_(n);
        return true;
    }

    /**
     * add: merges into stacks of the same item and tags (selected slot, offhand, then main slots), then fills
     * empty main slots. The given stack is shrunk by what went in; true iff all of it went in.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return false;
        if (isHotbarSlot(f_35977_)) mergeInto(f_35974_, f_35977_, stack);
        if (!stack.m_41619_()) mergeInto(f_35976_, 0, stack);
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) mergeInto(f_35974_, i, stack);
        while (!stack.m_41619_()) {
            int free = m_36062_();
            if (free < 0) break;
            int n = Math.min(stack.m_41613_(), stackLimit(stack));
            ItemStack part = stack.m_41777_();
            part.m_41764_(n);
            f_35974_.set(free, part);
            stack.m_41774_(n);
        }
        m_6596_();
        return stack.m_41619_();
    }

    private List<ItemStack> listOf(int slot) {
        if (slot < MAIN_SIZE) return f_35974_;
        if (slot < MAIN_SIZE + ARMOR_SIZE) return f_35975_;
        return f_35976_;
    }

    private int localIndex(int slot) {
        if (slot < MAIN_SIZE) return slot;
        if (slot < MAIN_SIZE + ARMOR_SIZE) return slot - MAIN_SIZE;
        return slot - MAIN_SIZE - ARMOR_SIZE;
    }

    private boolean valid(int slot) { return slot >= 0 && slot < m_6643_(); }

    @Override
    public int m_6643_() { return MAIN_SIZE + ARMOR_SIZE + OFFHAND_SIZE; }

    @Override
    public ItemStack m_8020_(int slot) {
        return valid(slot) ? listOf(slot).get(localIndex(slot)) : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (valid(slot)) listOf(slot).set(localIndex(slot), stack == null ? ItemStack.f_41583_ : stack);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack there = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return there;
    }

    @Override
    public void m_6596_() {}

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Inventory[");
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack s = m_8020_(i);
            if (!s.m_41619_()) sb.append(sb.length() > 10 ? ", " : "").append(i).append('=').append(s);
        }
        return sb.append(']').toString();
    }
}
