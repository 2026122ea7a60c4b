// Stand-in for Minecraft 1.20.1 ClientLevel: the client's copy of the world (isClientSide true). Not the real game code.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** Glue constructor. */
    public ClientLevel() {
        super(true);
    }
}
