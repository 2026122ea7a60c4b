// Stand-in for Minecraft 1.20.1 DamageSource: one hit's damage type, fire flag and attacker. Not the real game code.
package net.minecraft.world.damagesource;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final boolean fire;
    private final Entity attacker;

    /** Glue constructor: type name (e.g. "inFire", "player"), whether it is fire damage, the attacker or null. */
    public DamageSource(String type, boolean fire, Entity attacker) {
        this.type = new DamageType(type);
        this.fire = fire;
        this.attacker = attacker;
    }

    /** is(tag): only the is_fire tag is known; fire sources are in it. */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return fire && DamageTypeTags.f_268745_.equals(tag);
    }

    /** getEntity: the attacker (null for none) */
    public Entity m_7639_() { return attacker; }

    @Override public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
