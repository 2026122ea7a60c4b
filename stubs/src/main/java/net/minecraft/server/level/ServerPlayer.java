// Stand-in for Minecraft 1.20.1 ServerPlayer: the server side of a connected player (chat output, menu closing). Not the real game code.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    /** glue constructor */
    public ServerPlayer(MinecraftServer server, Level level, String name, UUID id) {
        super(level, name, id);
        this.server = server;
    }

    @Override
    public MinecraftServer m_20194_() { return server != null ? server : standin.Host.server; }

    /** sendSystemMessage: "[chat] text" for the local player, "[chat -> NAME] text" for others (§ codes stripped). */
    @Override
    public void m_213846_(Component message) {
        String text = Component.strip(message == null ? "" : message.getString());
        if (standin.Host.isLocal(this)) standin.Host.print("[chat] " + text);
        else standin.Host.print("[chat -> " + getScoreboardName() + "] " + text);
    }

    /** closeContainer: the open menu is removed, back to the inventory menu. */
    @Override
    public void m_6915_() {
        if (f_36096_ != f_36095_) f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }
}
