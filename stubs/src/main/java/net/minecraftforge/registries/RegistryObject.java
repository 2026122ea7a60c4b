// Stand-in for Forge 47 RegistryObject: a handle to a registry entry that is filled when the entry is registered. Not the real Forge code.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<?>> registryKey;
    private T value;

    private RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey) {
        return new RegistryObject<>(name, registryKey);
    }

    /** The registered object; throws NullPointerException before it is registered. */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) {
            IForgeRegistry<Object> reg = ForgeRegistries.byKey((ResourceKey<Registry<Object>>) registryKey);
            if (reg.containsKey(name)) value = (T) reg.getValue(name);
        }
        if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }

    public ResourceLocation getId() { return name; }

    @SuppressWarnings("unchecked")
    public ResourceKey<T> getKey() { return ResourceKey.m_135785_((ResourceKey<Registry<T>>) registryKey, name); }

    public boolean isPresent() {
        try {
            get();
            return true;
        } catch (NullPointerException e) {
            return false;
        }
    }

    /** Glue for DeferredRegister: set once the object is registered. */
    void updateValue(T v) { this.value = v; }

    @Override public boolean equals(Object o) {
        return o instanceof RegistryObject<?> r && r.name.equals(name) && r.registryKey.equals(registryKey);
    }

    @Override public int hashCode() { return name.hashCode(); }

    @Override public String toString() { return "RegistryObject[" + name + "]"; }
}
