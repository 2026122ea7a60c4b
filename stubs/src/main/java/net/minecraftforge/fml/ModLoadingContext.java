// Stand-in for Forge 47 ModLoadingContext: the active mod and the configs it registers. Not the real Forge code.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private String activeMod;

    private ModLoadingContext() {}

    public static ModLoadingContext get() { return INSTANCE; }

    /** Glue: the launcher sets the mod id while constructing / loading that mod (null = none). */
    public void setActiveMod(String modId) { this.activeMod = modId; }

    /** The active mod id, or "minecraft" when no mod is being loaded. */
    public String getActiveNamespace() { return activeMod == null ? "minecraft" : activeMod; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        ModConfig c = new ModConfig(type, spec, getActiveNamespace());
        for (ModConfig o : configs) {
            if (o.getFileName().equals(c.getFileName()))
                throw new IllegalStateException("Config conflict: " + c.getFileName() + " is already registered by " + o.getModId());
        }
        configs.add(c);
    }

    /** Glue: every registered config in registration order. */
    public List<ModConfig> getConfigs() { return Collections.unmodifiableList(configs); }

    /** Glue for the launcher: load (and rewrite) every registered config as configDir/<modid>-<type>.toml. */
    public static void loadAll(Path configDir) {
        for (ModConfig c : INSTANCE.configs) c.getSpec().load(configDir.resolve(c.getFileName()));
    }
}
