// Stand-in for Minecraft 1.20.1 Registry: the type behind registry keys (Forge's registries implement it). Not the real game code.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends Iterable<T> {
    /** key(): this registry's own key. */
    ResourceKey<? extends Registry<T>> m_123023_();
}
