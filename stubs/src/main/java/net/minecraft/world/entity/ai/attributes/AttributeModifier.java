// Stand-in for Minecraft 1.20.1 AttributeModifier: a UUID-keyed amount applied to an attribute with an operation. Not the real game code.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }

    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    /** glue: a modifier with a random id */
    public AttributeModifier(String name, double amount, Operation operation) {
        this(UUID.randomUUID(), name, amount, operation);
    }

    public UUID m_22209_() { return id; }

    public String m_22214_() { return name; }

    public double m_22218_() { return amount; }

    public Operation m_22217_() { return operation; }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof AttributeModifier m && id.equals(m.id));
    }

    @Override
    public int hashCode() { return id.hashCode(); }

    @Override
    public String toString() {
        return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id + "}";
    }
}
