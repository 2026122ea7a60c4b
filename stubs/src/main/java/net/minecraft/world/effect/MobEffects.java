// Stand-in for Minecraft 1.20.1 MobEffects: the vanilla status effects the mod names, with their attribute effects. Not the real game code.
package net.minecraft.world.effect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class MobEffects {
    private MobEffects() {}

    private static final Map<String, MobEffect> BY_ID = new LinkedHashMap<>();

    public static final MobEffect f_19596_ = reg(new MobEffect("speed").withModifier(Attributes.f_22279_, 0.2, Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19597_ = reg(new MobEffect("slowness").withModifier(Attributes.f_22279_, -0.15, Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19598_ = reg(new MobEffect("haste").withModifier(Attributes.f_22283_, 0.1, Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19600_ = reg(new MobEffect("strength").withModifier(Attributes.f_22281_, 3.0, Operation.ADDITION));
    public static final MobEffect f_19603_ = reg(new MobEffect("jump_boost"));
    public static final MobEffect f_19605_ = reg(new MobEffect("regeneration") {
        @Override public void tickOn(LivingEntity e, int amplifier, int remaining) {
            int every = 50 >> amplifier;
            if ((every <= 0 || remaining % every == 0) && e.m_21223_() < e.m_21233_()) e.m_5634_(1.0F);
        }
    });
    public static final MobEffect f_19606_ = reg(new MobEffect("resistance"));
    public static final MobEffect f_19607_ = reg(new MobEffect("fire_resistance"));
    public static final MobEffect f_19608_ = reg(new MobEffect("water_breathing"));
    public static final MobEffect f_19609_ = reg(new MobEffect("invisibility"));
    public static final MobEffect f_19611_ = reg(new MobEffect("night_vision"));
    public static final MobEffect f_19616_ = reg(new MobEffect("health_boost").withModifier(Attributes.f_22276_, 4.0, Operation.ADDITION));
    public static final MobEffect f_19617_ = reg(new MobEffect("absorption") {
        @Override public void applyTo(LivingEntity e, int amplifier) {
            super.applyTo(e, amplifier);
            e.setAbsorptionAmount(e.getAbsorptionAmount() + 4 * (amplifier + 1));
        }
        @Override public void removeFrom(LivingEntity e, int amplifier) {
            super.removeFrom(e, amplifier);
            e.setAbsorptionAmount(e.getAbsorptionAmount() - 4 * (amplifier + 1));
        }
    });
    /**
     * Saturation does nothing on its own here, whereas in the game it is an instant effect that
     * feeds players.
     */
    public static final MobEffect f_19618_ = reg(new MobEffect("saturation"));
    public static final MobEffect f_19619_ = reg(new MobEffect("glowing"));
    public static final MobEffect f_19620_ = reg(new MobEffect("levitation"));
    public static final MobEffect f_19621_ = reg(new MobEffect("luck").withModifier(Attributes.f_22286_, 1.0, Operation.ADDITION));
    public static final MobEffect f_19591_ = reg(new MobEffect("slow_falling"));
    public static final MobEffect f_19593_ = reg(new MobEffect("dolphins_grace"));

    private static MobEffect reg(MobEffect e) {
        BY_ID.put(e.id(), e);
        return e;
    }

    /** glue: look up by "speed" or "minecraft:speed"; null when unknown. */
    public static MobEffect byId(String id) {
        if (id == null) return null;
        return BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
    }

    /** glue: every effect here, by id. */
    public static Map<String, MobEffect> all() { return Collections.unmodifiableMap(BY_ID); }
}
