// Stand-in for Minecraft 1.20.1 MobEffect: a status effect type, optionally carrying attribute modifiers per level. Not the real game code.
package net.minecraft.world.effect;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final String id;
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    /** glue constructor: id like "minecraft:speed" */
    public MobEffect(String id) {
        this.id = id.contains(":") ? id : "minecraft:" + id;
    }

    /** glue: the registry id, "minecraft:speed" */
    public String id() { return id; }

    /** getDescriptionId: "effect.minecraft.speed" */
    public String m_19481_() { return "effect." + id.replace(':', '.'); }

    /** glue: per-level attribute modifier (amount is multiplied by amplifier + 1). */
    public MobEffect withModifier(Attribute attribute, double amountPerLevel, AttributeModifier.Operation op) {
        UUID uid = UUID.nameUUIDFromBytes(("standin:effect/" + id + "/" + attribute.m_22087_()).getBytes(StandardCharsets.UTF_8));
        modifiers.put(attribute, new AttributeModifier(uid, id, amountPerLevel, op));
        return this;
    }

    /** glue: the effect starts (or is re-applied) on an entity. */
    public void applyTo(LivingEntity entity, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : modifiers.entrySet()) {
            AttributeInstance inst = entity.m_21051_(e.getKey());
            if (inst == null) continue;
            AttributeModifier m = e.getValue();
            inst.m_22120_(m.m_22209_());
            inst.m_22118_(new AttributeModifier(m.m_22209_(), m_19481_() + " " + amplifier,
                    m.m_22218_() * (amplifier + 1), m.m_22217_()));
        }
    }

    /** glue: the effect ends on an entity. */
    public void removeFrom(LivingEntity entity, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : modifiers.entrySet()) {
            AttributeInstance inst = entity.m_21051_(e.getKey());
            if (inst != null) inst.m_22120_(e.getValue().m_22209_());
        }
    }

    /** glue: called every tick while active (remaining = ticks left before this tick). */
    public void tickOn(LivingEntity entity, int amplifier, int remaining) {}

    @Override
    public String toString() { return id; }
}
