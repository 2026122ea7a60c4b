// Stand-in for Minecraft 1.20.1 SoundInstance: one sound to play (id, volume, pitch). Not the real game code.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation getLocation();

    float getVolume();

    float getPitch();
}
