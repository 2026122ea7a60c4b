// Stand-in for Minecraft 1.20.1 RangedAttribute: an attribute whose value is clamped to [min, max]. Not the real game code.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double minValue;
    private final double maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        super(descriptionId, defaultValue);
        if (minValue > maxValue) throw new IllegalArgumentException("Minimum value cannot be bigger than maximum value!");
        if (defaultValue < minValue || defaultValue > maxValue)
            throw new IllegalArgumentException("Default value " + defaultValue + " is outside [" + minValue + ", " + maxValue + "]");
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /** glue: getMinValue */
    public double getMinValue() { return minValue; }

    /** glue: getMaxValue */
    public double getMaxValue() { return maxValue; }

    @Override
    public double m_6740_(double value) {
        if (Double.isNaN(value)) return minValue;
        return Math.max(minValue, Math.min(maxValue, value));
    }
}
