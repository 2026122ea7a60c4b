// Stand-in for Forge 47 ForgeRegistry: the one IForgeRegistry implementation (ordered id map + reverse map). Not the real Forge code.
package net.minecraftforge.registries;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V> {
    private final ResourceKey<Registry<V>> key;
    private final ResourceLocation defaultKey;
    private final Function<ResourceLocation, V> vanillaFactory;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    /**
     * @param defaultKey     returned by getValue for unknown ids (null = none)
     * @param vanillaFactory makes (or returns null for) an object to register on the first lookup of an unknown minecraft: id
     */
    ForgeRegistry(ResourceKey<Registry<V>> key, ResourceLocation defaultKey, Function<ResourceLocation, V> vanillaFactory) {
        this.key = key;
        this.defaultKey = defaultKey;
        this.vanillaFactory = vanillaFactory;
    }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override public ResourceKey<Registry<V>> m_123023_() { return key; }

    @Override public ResourceLocation getRegistryName() { return key.m_135782_(); }

    /**
     * Nothing in this stub ever locks the registry, so registration succeeds at any time. Forge
     * freezes its registries once loading is done and throws on later registrations.
     */
    @Override public synchronized void register(ResourceLocation id, V value) {
        if (value == null) throw new IllegalArgumentException("Can't register null object to " + getRegistryName() + ": " + id);
        if (byId.containsKey(id))
            throw new IllegalStateException("Duplicate registration " + id + " in " + getRegistryName());
        if (byValue.containsKey(value))
            throw new IllegalStateException("The object " + value + " in " + getRegistryName() + " is already registered as " + byValue.get(value) + ", not " + id);
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Override public synchronized boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    @Override public synchronized boolean containsValue(V value) { return byValue.containsKey(value); }

    @Override public synchronized V getValue(ResourceLocation id) {
        V v = byId.get(id);
        // An unknown minecraft: id is created and registered here on its first lookup. In the game
        // every vanilla entry is registered at bootstrap, so a lookup never adds one.
        if (v == null && vanillaFactory != null && "minecraft".equals(id.m_135827_())) {
            v = vanillaFactory.apply(id);
            if (v != null) register(id, v);
        }
        if (v == null && defaultKey != null && !defaultKey.equals(id)) v = getValue(defaultKey);
        return v;
    }

    @Override public synchronized ResourceLocation getKey(V value) { return byValue.get(value); }

    @Override public synchronized Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(new LinkedHashSet<>(byId.keySet())); }

    @Override public synchronized Collection<V> getValues() { return Collections.unmodifiableCollection(java.util.List.copyOf(byId.values())); }

    @Override public synchronized Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> out = new LinkedHashSet<>();
        for (Map.Entry<ResourceLocation, V> e : byId.entrySet())
            out.add(new AbstractMap.SimpleImmutableEntry<>(ResourceKey.m_135785_(key, e.getKey()), e.getValue()));
        return Collections.unmodifiableSet(out);
    }

    @Override public Iterator<V> iterator() { return getValues().iterator(); }

    @Override public String toString() { return "Registry[" + getRegistryName() + "]"; }
}
