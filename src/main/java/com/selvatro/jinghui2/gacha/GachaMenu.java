package com.selvatro.jinghui2.gacha;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

// Gacha screen menu: the 36 player-inventory slots on the pick panel, plus three gear slots
// (reforge on page 1, swap A/B on page 2) that can be limited to their own page.
public class GachaMenu extends AbstractContainerMenu {
    // ---- UI -> server action ids ----
    public static final int BTN_POOL_ARMOR = 0, BTN_POOL_WEAPON = 1, BTN_MAT_BASE = 10, BTN_SET_BASE = 20;
    public static final int BTN_DRAW1 = 30, BTN_DRAW10 = 31;
    public static final int BTN_REFORGE = 40, BTN_SWAP = 41;
    public static final int BTN_LOCK_BASE = 50;      // 50..53 toggle lock by affix index
    public static final int BTN_TAKE_REFORGE = 42;   // return the reforge slot item to the inventory
    public static final int BTN_TAKE_SWAP_A = 43, BTN_TAKE_SWAP_B = 44;
    public static final int BTN_PAGE_BASE = 60;     // 60..62: the screen's current page, so shift-click knows it
    /**
     * Example: 1207 is page 2, menu slot 7. Ids 1000..1099 are page 0, which is accepted but does
     * nothing.
     */
    public static final int BTN_PICK_BASE = 1000;    // 1000..1299: page*100 + inventory slot, moves the item into that page's gear slot
    public static final int SET_NONE = 5;            // set index meaning no pity set

    /**
     * Menu slots 0..35 are the player inventory and 36..38 are gear 0..2, so gear index = menu
     * slot - 36.
     */
    public static final int SLOT_INV = 0, SLOT_INV_END = 36;
    public static final int SLOT_REFORGE = 36, SLOT_SWAP_A = 37, SLOT_SWAP_B = 38;
    // ---- pick-panel geometry ----
    private static final int PK_X = 212, PK_STEP = 20, PK_SIZE = 18;
    /**
     * The hotbar row sits 28px below the third row instead of 20, which leaves a gap.
     */
    private static final int[] PK_Y = {42, 62, 82, 110};  // top of the 4 rows; slots sit 1px inside
    // reforge slot and swap A/B slot positions
    private static final int REF_X = 27, REF_Y = 59;
    private static final int SWA_X = 24, SWA_Y = 50, SWB_Y = 128;

    private final Inventory playerInv;
    private final SimpleContainer gear = new SimpleContainer(3);   // 0 reforge / 1 swap A / 2 swap B

    // 0 pool, 1 material, 2 pity set, 3 pity count, 4..7 affix locks
    private final int[] state = {0, 4, SET_NONE, 0, 0, 0, 0, 0};
    /**
     * These are not part of state, so the ContainerData below does not carry them; the screen
     * sends its page with BTN_PAGE_BASE.
     */
    public boolean pageFilter = false;
    public int page = 0;

    /** While true, player-inventory slots report empty; the items stay in the inventory. */
    public boolean hideItems = false;

