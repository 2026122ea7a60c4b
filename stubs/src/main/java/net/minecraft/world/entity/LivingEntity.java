// Stand-in for Minecraft 1.20.1 LivingEntity: health, attributes, status effects and equipment-driven attribute modifiers. Not the real game code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    /** what each slot held when its modifiers were last applied, and those modifiers */
    private final Map<EquipmentSlot, ItemStack> lastApplied = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, Multimap<Attribute, AttributeModifier>> appliedMods = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        defineAttributes(attributes);
        this.health = m_21233_();
    }

    /** glue: createAttributes — the attributes every living entity has. */
    protected void defineAttributes(AttributeMap map) {
        map.add(Attributes.f_22276_);
        map.add(Attributes.f_22278_);
        map.add(Attributes.f_22279_);
        map.add(Attributes.f_22284_);
        map.add(Attributes.f_22285_);
    }

    /** glue: getAttributes */
    public AttributeMap getAttributes() { return attributes; }

    /** getAttribute: null when this entity doesn't have it */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.getInstance(attribute); }

    /** glue: getAttributeValue (0 when missing) */
    public double attributeValue(Attribute attribute) {
        AttributeInstance inst = m_21051_(attribute);
        return inst == null ? 0.0 : inst.m_22135_();
    }

    // ---- health ----

    public float m_21223_() { return health; }

    public void m_21153_(float value) {
        this.health = Math.max(0.0F, Math.min(m_21233_(), value));
    }

    public float m_21233_() { return (float) attributeValue(Attributes.f_22276_); }

    public void m_5634_(float amount) {
        if (health > 0.0F) m_21153_(health + amount);
    }

    /** glue: getAbsorptionAmount */
    public float getAbsorptionAmount() { return absorption; }

    /** glue: setAbsorptionAmount (never negative) */
    public void setAbsorptionAmount(float amount) { this.absorption = Math.max(0.0F, amount); }

    /** glue: isDeadOrDying */
    public boolean isDead() { return health <= 0.0F; }

    /** getArmorValue */
    public int m_21230_() { return (int) Math.floor(attributeValue(Attributes.f_22284_)); }

    /**
     * glue: hurt — takes damage: armour and toughness reduce it, then Resistance, Fire Resistance cancels fire
     * damage, absorption soaks first. Returns the damage actually taken (health + absorption lost).
     */
    public float hurt(DamageSource source, float amount) {
        if (amount <= 0.0F || isDead()) return 0.0F;
        boolean fire = source != null && source.m_269533_(DamageTypeTags.f_268745_);
        if (fire && m_21023_(MobEffects.f_19607_)) return 0.0F;
        float armor = m_21230_();
        float toughness = (float) attributeValue(Attributes.f_22285_);
        float soak = Math.max(armor / 5.0F, armor - amount / (2.0F + toughness / 4.0F));
        amount *= 1.0F - Math.min(20.0F, soak) / 25.0F;
        MobEffectInstance res = m_21124_(MobEffects.f_19606_);
        if (res != null) amount *= Math.max(0.0F, 1.0F - 0.2F * (res.m_19564_() + 1));
        float fromAbsorption = Math.min(absorption, amount);
        absorption -= fromAbsorption;
        float rest = amount - fromAbsorption;
        float before = health;
        m_21153_(health - rest);
        return fromAbsorption + (before - health);
    }

    // ---- effects ----

    /** addEffect: keeps the stronger / longer instance; returns true when something changed. */
    public boolean m_7292_(MobEffectInstance inst) {
        MobEffectInstance cur = effects.get(inst.m_19544_());
        if (cur == null) {
            effects.put(inst.m_19544_(), inst);
            if (serverSide()) inst.m_19544_().applyTo(this, inst.m_19564_());
            return true;
        }
        int oldAmp = cur.m_19564_();
        if (!cur.update(inst)) return false;
        if (serverSide()) {
            cur.m_19544_().removeFrom(this, oldAmp);
            cur.m_19544_().applyTo(this, cur.m_19564_());
        }
        return true;
    }

    private boolean serverSide() { return m_9236_() == null || !m_9236_().m_5776_(); }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    /** getEffect, null when not active */
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() { return Collections.unmodifiableCollection(effects.values()); }

    /** glue: removeEffect */
    public boolean removeEffect(MobEffect effect) {
        MobEffectInstance inst = effects.remove(effect);
        if (inst == null) return false;
        if (serverSide()) effect.removeFrom(this, inst.m_19564_());
        clampHealth();
        return true;
    }

    private void tickEffects() {
        Iterator<MobEffectInstance> it = effects.values().iterator();
        while (it.hasNext()) {
            MobEffectInstance inst = it.next();
            inst.m_19544_().tickOn(this, inst.m_19564_(), inst.m_19557_());
            if (!inst.tickDown()) {
                it.remove();
                if (serverSide()) inst.m_19544_().removeFrom(this, inst.m_19564_());
            }
        }
    }

    // ---- equipment ----

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack);
    }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.OFF_HAND ? m_21206_() : m_21205_();
    }

    private static boolean sameStack(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) return true;
        return ItemStack.m_150942_(a, b) && a.m_41613_() == b.m_41613_();
    }

    /**
     * glue: compare every slot with what was last applied and swap the item attribute modifiers
     * (old stack's removed, new stack's added as transient) — worn armour and held weapons.
     */
    public void applyEquipmentNow() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack cur = m_6844_(slot);
            ItemStack last = lastApplied.getOrDefault(slot, ItemStack.f_41583_);
            if (sameStack(cur, last)) continue;
            Multimap<Attribute, AttributeModifier> old = appliedMods.remove(slot);
            if (old != null) attributes.removeModifiers(old);
            Multimap<Attribute, AttributeModifier> now = cur.m_41619_() ? ImmutableMultimap.of() : cur.m_41638_(slot);
            if (now == null) now = ImmutableMultimap.of();
            now = ImmutableMultimap.copyOf(now);
            attributes.addTransientModifiers(now);
            appliedMods.put(slot, now);
            lastApplied.put(slot, cur.m_41777_());
        }
        clampHealth();
    }

    private void clampHealth() {
        if (health > m_21233_()) health = m_21233_();
    }

    /** glue: one game tick — effects count down, equipment changes reach the attributes (on the server; clients get them synced). */
    @Override
    public void tick() {
        super.tick();
        tickEffects();
        if (serverSide()) applyEquipmentNow();
    }

    /** glue: a snapshot of the active effects (for printing). */
    public java.util.List<MobEffectInstance> effectList() { return new ArrayList<>(effects.values()); }
}
