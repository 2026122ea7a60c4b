// Stand-in for Minecraft 1.20.1 AttributeInstance: one entity's base value plus UUID-keyed modifiers for an attribute. Not the real game code.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new HashSet<>();

    /** glue constructor */
    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
    }

    public Attribute m_22099_() { return attribute; }

    public double m_22115_() { return baseValue; }

    /**
     * Sets the base value with no dirty callback, unlike Minecraft, where a changed base marks the
     * instance dirty so the map can queue a syncable attribute for clients.
     */
    public void m_22100_(double base) { this.baseValue = base; }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    /** glue: hasModifier */
    public boolean hasModifier(UUID id) { return modifiers.containsKey(id); }

    public Set<AttributeModifier> m_22122_() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(modifiers.values()));
    }

    /** glue: getModifiers(operation) */
    public List<AttributeModifier> modifiersOf(AttributeModifier.Operation op) {
        List<AttributeModifier> out = new ArrayList<>();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == op) out.add(m);
        return out;
    }

    private void add(AttributeModifier m) {
        if (modifiers.containsKey(m.m_22209_()))
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(m.m_22209_(), m);
    }

    /** addTransientModifier */
    public void m_22125_(AttributeModifier m) { add(m); }

    /** addPermanentModifier */
    public void m_22118_(AttributeModifier m) {
        add(m);
        permanent.add(m.m_22209_());
    }

    /** removeModifier(AttributeModifier) */
    public void m_22130_(AttributeModifier m) { m_22120_(m.m_22209_()); }

    /** removeModifier(UUID): no-op when absent */
    public void m_22120_(UUID id) {
        modifiers.remove(id);
        permanent.remove(id);
    }

    /** removePermanentModifier */
    public boolean m_22127_(UUID id) {
        if (!permanent.remove(id)) return false;
        modifiers.remove(id);
        return true;
    }

    /** glue: the modifiers added as permanent */
    public List<AttributeModifier> permanentModifiers() {
        List<AttributeModifier> out = new ArrayList<>();
        for (AttributeModifier m : modifiers.values()) if (permanent.contains(m.m_22209_())) out.add(m);
        return out;
    }

    /** glue: what an attribute update packet does on the client: the server's base and modifiers replace these. */
    public void replaceFrom(AttributeInstance server) {
        baseValue = server.baseValue;
        modifiers.clear();
        permanent.clear();
        modifiers.putAll(server.modifiers);
    }

    /** getValue: (base + adds) scaled by the summed base multipliers, then each total multiplier, then sanitized. */
    public double m_22135_() {
        // Recomputed on every call in this stub, unlike Minecraft, which caches the value and
        // recomputes only after a change marks it dirty.
        double added = baseValue;
        for (AttributeModifier m : modifiersOf(AttributeModifier.Operation.ADDITION)) added += m.m_22218_();
        double value = added;
        for (AttributeModifier m : modifiersOf(AttributeModifier.Operation.MULTIPLY_BASE)) value += added * m.m_22218_();
        for (AttributeModifier m : modifiersOf(AttributeModifier.Operation.MULTIPLY_TOTAL)) value *= 1.0 + m.m_22218_();
        return attribute.m_6740_(value);
    }

    @Override
    public String toString() {
        return attribute + "=" + m_22135_() + " (base " + baseValue + ", " + modifiers.size() + " modifiers)";
    }
}
