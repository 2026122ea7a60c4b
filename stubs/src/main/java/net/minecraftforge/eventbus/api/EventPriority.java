// Stand-in for Forge 47 EventPriority: listener order on a bus, HIGHEST runs first. Not the real Forge code.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
