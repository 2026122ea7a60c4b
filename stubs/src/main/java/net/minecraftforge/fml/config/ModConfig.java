// Stand-in for Forge 47 ModConfig: one registered config (mod id, type, spec, file name). Not the real Forge code.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        /** Glue: "common", "client", "server" as used in file names. */
        public String extension() { return name().toLowerCase(java.util.Locale.ROOT); }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = modId + "-" + type.extension() + ".toml";
    }

    public Type getType() { return type; }

    public ForgeConfigSpec getSpec() { return spec; }

    public String getModId() { return modId; }

    /** "<modid>-<type>.toml", e.g. "jing_hui2-common.toml". */
    public String getFileName() { return fileName; }
}
