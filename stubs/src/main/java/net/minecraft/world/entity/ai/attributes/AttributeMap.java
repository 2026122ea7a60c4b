// Stand-in for Minecraft 1.20.1 AttributeMap: the attribute instances an entity has. Not the real game code.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.collect.Multimap;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    /** glue: give the entity this attribute at its default value (kept if already present). */
    public AttributeInstance add(Attribute attribute) {
        return instances.computeIfAbsent(attribute, AttributeInstance::new);
    }

    /** glue: give the entity this attribute with a base value. */
    public AttributeInstance add(Attribute attribute, double base) {
        AttributeInstance inst = add(attribute);
        inst.m_22100_(base);
        return inst;
    }

    /** glue: getInstance, null when the entity doesn't have the attribute. */
    public AttributeInstance getInstance(Attribute attribute) { return instances.get(attribute); }

    public boolean has(Attribute attribute) { return instances.containsKey(attribute); }

    public Collection<AttributeInstance> all() { return Collections.unmodifiableCollection(instances.values()); }

    /** glue: removeAttributeModifiers — removes each modifier by id from its attribute. */
    public void removeModifiers(Multimap<Attribute, AttributeModifier> mods) {
        for (Map.Entry<Attribute, AttributeModifier> e : mods.entries()) {
            AttributeInstance inst = instances.get(e.getKey());
            if (inst != null) inst.m_22130_(e.getValue());
        }
    }

    /** glue: addTransientAttributeModifiers — a modifier with the same id is replaced. */
    public void addTransientModifiers(Multimap<Attribute, AttributeModifier> mods) {
        for (Map.Entry<Attribute, AttributeModifier> e : mods.entries()) {
            AttributeInstance inst = instances.get(e.getKey());
            if (inst == null) continue;
            inst.m_22130_(e.getValue());
            inst.m_22125_(e.getValue());
        }
    }
}
