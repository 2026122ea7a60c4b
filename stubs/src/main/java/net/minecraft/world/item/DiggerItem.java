// Stand-in for Minecraft 1.20.1 DiggerItem: a tiered tool with main-hand attack damage and speed modifiers. Not the real game code.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class DiggerItem extends TieredItem {
    private final float attackDamageBaseline;
    private final float attackSpeed;
    private Multimap<Attribute, AttributeModifier> modifiers;

    /** attackDamage is added to the tier's damage bonus; attackSpeed is the modifier on the base 4. */
    public DiggerItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, properties);
        this.attackDamageBaseline = attackDamage + tier.m_6631_();
        this.attackSpeed = attackSpeed;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot != EquipmentSlot.MAINHAND) return super.m_7167_(slot);
        if (modifiers == null) modifiers = SwordItem.weaponModifiers(attackDamageBaseline, attackSpeed);
        return modifiers;
    }
}
