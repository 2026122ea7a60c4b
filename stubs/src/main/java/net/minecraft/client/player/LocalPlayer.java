// Stand-in for Minecraft 1.20.1 LocalPlayer: the player this client controls; closing a container also closes it on the integrated server. Not the real game code.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends AbstractClientPlayer {
    /** Glue constructor. */
    public LocalPlayer(ClientLevel level, String name, UUID id) {
        super(level, name, id);
    }

    /**
     * closeContainer: the server side closes its menu (removed, back to its inventory menu, inventory menus paired
     * again), then this side goes back to its own inventory menu. The screen itself is closed by the screen.
     */
    @Override
    public void m_6915_() {
        ServerPlayer sp = standin.Host.serverPlayerOf(m_20148_());
        if (sp != null) {
            sp.m_6915_();
            sp.f_36095_.remote = this.f_36095_;
        }
        this.f_36096_ = this.f_36095_;
        standin.Host.syncMenus();
    }

    /** sendSystemMessage: the server side prints chat; nothing here. */
    @Override
    public void m_213846_(Component message) {}
}
