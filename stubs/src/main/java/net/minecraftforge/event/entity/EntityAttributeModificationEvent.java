// Stand-in for Forge 47 EntityAttributeModificationEvent: mod-bus event collecting attributes added to entity types. Not the real Forge code.
package net.minecraftforge.event.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    private final Map<EntityType<? extends LivingEntity>, List<Attribute>> base = new LinkedHashMap<>();
    private final Map<EntityType<? extends LivingEntity>, List<Attribute>> added = new LinkedHashMap<>();

    /** Glue: the living entity types with their existing (base) attributes. */
    public EntityAttributeModificationEvent(Map<? extends EntityType<? extends LivingEntity>, ? extends Collection<Attribute>> baseAttributes) {
        baseAttributes.forEach((t, attrs) -> base.put(t, new ArrayList<>(attrs)));
    }

    /** Glue: only the player type, base attributes unknown. */
    public EntityAttributeModificationEvent() {
        base.put(EntityType.f_20532_, new ArrayList<>());
    }

    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
        if (attribute == null) throw new NullPointerException("Attribute added for " + type + " is null");
        base.computeIfAbsent(type, t -> new ArrayList<>());
        List<Attribute> list = added.computeIfAbsent(type, t -> new ArrayList<>());
        if (!list.contains(attribute)) list.add(attribute);
    }

    public boolean has(EntityType<? extends LivingEntity> type, Attribute attribute) {
        List<Attribute> b = base.get(type);
        List<Attribute> a = added.get(type);
        return (b != null && b.contains(attribute)) || (a != null && a.contains(attribute));
    }

    public List<EntityType<? extends LivingEntity>> getTypes() {
        return Collections.unmodifiableList(new ArrayList<>(base.keySet()));
    }

    /** Glue: the attributes listeners added for this type, in order (empty if none). */
    public List<Attribute> getAdded(EntityType<?> type) {
        List<Attribute> a = added.get(type);
        return a == null ? List.of() : Collections.unmodifiableList(a);
    }
}
