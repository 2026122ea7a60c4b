// Stand-in for Minecraft 1.20.1 InventoryMenu: the player's own menu, one slot per inventory index 0..40. Not the real game code.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    /** glue constructor: menu slot i shows inventory index i (0..35 main, 36..39 armour FEET..HEAD, 40 offhand). */
    public InventoryMenu(Inventory inventory) {
        super(null, 0);
        for (int i = 0; i < 36; i++) {
            int x = 8 + (i % 9) * 18;
            int y = i < 9 ? 142 : 84 + (i / 9 - 1) * 18;
            m_38897_(new Slot(inventory, i, x, y));
        }
        for (int a = 0; a < 4; a++) m_38897_(new Slot(inventory, 36 + a, 8, 8 + (3 - a) * 18));
        m_38897_(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }

    @Override
    public boolean m_6875_(Player player) { return true; }
}
