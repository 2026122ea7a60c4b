// Stand-in for Minecraft 1.20.1 MinecraftServer: the integrated server, here just the holder of the player list. Not the real game code.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(this);

    /** glue constructor */
    public MinecraftServer() {}

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }
}
