// Stand-in for Minecraft 1.20.1 ShaderInstance: a named shader program (only its name exists here). Not the real game code.
package net.minecraft.client.renderer;

public class ShaderInstance {
    private final String name;

    /** Glue constructor. */
    public ShaderInstance(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
