// Stand-in for Minecraft 1.20.1 MenuProvider: something that can open a titled menu for a player. Not the real game code.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    /** getDisplayName: the screen title */
    Component m_5446_();
}
