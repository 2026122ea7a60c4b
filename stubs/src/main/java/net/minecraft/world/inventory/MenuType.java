// Stand-in for Minecraft 1.20.1 MenuType: a registered kind of menu that can build its client-side instance. Not the real game code.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }

    private final MenuSupplier<T> supplier;

    /** glue constructor */
    public MenuType(MenuSupplier<T> supplier) {
        this.supplier = supplier;
    }

    /** glue: create — builds a menu (the client side's copy when a screen opens). */
    public T create(int containerId, Inventory inventory) {
        return supplier.create(containerId, inventory);
    }

    @Override
    public String toString() {
        Object key = null;
        try {
            key = net.minecraftforge.registries.ForgeRegistries.MENU_TYPES.getKey(this);
        } catch (RuntimeException ignored) { }
        return key == null ? "MenuType@" + Integer.toHexString(System.identityHashCode(this)) : key.toString();
    }
}
