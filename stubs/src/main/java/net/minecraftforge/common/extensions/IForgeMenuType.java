// Stand-in for Forge 47 IForgeMenuType: makes a MenuType whose client menu comes from an IContainerFactory. Not the real Forge code.
package net.minecraftforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

public interface IForgeMenuType {
    /** The menu type's create(id, inventory) calls factory.create(id, inventory, new empty buffer). */
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<T>((id, inv) -> factory.create(id, inv, new FriendlyByteBuf()));
    }
}
