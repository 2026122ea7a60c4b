// Stand-in for Minecraft 1.20.1 AbstractContainerMenu: slots, synced data, the carried stack, clicks, and server-to-client sync. Not the real game code.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();
    /** containerId */
    public final int f_38840_;
    /** glue: the paired client-side menu (set on the server menu); broadcastChanges copies into it. */
    public AbstractContainerMenu remote;

    private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** glue: getType (null for the player's inventory menu) */
    public MenuType<?> getType() { return menuType; }

    /** addSlot: the slot gets its menu index */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** addDataSlots */
    protected void m_38884_(ContainerData data) {
        dataSlots.add(data);
    }

    /** glue: number of synced ints over all ContainerData */
    public int dataCount() {
        int n = 0;
        for (ContainerData d : dataSlots) n += d.m_6499_();
        return n;
    }

    /** glue: synced int by flat index over all ContainerData (0 when out of range) */
    public int getData(int index) {
        if (index < 0) return 0;
        for (ContainerData d : dataSlots) {
            if (index < d.m_6499_()) return d.m_6413_(index);
            index -= d.m_6499_();
        }
        return 0;
    }

    /** getCarried */
    public ItemStack m_142621_() { return carried; }

    /** setCarried */
    public void m_142503_(ItemStack stack) {
        this.carried = stack == null || stack.m_41619_() ? ItemStack.f_41583_ : stack;
    }

    /** clickMenuButton: nothing by default */
    public boolean m_6366_(Player player, int id) { return false; }

    /** quickMoveStack (shift-click) */
    public abstract ItemStack m_7648_(Player player, int index);

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** removed: on the server the carried stack goes back into the inventory (dropped when it doesn't fit). */
    public void m_6877_(Player player) {
        if (!(player instanceof ServerPlayer)) return;
        ItemStack c = carried;
        if (c.m_41619_()) return;
        if (!player.m_150109_().m_36054_(c)) player.m_36176_(c, false);
        m_142503_(ItemStack.f_41583_);
    }

    /** broadcastChanges: copy slots, data and the carried stack into the paired client menu. */
    public void m_38946_() {
        AbstractContainerMenu r = remote;
        if (r == null) return;
        int n = Math.min(f_38839_.size(), r.f_38839_.size());
        for (int i = 0; i < n; i++) r.f_38839_.get(i).m_5852_(f_38839_.get(i).m_7993_().m_41777_());
        int dn = Math.min(dataSlots.size(), r.dataSlots.size());
        for (int k = 0; k < dn; k++) {
            ContainerData from = dataSlots.get(k), to = r.dataSlots.get(k);
            int cn = Math.min(from.m_6499_(), to.m_6499_());
            for (int i = 0; i < cn; i++) to.m_8050_(i, from.m_6413_(i));
        }
        r.m_142503_(carried.m_41777_());
    }

    private static ItemStack split(ItemStack stack, int n) {
        ItemStack part = stack.m_41777_();
        part.m_41764_(n);
        stack.m_41774_(n);
        return part;
    }

    /**
     * moveItemStackTo: first tops up slots in [start, end) holding the same item and tags, then puts the rest
     * into the first empty slot that accepts it (mayPlace). Reverse walks from end-1 down. Shrinks the stack;
     * true if anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41741_() > 1) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack there = slot.m_7993_();
                if (there.m_41619_() || !ItemStack.m_150942_(stack, there)) continue;
                int max = Math.min(slot.m_6641_(), stack.m_41741_());
                int total = there.m_41613_() + stack.m_41613_();
                if (total <= max) {
                    stack.m_41764_(0);
                    there.m_41764_(total);
                    slot.m_6654_();
                    moved = true;
                } else if (there.m_41613_() < max) {
                    stack.m_41774_(max - there.m_41613_());
                    there.m_41764_(max);
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        if (!stack.m_41619_()) {
            for (int k = 0; k < end - start; k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                if (!slot.m_7993_().m_41619_() || !slot.m_5857_(stack)) continue;
                int max = slot.maxStackFor(stack);
                slot.m_5852_(split(stack, Math.min(stack.m_41613_(), max)));
                slot.m_6654_();
                moved = true;
                break;
            }
        }
        return moved;
    }

    /** clicked: PICKUP, QUICK_MOVE, SWAP (number keys), THROW, PICKUP_ALL; slot -999 is outside the panel. */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        switch (type) {
            case PICKUP -> pickup(slotId, button, player);
            case QUICK_MOVE -> quickMove(slotId, player);
            case SWAP -> swap(slotId, button, player);
            case THROW -> throwItem(slotId, button, player);
            case PICKUP_ALL -> pickupAll(slotId, player);
            default -> { }   // CLONE is creative-only, QUICK_CRAFT (drag) is not modelled
        }
    }

    private boolean validSlot(int slotId) { return slotId >= 0 && slotId < f_38839_.size(); }

    private void pickup(int slotId, int button, Player player) {
        if (button != 0 && button != 1) return;
        if (slotId == -999) {
            if (carried.m_41619_()) return;
            if (button == 0) {
                ItemStack all = carried;
                m_142503_(ItemStack.f_41583_);
                player.m_36176_(all, true);
            } else {
                player.m_36176_(split(carried, 1), true);
                m_142503_(carried);
            }
            return;
        }
        if (!validSlot(slotId)) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack there = slot.m_7993_();
        ItemStack held = carried;
        if (there.m_41619_()) {
            if (!held.m_41619_() && slot.m_5857_(held)) {
                int n = Math.min(button == 0 ? held.m_41613_() : 1, slot.maxStackFor(held));
                if (n > 0) slot.m_5852_(split(held, n));
            }
        } else if (slot.m_8010_(player)) {
            if (held.m_41619_()) {
                int n = button == 0 ? there.m_41613_() : (there.m_41613_() + 1) / 2;
                ItemStack taken = slot.remove(n);
                if (!taken.m_41619_()) {
                    m_142503_(taken);
                    slot.onTake(player, taken);
                }
            } else if (slot.m_5857_(held)) {
                if (ItemStack.m_150942_(there, held)) {
                    int n = Math.min(button == 0 ? held.m_41613_() : 1, slot.maxStackFor(held) - there.m_41613_());
                    if (n > 0) {
                        there.m_41769_(n);
                        held.m_41774_(n);
                    }
                } else if (held.m_41613_() <= slot.maxStackFor(held)) {
                    slot.m_5852_(held);
                    m_142503_(there);
                }
            } else if (ItemStack.m_150942_(there, held)
                    && there.m_41613_() + held.m_41613_() <= held.m_41741_()) {
                ItemStack taken = slot.remove(there.m_41613_());
                held.m_41769_(taken.m_41613_());
                slot.onTake(player, taken);
            }
        }
        slot.m_6654_();
        m_142503_(carried);   // normalise an emptied carried stack
    }

    private void quickMove(int slotId, Player player) {
        if (!validSlot(slotId)) return;
        Slot slot = f_38839_.get(slotId);
        if (!slot.m_8010_(player)) return;
        ItemStack moved = m_7648_(player, slotId);
        for (int guard = 0; guard < 256 && !moved.m_41619_()
                && slot.m_7993_().m_41720_() == moved.m_41720_(); guard++) {
            moved = m_7648_(player, slotId);
        }
    }

    /** number key: swap the slot with hotbar slot `button` (0..8) or the offhand (40). */
    private void swap(int slotId, int button, Player player) {
        if (!validSlot(slotId) || !((button >= 0 && button < 9) || button == Inventory.OFFHAND_SLOT)) return;
        Slot slot = f_38839_.get(slotId);
        Inventory inv = player.m_150109_();
        if (slot.f_40218_ == inv && slot.getContainerSlot() == button) return;
        ItemStack hot = inv.m_8020_(button);
        ItemStack there = slot.m_7993_();
        if (hot.m_41619_() && there.m_41619_()) return;
        if (hot.m_41619_()) {
            if (!slot.m_8010_(player)) return;
            inv.m_6836_(button, there);
            slot.m_5852_(ItemStack.f_41583_);
            slot.onTake(player, there);
        } else if (there.m_41619_()) {
            if (!slot.m_5857_(hot)) return;
            int max = slot.maxStackFor(hot);
            if (hot.m_41613_() > max) {
                slot.m_5852_(split(hot, max));
            } else {
                inv.m_6836_(button, ItemStack.f_41583_);
                slot.m_5852_(hot);
            }
        } else if (slot.m_8010_(player) && slot.m_5857_(hot)) {
            int max = slot.maxStackFor(hot);
            if (hot.m_41613_() > max) {
                slot.m_5852_(split(hot, max));
                slot.onTake(player, there);
                if (!inv.m_36054_(there)) player.m_36176_(there, true);
            } else {
                inv.m_6836_(button, there);
                slot.m_5852_(hot);
                slot.onTake(player, there);
            }
        }
    }

    /** Q over a slot: drop one (button 0) or the whole stack (button 1). */
    private void throwItem(int slotId, int button, Player player) {
        if (!carried.m_41619_() || !validSlot(slotId)) return;
        Slot slot = f_38839_.get(slotId);
        if (!slot.m_6657_() || !slot.m_8010_(player)) return;
        ItemStack taken = slot.remove(button == 0 ? 1 : slot.m_7993_().m_41613_());
        slot.onTake(player, taken);
        player.m_36176_(taken, true);
    }

    /** double click: gather stacks of the carried item from every slot, up to a full stack. */
    private void pickupAll(int slotId, Player player) {
        ItemStack held = carried;
        if (held.m_41619_()) return;
        if (validSlot(slotId)) {
            Slot clicked = f_38839_.get(slotId);
            if (clicked.m_6657_() && clicked.m_8010_(player)) return;
        }
        for (int pass = 0; pass < 2; pass++) {
            for (Slot s : f_38839_) {
                if (held.m_41613_() >= held.m_41741_()) return;
                ItemStack there = s.m_7993_();
                if (there.m_41619_() || !ItemStack.m_150942_(there, held) || !s.m_8010_(player)) continue;
                // first pass leaves full stacks alone
                if (pass == 0 && there.m_41613_() >= there.m_41741_()) continue;
                int n = Math.min(there.m_41613_(), held.m_41741_() - held.m_41613_());
                ItemStack taken = s.remove(n);
                held.m_41769_(taken.m_41613_());
                s.onTake(player, taken);
            }
        }
    }
}
