// Stand-in for Minecraft 1.20.1 ArmorItem: a wearable piece whose material gives durability and armour modifiers for its slot. Not the real game code.
package net.minecraft.world.item;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Armour piece stub that takes its durability, defence, toughness and knockback resistance from
 * its material and gives them back as additive attribute modifiers for its own equipment slot
 * only.
 */
public class ArmorItem extends Item {
    public enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet"),
        CHESTPLATE(EquipmentSlot.CHEST, "chestplate"),
        LEGGINGS(EquipmentSlot.LEGS, "leggings"),
        BOOTS(EquipmentSlot.FEET, "boots");

        private final EquipmentSlot slot;
        private final String name;

        Type(EquipmentSlot slot, String name) {
            this.slot = slot;
            this.name = name;
        }

        /** getSlot */
        public EquipmentSlot m_266308_() { return slot; }

        /** getName */
        public String m_266355_() { return name; }

        /** Fixed id of this type's armour modifiers (the same for every material). */
        UUID modifierId() {
            // This stub hashes the id from the type name, while Minecraft reads it from a fixed
            // table of UUIDs, one per type, so the ids differ from the game's.
            return UUID.nameUUIDFromBytes(("minecraft:armor_modifier/" + name).getBytes(StandardCharsets.UTF_8));
        }
    }

    private final ArmorMaterial material;
    private final Type type;
    private final int defense;
    private final float toughness;
    private final float knockbackResistance;
    private Multimap<Attribute, AttributeModifier> modifiers;

    public ArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
        super(properties.defaultDurability(material.m_266425_(type)));
        this.material = material;
        this.type = type;
        this.defense = material.m_7366_(type);
        this.toughness = material.m_6651_();
        this.knockbackResistance = material.m_6649_();
    }

    /** getType */
    public Type m_266204_() { return type; }

    /** getMaterial */
    public ArmorMaterial m_40401_() { return material; }

    /** getDefense */
    public int m_40404_() { return defense; }

    /** getToughness */
    public float m_40405_() { return toughness; }

    /** getEquipmentSlot */
    public EquipmentSlot m_40402_() { return type.m_266308_(); }

    /** ARMOR, ARMOR_TOUGHNESS and (when > 0) KNOCKBACK_RESISTANCE additions, for this piece's slot only. */
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot != type.m_266308_()) return super.m_7167_(slot);
        if (modifiers == null) {
            UUID id = type.modifierId();
            ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
            b.put(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", defense, AttributeModifier.Operation.ADDITION));
            b.put(Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", toughness, AttributeModifier.Operation.ADDITION));
            if (knockbackResistance > 0)
                b.put(Attributes.f_22278_, new AttributeModifier(id, "Armor knockback resistance", knockbackResistance, AttributeModifier.Operation.ADDITION));
            modifiers = b.build();
        }
        return modifiers;
    }
}
