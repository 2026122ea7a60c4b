// Stand-in for Forge 47 MinecraftForge: holds the game (Forge) event bus. Not the real Forge code.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    private MinecraftForge() {}

    public static final IEventBus EVENT_BUS = new EventBus("forge", false);
}
