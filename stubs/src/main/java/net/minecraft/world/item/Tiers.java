// Stand-in for Minecraft 1.20.1 Tiers: the vanilla tool tiers. Not the real game code.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public enum Tiers implements Tier {
    /**
     * Wood repairs only with oak planks and stone only with cobblestone in this stub; Minecraft
     * accepts any planks and any stone tool material.
     */
    WOOD(0, 59, 2.0F, 0.0F, 15, "oak_planks"),
    STONE(1, 131, 4.0F, 1.0F, 5, "cobblestone"),
    IRON(2, 250, 6.0F, 2.0F, 14, "iron_ingot"),
    DIAMOND(3, 1561, 8.0F, 3.0F, 10, "diamond"),
    GOLD(0, 32, 12.0F, 0.0F, 22, "gold_ingot"),
    NETHERITE(4, 2031, 9.0F, 4.0F, 15, "netherite_ingot");

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;
    private final Supplier<Ingredient> repair;
    private Ingredient repairIngredient;

    Tiers(int level, int uses, float speed, float damage, int enchantmentValue, String repairItem) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
        this.repair = () -> Ingredient.m_43929_(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", repairItem)));
    }

    @Override public int m_6609_() { return uses; }

    @Override public float m_6624_() { return speed; }

    @Override public float m_6631_() { return damage; }

    @Override public int m_6604_() { return level; }

    @Override public int m_6601_() { return enchantmentValue; }

    @Override public synchronized Ingredient m_6282_() {
        if (repairIngredient == null) repairIngredient = repair.get();
        return repairIngredient;
    }
}
