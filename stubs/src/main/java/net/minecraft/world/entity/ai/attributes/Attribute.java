// Stand-in for Minecraft 1.20.1 Attribute: a named numeric entity stat with a default value. Not the real game code.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private boolean syncable;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double m_22082_() { return defaultValue; }

    public String m_22087_() { return descriptionId; }

    /** setSyncable */
    public Attribute m_22084_(boolean syncable) {
        this.syncable = syncable;
        return this;
    }

    /** glue: isClientSyncable */
    public boolean isSyncable() { return syncable; }

    /** sanitizeValue: plain attributes accept any value. */
    public double m_6740_(double value) { return value; }

    @Override
    public String toString() { return descriptionId; }
}
