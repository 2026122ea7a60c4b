// Stand-in for Forge 47 NetworkDirection: which way a play message travels. Not the real Forge code.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
