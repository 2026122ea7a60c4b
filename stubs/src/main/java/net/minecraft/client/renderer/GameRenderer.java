// Stand-in for Minecraft 1.20.1 GameRenderer: holder of the entity shader the paper doll's render type names. Not the real game code.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance ENTITY_TRANSLUCENT = new ShaderInstance("rendertype_entity_translucent");

    /** The entity-translucent shader. */
    public static ShaderInstance m_234223_() { return ENTITY_TRANSLUCENT; }
}
