// Stand-in for Minecraft 1.20.1 SoundManager: "plays" a sound by printing it. Not the real game code.
package net.minecraft.client.sounds;

import java.util.Locale;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    /** Glue constructor. */
    public SoundManager() {}

    /** play */
    public void m_120367_(SoundInstance sound) {
        standin.Host.print(String.format(Locale.ROOT, "[sound] ui %s vol=%.2f pitch=%.2f",
                sound.getLocation(), sound.getVolume(), sound.getPitch()));
    }
}
