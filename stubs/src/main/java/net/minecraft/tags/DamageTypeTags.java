// Stand-in for Minecraft 1.20.1 DamageTypeTags: the damage type tags the mod checks. Not the real game code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    private DamageTypeTags() {}

    /** IS_FIRE */
    public static final TagKey<DamageType> f_268745_ = TagKey.m_203882_(Registries.DAMAGE_TYPE, new ResourceLocation("minecraft", "is_fire"));
}
