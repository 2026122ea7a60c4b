// Stand-in for Minecraft 1.20.1 SoundEvents: the vanilla armour-equip sounds the mod's materials name. Not the real game code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    /** ARMOR_EQUIP_DIAMOND */
    public static final SoundEvent f_11673_ = of("item.armor.equip_diamond");
    /** ARMOR_EQUIP_GOLD */
    public static final SoundEvent f_11676_ = of("item.armor.equip_gold");
    /** ARMOR_EQUIP_IRON */
    public static final SoundEvent f_11677_ = of("item.armor.equip_iron");
    /** ARMOR_EQUIP_NETHERITE */
    public static final SoundEvent f_11679_ = of("item.armor.equip_netherite");

    private static SoundEvent of(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }
}
