// Stand-in for Minecraft 1.20.1 AbstractClientPlayer: a player as the client sees it (in the client level). Not the real game code.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    /** Glue constructor (the game's takes the level and a game profile). */
    public AbstractClientPlayer(ClientLevel level, String name, UUID id) {
        super(level, name, id);
    }
}
