// Stand-in for Minecraft 1.20.1 PlayerList: the players online on a server. Not the real game code.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    /** glue constructor */
    public PlayerList(MinecraftServer server) { this.server = server; }

    /** glue: getServer */
    public MinecraftServer getServer() { return server; }

    /** getPlayers: the live list */
    public List<ServerPlayer> m_11314_() { return players; }

    /** getPlayer by UUID, null when not online */
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** glue: a player joins (ignored when already listed) */
    public void add(ServerPlayer p) {
        if (!players.contains(p)) players.add(p);
    }

    /** glue: a player leaves */
    public void remove(ServerPlayer p) { players.remove(p); }

    /** glue: getPlayerByName, null when not online */
    public ServerPlayer byName(String name) {
        for (ServerPlayer p : players) if (p.getScoreboardName().equalsIgnoreCase(name)) return p;
        return null;
    }
}
