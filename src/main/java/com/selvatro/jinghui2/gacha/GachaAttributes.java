/*
 * Maps the attribute names used by gacha effects to attribute objects, and registers nine extra
 * ranged attributes under the jing_hui2 namespace through one deferred register. Six names resolve
 * to the game's built-in attributes and the rest resolve to the registered ones. isAdditive and
 * DIRECT split the names into groups for callers. ATTRS must be attached to the mod event bus
 * before registration runs, and resolve may only be used after that, because it calls get on the
 * registry objects.
 */
package com.selvatro.jinghui2.gacha;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 扩展属性注册与名称解析。
 *
 * 原版已有的属性（SPEED、HEALTH、DAMAGE、ATTACK_SPEED、LUCK、KNOCKBACK_RESISTANCE）直接读原版实例，
 * 其余属性在 jing_hui2 命名空间下自定义注册，取值范围 -1024..1024。
 *
 * MINING_EFFICIENCY 与 BLOCK_BREAK_SPEED 折成 BreakSpeed 的相对倍率加成（见 GachaCombat）。
 */
public final class GachaAttributes {
    private GachaAttributes() {}

    public static final DeferredRegister<Attribute> ATTRS =
            DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "jing_hui2");

    /**
     * Each attribute gets the translation key attribute.jing_hui2.<id>, the given default and a
     * clamp of -1024 to 1024. The supplier is lazy, so the object is built only when the register
     * fires. The trailing call sets the attribute's boolean flag to true, and the break-speed
     * handler relies on that when it reads synced values on the client.
     */
    private static RegistryObject<Attribute> reg(String id, double def) {
        return ATTRS.register(id, () -> new RangedAttribute("attribute.jing_hui2." + id, def,
                -1024.0D, 1024.0D).m_22084_(true));
    }

    /**
     * All nine defaults are 0, so an entity with no modifiers reads 0 and the break-speed bonus
     * stays off.
     */
    public static final RegistryObject<Attribute> SNEAKING_SPEED = reg("sneaking_speed", 0.0D);
    public static final RegistryObject<Attribute> UNDERWATER_SPEED = reg("underwater_speed", 0.0D);
    public static final RegistryObject<Attribute> LAVA_SPEED = reg("lava_speed", 0.0D);
    public static final RegistryObject<Attribute> WATER_MOVEMENT_EFFICIENCY = reg("water_movement_efficiency", 0.0D);
    public static final RegistryObject<Attribute> MOVEMENT_EFFICIENCY = reg("movement_efficiency", 0.0D);
    public static final RegistryObject<Attribute> MINING_EFFICIENCY = reg("mining_efficiency", 0.0D);
    public static final RegistryObject<Attribute> BLOCK_BREAK_SPEED = reg("block_break_speed", 0.0D);
    public static final RegistryObject<Attribute> SUBMERGED_MINING_SPEED = reg("submerged_mining_speed", 0.0D);
    public static final RegistryObject<Attribute> ABSORPTION = reg("absorption", 0.0D);

    /** 属性名称 → 原版属性或自定义属性；未知名称返回 null。 */
    public static Attribute resolve(String name) {
        // Names are matched case-sensitively, so a lower-case name returns null just like an
        // unknown one.
        if (name == null) return null;
        switch (name) {
            case "SPEED": return Attributes.f_22279_;
            case "HEALTH": return Attributes.f_22276_;
            case "DAMAGE": return Attributes.f_22281_;
            case "ATTACK_SPEED": return Attributes.f_22283_;
            case "LUCK": return Attributes.f_22286_;
            case "KNOCKBACK_RESISTANCE": return Attributes.f_22278_;
            // If these cases are reached before registration finishes, get fails instead of
            // returning null.
            case "SNEAKING_SPEED": return SNEAKING_SPEED.get();
            case "UNDERWATER_SPEED": return UNDERWATER_SPEED.get();
            case "LAVA_SPEED": return LAVA_SPEED.get();
            case "WATER_MOVEMENT_EFFICIENCY": return WATER_MOVEMENT_EFFICIENCY.get();
            case "MOVEMENT_EFFICIENCY": return MOVEMENT_EFFICIENCY.get();
            case "MINING_EFFICIENCY": return MINING_EFFICIENCY.get();
            case "BLOCK_BREAK_SPEED": return BLOCK_BREAK_SPEED.get();
            case "SUBMERGED_MINING_SPEED": return SUBMERGED_MINING_SPEED.get();
            case "ABSORPTION": return ABSORPTION.get();
            default: return null;
        }
    }

    /** 是否为加算类的自定义属性（ABSORPTION 与原版属性除外）。 */
    public static boolean isAdditive(String name) {
        if (name == null) return false;
        switch (name) {
            // These are exactly the eight custom attributes other than ABSORPTION; every built-in
            // name falls through to false.
            case "SNEAKING_SPEED":
            case "UNDERWATER_SPEED":
            case "LAVA_SPEED":
            case "WATER_MOVEMENT_EFFICIENCY":
            case "MOVEMENT_EFFICIENCY":
            case "MINING_EFFICIENCY":
            case "BLOCK_BREAK_SPEED":
            case "SUBMERGED_MINING_SPEED":
                return true;
            default:
                return false;
        }
    }

    /** 直接生效的属性名称。 */
    public static final String[] DIRECT = {"SPEED", "HEALTH", "DAMAGE", "LUCK", "KNOCKBACK_RESISTANCE"};
}
