// Stand-in for Minecraft 1.20.1 MultiPlayerGameMode: sends the client's menu button and slot clicks to the integrated server's menu. Not the real game code.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    /** Glue constructor. */
    public MultiPlayerGameMode() {}

    /** handleInventoryButtonClick: the server menu with that id runs clickMenuButton, then broadcasts. */
    public void m_105208_(int containerId, int buttonId) {
        ServerPlayer sp = standin.Host.localServerPlayer();
        if (sp == null) return;
        AbstractContainerMenu menu = sp.f_36096_;
        if (menu != null && menu.f_38840_ == containerId && menu.m_6366_(sp, buttonId)) {
            menu.m_38946_();
        }
        standin.Host.syncMenus();
    }

    /** handleInventoryMouseClick: the server menu with that id runs the click, then broadcasts. */
    public void m_171799_(int containerId, int slotId, int button, ClickType type, Player clientPlayer) {
        ServerPlayer sp = standin.Host.localServerPlayer();
        if (sp == null) return;
        AbstractContainerMenu menu = sp.f_36096_;
        if (menu != null && menu.f_38840_ == containerId) {
            menu.m_150399_(slotId, button, type, sp);
            menu.m_38946_();
        }
        standin.Host.syncMenus();
    }
}