    public GachaMenu(int id, Inventory playerInv) {
        super(GachaRegistry.GACHA_MENU.get(), id);
        this.playerInv = playerInv;
        // player inventory: three main rows, then the hotbar
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 9; col++) {
                // Example: row 1, col 2 is menu slot 11 and inventory index 20; row 3, col 2 is
                // menu slot 29 and hotbar 2.
                int invIndex = (row < 3) ? 9 + row * 9 + col : col;
                // menu slots 27..35 hold hotbar 0..8
                this.m_38897_(playerSlot(playerInv, invIndex, PK_X + col * PK_STEP + 1, PK_Y[row] + 1));
            }
        }
        // gear slots: reforge (page 1), swap A and B (page 2)
        this.m_38897_(gearSlot(0, REF_X, REF_Y, 1));
        this.m_38897_(gearSlot(1, SWA_X, SWA_Y, 2));
        this.m_38897_(gearSlot(2, SWA_X, SWB_Y, 2));
        // Registers state for syncing. Out-of-range indexes read 0, and writes to them are
        // dropped.
        this.m_38884_(new ContainerData() {
            @Override public int m_6413_(int i) { return (i >= 0 && i < state.length) ? state[i] : 0; }
            @Override public void m_8050_(int i, int v) {
                if (i >= 0 && i < state.length) state[i] = v;
            }
            @Override public int m_6499_() { return state.length; }
        });
    }

    // Player-inventory slot that shows as empty while hideItems is set.
    private Slot playerSlot(Inventory inv, int index, int x, int y) {
        return new Slot(inv, index, x, y) {
            @Override public ItemStack m_7993_() {
                return hideItems ? ItemStack.f_41583_ : super.m_7993_();
            }
            @Override public boolean m_6657_() {
                // Goes through the overriding getter, so a hidden slot also counts as empty here
                // and shift-click on it returns at once.
                return !m_7993_().m_41619_();
            }
        };
    }

    // With the page filter off every gear slot is shown; with it on, only those of the current page.
    private boolean showOnPage(int needPage) {
        return !pageFilter || page == needPage;
    }

    // Gear slot: while hidden it reports empty and refuses placing and taking.
    private Slot gearSlot(int idx, int x, int y, int needPage) {
        return new Slot(gear, idx, x, y) {
            private boolean shown() { return showOnPage(needPage); }
            @Override public ItemStack m_7993_() {
                return shown() ? super.m_7993_() : ItemStack.f_41583_;
            }
            @Override public boolean m_6657_() {
                return !m_7993_().m_41619_();
            }
            @Override public boolean m_6659_() { return false; }
            // A hidden gear slot accepts nothing, which also makes pickIntoGear refuse a hidden
            // target.
            @Override public boolean m_5857_(ItemStack s) { return shown(); }
            @Override public boolean m_8010_(Player p) { return shown(); }
            // A new reforge item invalidates lock positions chosen for the old one. Only the server
            // clears them; the client gets the state synced.
            @Override public void m_6654_() {
                super.m_6654_();
                if (idx == 0 && !playerInv.f_35978_.m_9236_().m_5776_()) for (int i = 0; i < 4; i++) state[4 + i] = 0;
            }
        };
    }

    public ItemStack gear(int idx) {
        return gear.m_8020_(idx);
    }

    public int state(int i) {
        return i < state.length ? state[i] : 0;
    }

    public String matKey() {
        // Clamps the index to 0..4, so MATERIALS must hold at least five entries; the default
        // state[1] is 4.
        return GachaDefs.MATERIALS.get(Math.max(0, Math.min(4, state[1]))).key;
    }

    public String poolKind() {
        return state[0] == 1 ? "weapon" : "armor";
    }

    /**
     * Indexes outside SET_KEYS give null, and so does SET_NONE whenever it lies past the end.
     */
    public String pitySet() {
        return (state[2] >= 0 && state[2] < GachaSets.SET_KEYS.size())
                ? GachaSets.SET_KEYS.get(state[2]) : null;
    }

    public boolean locked(int i) {
        return i >= 0 && i < 4 && state[4 + i] != 0;
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Only the server acts; on the client every id returns false.
        if (!(player instanceof ServerPlayer sp)) return false;
        if (id == BTN_POOL_ARMOR) { state[0] = 0; }
        else if (id == BTN_POOL_WEAPON) { state[0] = 1; }
        else if (id >= BTN_MAT_BASE && id < BTN_MAT_BASE + GachaDefs.MATERIALS.size()) {
            // If MATERIALS held more than 10 entries, its ids would reach into the set range 20
            // and up; this test runs first, so it would win.
            state[1] = id - BTN_MAT_BASE;
        } else if (id >= BTN_SET_BASE && id <= BTN_SET_BASE + SET_NONE) {
            // Ids 20..25 inclusive are accepted, and 25 is SET_NONE.
            state[2] = id - BTN_SET_BASE;
        } else if (id >= BTN_LOCK_BASE && id < BTN_LOCK_BASE + 4) {
            int i = id - BTN_LOCK_BASE;
            ItemStack st = gear.m_8020_(0);
            GachaData.Entry e = GachaItemData.get(st);
            // A lock can only be toggled for an affix that the reforge-slot item actually has.
            if (e == null || i >= e.affixes.size()) return false;
            state[4 + i] = state[4 + i] == 0 ? 1 : 0;
        } else if (id == BTN_DRAW1) {
            doDraw(sp, 1);
        } else if (id == BTN_DRAW10) {
            doDraw(sp, GachaData.DRAW10_TIMES);
        } else if (id == BTN_REFORGE) {
            doReforge(sp);
        } else if (id == BTN_SWAP) {
            doSwap(sp);
        } else if (id == BTN_TAKE_REFORGE) {
            returnGear(0);
        } else if (id == BTN_TAKE_SWAP_A) {
            returnGear(1);
        } else if (id == BTN_TAKE_SWAP_B) {
            returnGear(2);
        } else if (id >= BTN_PAGE_BASE && id < BTN_PAGE_BASE + 3) {
            page = id - BTN_PAGE_BASE;
        } else if (id >= BTN_PICK_BASE && id < BTN_PICK_BASE + 300) {
            int v = id - BTN_PICK_BASE;
            pickIntoGear(sp, v / 100, v % 100);   // page * 100 + inventory slot
        } else {
            // Unknown ids change nothing and skip the pity refresh and broadcast below.
            return false;
        }
        // Every handled action refreshes the pity count and pushes the state to the client.
        state[3] = GachaDraw.getPity(sp);
        m_38946_();
        return true;
    }

    /** Moves an inventory item into the gear slot of page pg (1 = reforge, 2 = swap A/B);
        the gear slot's previous item goes back to the source slot. */
    private void pickIntoGear(ServerPlayer sp, int pg, int menuSlot) {
        // menuSlot is a menu slot number (0..35), not an inventory index.
        if (menuSlot < 0 || menuSlot >= SLOT_INV_END) return;             // only player inventory
        Slot from = f_38839_.get(menuSlot);
        ItemStack st = from.m_7993_();
        if (st.m_41619_()) return;
        if (GachaItemData.get(st) == null) {
            sp.m_213846_(Component.m_237113_("§c这件不是抽奖装备"));
            return;
        }
        int target;
        if (pg == 1) target = SLOT_REFORGE;       // page 1: reforge slot
        else if (pg == 2) {                // page 2: slot A, or B when only A is filled
            boolean aHas = !gear.m_8020_(1).m_41619_(), bHas = !gear.m_8020_(2).m_41619_();
            // When both slots are empty or both are full, A is picked. A full A is replaced, and
            // its item goes back to the source slot.
            target = (aHas && !bHas) ? SLOT_SWAP_B : SLOT_SWAP_A;
        } else return;
        Slot to = f_38839_.get(target);
        if (!to.m_5857_(st)) return;
        // Copy before writing the target, because the next line overwrites this gear slot.
        ItemStack old = gear.m_8020_(target - SLOT_INV_END).m_41777_();
        to.m_5852_(st.m_41777_());
        from.m_5852_(old);                 // swap: the old gear item goes to the source slot
        to.m_6654_(); from.m_6654_();
        // A new reforge item invalidates lock positions chosen for the old one.
        if (pg == 1) for (int i = 0; i < 4; i++) state[4 + i] = 0;
        m_38946_();
    }

    private boolean returnGear(int idx) {
        ItemStack old = gear.m_8020_(idx);
        if (old.m_41619_()) return true;
        // Gives up before merging when the inventory has no free slot.
        if ((f_38839_.get(0).f_40218_) instanceof Inventory inv && inv.m_36062_() < 0) return false;
        m_38903_(old, SLOT_INV, SLOT_INV_END, false);                // fill player inventory only
        // Anything left of old means part was not placed; the gear slot is cleared only once all
        // of it fits.
        if (!old.m_41619_()) return false;
        gear.m_6836_(idx, ItemStack.f_41583_);
        m_38946_();
        return true;
    }

    private void doDraw(ServerPlayer sp, int n) {
        String mat = matKey();
        // At least one shard of the selected material is needed to start. drawMany can still
        // return nothing, which is handled below.
        if (GachaDraw.countShard(sp, mat) <= 0) {
            sp.m_213846_(Component.m_237113_("§c缺少【" + GachaDefs.matName(mat) + "碎片】（需 1 个）"));
            return;
        }
        // Pre-check space: a draw of n needs n free slots.
        int room = GachaDraw.freeSlots(sp);
        // Example: a ten-draw with 7 free slots is refused before drawing.
        if (room < n) {
            sp.m_213846_(Component.m_237113_(n > 1
                    ? "§c背包空间不足：十连需要 §f" + n + " §c格，现在只剩 §f" + room + " §c格"
                    : "§c背包满了，先清几格"));
            return;
        }
        List<GachaData.Entry> got = GachaDraw.drawMany(sp, mat, poolKind(), pitySet(), n, new Rng());
        if (got.isEmpty()) {
            sp.m_213846_(Component.m_237113_("§c碎片不足，抽奖中止"));
            return;
        }
        List<String> rows = new ArrayList<>();
        for (GachaData.Entry e : got) rows.add(GachaData.encodeRow(e));
        GachaNetwork.sendRoll(sp, rows);              // send the drawn rows to the client
        state[3] = GachaDraw.getPity(sp);
    }

    /** Reforge slot item, preserving checked lock positions. */
    private void doReforge(ServerPlayer sp) {
        ItemStack st = gear.m_8020_(0);
        GachaData.Entry e = GachaItemData.get(st);
        if (e == null) {
            sp.m_213846_(Component.m_237113_("§c把要重铸的装备放进左边的格子"));
            return;
        }
        List<String> keep = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Only locks within the current affix count are kept.
            if (locked(i) && i < e.affixes.size()) keep.add(e.affixes.get(i));
        }
        if (GachaDraw.reforge(sp, st, keep)) {
            GachaData.Entry e2 = GachaItemData.get(st);
            Set<String> keepSet = new HashSet<>(keep);
            // Locks follow the kept affixes to whatever positions they hold after reforge. For
            // example, a kept affix now at index 2 sets state[6].
            for (int i = 0; i < 4; i++) {
                state[4 + i] = (e2 != null && i < e2.affixes.size()
                        && keepSet.contains(e2.affixes.get(i))) ? 1 : 0;
            }
            sp.m_213846_(Component.m_237113_("§a重铸完成 → " + GachaData.nameOf(GachaItemData.get(st))));
        } else {
            sp.m_213846_(Component.m_237113_("§c碎片不足（锁得越多消耗越大），重铸失败"));
        }
    }

    private void doSwap(ServerPlayer sp) {
        ItemStack a = gear.m_8020_(1), b = gear.m_8020_(2);
        // A non-null problem is shown as is, and swapAffixes is not called.
        String problem = GachaDraw.swapProblem(a, b);
        if (problem != null) {
            sp.m_213846_(Component.m_237113_("§c" + problem));
            return;
        }
        if (GachaDraw.swapAffixes(sp, a, b)) {
            sp.m_213846_(Component.m_237113_("§a已把两件的词条互换"));
        } else {
            sp.m_213846_(Component.m_237113_("§c碎片不足或材质不同，交换失败"));
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index < SLOT_INV_END) {
            // Shift-click: prefer the current page's empty gear slot, else merge into inventory
            int target = -1;
            // Page 1 targets the reforge slot and page 2 only swap A; page 0 always merges into
            // the inventory.
            if (page != 0) target = page == 1 ? SLOT_REFORGE : SLOT_SWAP_A;
            if (target >= 0 && !f_38839_.get(target).m_6657_() && f_38839_.get(target).m_5857_(stack)) {
                if (!this.m_38903_(stack, target, target + 1, false)) return ItemStack.f_41583_;
            } else if (!this.m_38903_(stack, SLOT_INV, SLOT_INV_END, false)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(stack, SLOT_INV, SLOT_INV_END, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    /** Closing GUI: return gear slot items to player (drop if full) so they don't disappear. */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Items are only handed back on the server.
        if (player.m_9236_().m_5776_()) return;
        // Reads gear directly, so items in slots hidden by the page filter are returned too.
        for (int i = 0; i < gear.m_6643_(); i++) {
            ItemStack st = gear.m_8020_(i);
            if (st.m_41619_()) continue;
            if (!player.m_150109_().m_36054_(st)) player.m_36176_(st, false);
            gear.m_6836_(i, ItemStack.f_41583_);
        }
    }
}
