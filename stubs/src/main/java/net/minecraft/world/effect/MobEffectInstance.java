// Stand-in for Minecraft 1.20.1 MobEffectInstance: an active effect with duration and amplifier. Not the real game code.
package net.minecraft.world.effect;

public class MobEffectInstance {
    /** duration value meaning "never runs out" */
    public static final int INFINITE = -1;

    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffect m_19544_() { return effect; }

    public int m_19557_() { return duration; }

    public int m_19564_() { return amplifier; }

    public boolean m_19571_() { return ambient; }

    public boolean m_19572_() { return visible; }

    public boolean m_19575_() { return showIcon; }

    /** glue: isInfiniteDuration */
    public boolean isInfinite() { return duration == INFINITE; }

    private boolean outlasts(int other) {
        if (duration == INFINITE) return false;
        return other == INFINITE || other > duration;
    }

    /**
     * glue: update(other) — a stronger amplifier replaces amplifier and duration, the same amplifier with a
     * longer duration replaces the duration; the flags follow the newer instance. Returns true when anything changed.
     */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && outlasts(other.duration)) {
            duration = other.duration;
            changed = true;
        }
        if ((!other.ambient && ambient) || changed) {
            if (ambient != other.ambient) changed = true;
            ambient = other.ambient;
        }
        if (other.visible != visible) { visible = other.visible; changed = true; }
        if (other.showIcon != showIcon) { showIcon = other.showIcon; changed = true; }
        return changed;
    }

    /** glue: one tick passes; returns false once the effect has run out. */
    public boolean tickDown() {
        if (duration == INFINITE) return true;
        if (duration <= 0) return false;
        duration--;
        return duration > 0;
    }

    @Override
    public String toString() {
        String s = effect.m_19481_() + (amplifier > 0 ? " x " + (amplifier + 1) : "");
        return s + ", Duration: " + (duration == INFINITE ? "infinite" : String.valueOf(duration));
    }
}
