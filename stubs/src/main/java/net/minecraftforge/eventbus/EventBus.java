// Stand-in for Forge 47 EventBus: reflective listener registry that dispatches posted events by type and priority. Not the real Forge code.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.IModBusEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCancelled, Consumer<Event> call) {}

    private final String name;
    private final boolean modBus;
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Object, Boolean> registered = Collections.synchronizedMap(new IdentityHashMap<>());

    public EventBus() { this("bus", false); }

    /** Glue: a mod bus refuses listeners for the game-bus events (the real mod bus only takes IModBusEvent). */
    public EventBus(String name, boolean modBus) {
        this.name = name;
        this.modBus = modBus;
    }

    @Override
    public void register(Object target) {
        if (registered.containsKey(target)) return;
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        List<Listener> found = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
                boolean isStatic = Modifier.isStatic(m.getModifiers());
                if (isClass && !isStatic)
                    throw new IllegalArgumentException("Expected @SubscribeEvent method " + m + " to be static because register() was called with a class type");
                if (!isClass && isStatic)
                    throw new IllegalArgumentException("Expected @SubscribeEvent method " + m + " to NOT be static because register() was called with an object instance");
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires " + params.length
                            + " arguments; it must take exactly one argument that is an Event subtype");
                m.setAccessible(true);
                Object receiver = isClass ? null : target;
                // Every annotated method is registered at NORMAL priority and never receives
                // canceled events, because this stub's @SubscribeEvent has no settings; Forge
                // reads priority and receiveCanceled from the annotation.
                found.add(new Listener(params[0], EventPriority.NORMAL, false, e -> invoke(m, receiver, e)));
            }
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException(cls.getName() + " has no @SubscribeEvent methods, but register was called anyway");
        }
        for (Listener l : found) checkBus(l.type);
        for (Listener l : found) add(l.type, l.priority, l.receiveCancelled, l.call);
        registered.put(target, Boolean.TRUE);
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(eventType, priority, receiveCancelled, e -> consumer.accept(eventType.cast(e)));
    }

    private void add(Class<?> type, EventPriority priority, boolean receiveCancelled, Consumer<Event> call) {
        checkBus(type);
        synchronized (listeners) {
            listeners.add(new Listener(type, priority == null ? EventPriority.NORMAL : priority, receiveCancelled, call));
        }
    }

    private void checkBus(Class<?> type) {
        // A mod bus here rejects only listeners whose event class sits in the Forge event or
        // client event packages, so other events without IModBusEvent are still accepted; Forge's
        // mod bus rejects any listener whose event type is not an IModBusEvent.
        if (modBus && !IModBusEvent.class.isAssignableFrom(type) && isGameBusEvent(type))
            throw new IllegalArgumentException("Listener for " + type.getName() + " registered on the " + name
                    + " bus, but this event is posted on the Forge bus (MinecraftForge.EVENT_BUS)");
    }

    private static boolean isGameBusEvent(Class<?> type) {
        String n = type.getName();
        return n.startsWith("net.minecraftforge.event.") || n.startsWith("net.minecraftforge.client.event.");
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        for (EventPriority p : EventPriority.values()) {
            for (Listener l : snapshot) {
                if (l.priority != p || !l.type.isInstance(event)) continue;
                if (event.isCanceled() && !l.receiveCancelled) continue;
                l.call.accept(event);
            }
        }
        return event.isCanceled();
    }

    @Override
    public String toString() { return "EventBus[" + name + "]"; }
}
