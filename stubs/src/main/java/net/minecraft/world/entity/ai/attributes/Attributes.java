// Stand-in for Minecraft 1.20.1 Attributes: the vanilla generic attributes, registered as minecraft:generic.*. Not the real game code.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Attributes {
    private Attributes() {}

    public static final Attribute f_22276_ = reg("max_health", 20.0, 1.0, 1024.0);           // MAX_HEALTH
    public static final Attribute f_22278_ = reg("knockback_resistance", 0.0, 0.0, 1.0);     // KNOCKBACK_RESISTANCE
    public static final Attribute f_22279_ = reg("movement_speed", 0.7, 0.0, 1024.0);        // MOVEMENT_SPEED
    public static final Attribute f_22281_ = reg("attack_damage", 2.0, 0.0, 2048.0);         // ATTACK_DAMAGE
    public static final Attribute f_22283_ = reg("attack_speed", 4.0, 0.0, 1024.0);          // ATTACK_SPEED
    public static final Attribute f_22284_ = reg("armor", 0.0, 0.0, 30.0);                   // ARMOR
    public static final Attribute f_22285_ = reg("armor_toughness", 0.0, 0.0, 20.0);         // ARMOR_TOUGHNESS
    public static final Attribute f_22286_ = reg("luck", 0.0, -1024.0, 1024.0);              // LUCK

    private static Attribute reg(String name, double def, double min, double max) {
        Attribute a = new RangedAttribute("attribute.name.generic." + name, def, min, max).m_22084_(true);
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("minecraft", "generic." + name), a);
        return a;
    }

    /** glue: touch the class so the vanilla attributes are registered. */
    public static void bootstrap() {}
}
