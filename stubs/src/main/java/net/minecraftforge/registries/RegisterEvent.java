// Stand-in for Forge 47 RegisterEvent: fired on the mod bus once per registry so mods add their entries. Not the real Forge code.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;

    /** Glue: the launcher fires one per registry key (ForgeRegistries.Keys.* / Registries.f_279569_). */
    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
        this.registryKey = registryKey;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }

    @SuppressWarnings("unchecked")
    public <T> IForgeRegistry<T> getForgeRegistry() {
        return ForgeRegistries.byKey((ResourceKey<Registry<T>>) registryKey);
    }

    /** Registers value under name when key is this event's registry; otherwise does nothing. */
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> value) {
        if (registryKey.equals(key)) ForgeRegistries.byKey(key).register(name, value.get());
    }

    @Override public boolean isCancelable() { return false; }

    @Override public String toString() { return "RegisterEvent[" + registryKey.m_135782_() + "]"; }
}
