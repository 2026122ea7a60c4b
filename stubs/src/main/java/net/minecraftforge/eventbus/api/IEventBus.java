// Stand-in for Forge 47 IEventBus: register listeners and post events. Not the real Forge code.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance methods. */
    void register(Object target);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    /** Calls the matching listeners; returns true if the event ended up canceled. */
    boolean post(Event event);
}
