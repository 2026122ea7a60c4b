/*
 * Works out, for each ServerPlayer on every tick call, whether all stacks in f_35975_ belong to
 * one of four jing_hui2 item families, and keeps that player's attribute modifiers and mob effects
 * in step with the matching config lists. ACTIVE holds the last set seen per player UUID. When the
 * detected set differs, the old set's modifiers are removed before the new value is stored.
 * Modifier ids come from the attribute key, so adding is skipped while one is present and removal
 * needs no stored handle. Config strings are parsed again on each call and mapped through fixed
 * switch tables.
 */
package com.selvatro.jinghui2.item;

import com.selvatro.jinghui2.Config;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ArmorSetEffects {
    private static final Logger LOGGER = LoggerFactory.getLogger("JingHui2Set");
    /**
     * A null value means no full set. get also returns null for an absent UUID, so a player first
     * seen without a set causes no change and no removal.
     */
    private static final Map<UUID, String> ACTIVE = new HashMap<>();

    private ArmorSetEffects() {}

    public static void tick(MinecraftServer server) {
        // The heartbeat log only fires when m_129921_ is a multiple of 100, such as 0, 100 or 200.
        if (server.m_129921_() % 100 == 0) {
            LOGGER.info("[JingHui2Set] tick alive, players={}", server.m_6846_().m_11314_().size());
        }
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            String set = detectSet(player);
            String prev = ACTIVE.get(player.m_20148_());
            // prev is used before it is overwritten so the old set's modifiers can be removed.
            // removeSet ignores null, so moving from no set to a set only adds.
            if (!Objects.equals(set, prev)) {
                removeSet(prev, player);
                ACTIVE.put(player.m_20148_(), set);
                LOGGER.info("[JingHui2Set] Player {} now wearing set: {}", player.m_7755_().getString(), set);
            }
            // applySet runs on every call, not only on change, and relies on its per-id presence
            // check to avoid stacking; a modifier found missing is added again.
            applySet(set, player);
            if (set != null) applyPotionEffects(set, player);
        }
        // Drops entries whose UUID no longer resolves through m_11259_, so a player who returns
        // starts with no remembered set.
        ACTIVE.keySet().removeIf(id -> server.m_6846_().m_11259_(id) == null);
    }

    /**
     * Keys must match exactly, including the minecraft: prefix. Any other key gives null, which
     * callers skip.
     */
    private static Attribute resolveAttribute(String key) {
        return switch (key) {
            case "minecraft:max_health" -> Attributes.f_22276_;
            case "minecraft:knockback_resistance" -> Attributes.f_22278_;
            case "minecraft:movement_speed" -> Attributes.f_22279_;
            case "minecraft:attack_damage" -> Attributes.f_22281_;
            case "minecraft:attack_speed" -> Attributes.f_22283_;
            case "minecraft:armor" -> Attributes.f_22284_;
            case "minecraft:armor_toughness" -> Attributes.f_22285_;
            case "minecraft:luck" -> Attributes.f_22286_;
            default -> null;
        };
    }

    /**
     * Returns a name only if every stack is non-empty, registered under jing_hui2 and shares one
     * prefix. For example zx_a with zx_b gives zx, while zx_a with hu_b, an empty slot or an item
     * from another namespace gives null.
     */
    private static String detectSet(ServerPlayer player) {
        String set = null;
        for (ItemStack stack : player.m_150109_().f_35975_) {
            if (stack.m_41619_()) return null;
            ResourceLocation key = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
            if (key == null || !key.m_135827_().equals("jing_hui2")) return null;
            String path = key.m_135815_();
            String candidate = null;
            if (path.startsWith("zx_")) candidate = "zx";
            else if (path.startsWith("hu_")) candidate = "hu";
            else if (path.startsWith("heihan_")) candidate = "heihan";
            else if (path.startsWith("tongshou_")) candidate = "tongshou";
            else return null;
            // The first stack fixes the set, and each later stack must agree with it.
            if (set == null) set = candidate;
            else if (!set.equals(candidate)) return null;
        }
        return set;
    }

    /**
     * An unknown set name yields an empty list, so applySet and removeSet do nothing for it.
     */
    private static List<? extends String> setEffectsCfg(String set) {
        return switch (set) {
            case "zx" -> Config.ZX_SET_EFFECTS.get();
            case "hu" -> Config.HU_SET_EFFECTS.get();
            case "heihan" -> Config.HEIHAN_SET_EFFECTS.get();
            case "tongshou" -> Config.TONGSHOU_SET_EFFECTS.get();
            default -> List.of();
        };
    }

    /**
     * Same set-to-config mapping as setEffectsCfg, but for mob effect entries.
     */
    private static List<? extends String> potionCfg(String set) {
        return switch (set) {
            case "zx" -> Config.ZX_POTION_EFFECTS.get();
            case "hu" -> Config.HU_POTION_EFFECTS.get();
            case "heihan" -> Config.HEIHAN_POTION_EFFECTS.get();
            case "tongshou" -> Config.TONGSHOU_POTION_EFFECTS.get();
            default -> List.of();
        };
    }

    /**
     * The name-based UUID depends only on the attribute key, so it is identical across sets and
     * calls. For example, minecraft:armor always hashes the text jing_hui2:set_minecraft:armor.
     * This is how removeSet finds what applySet added, and it means one attribute carries at most
     * one set modifier.
     */
    private static UUID modifierId(String attribute) {
        return UUID.nameUUIDFromBytes(("jing_hui2:set_" + attribute).getBytes(StandardCharsets.UTF_8));
    }

    private static void applySet(String set, ServerPlayer player) {
        if (set == null) return;
        var cfg = setEffectsCfg(set);
        // Parsed on every call rather than cached.
        var effects = Config.parseSetEffects(cfg);
        if (effects.isEmpty()) {
            // diagnose: dump config codepoints so we can see bad input
            for (String s : cfg) {
                StringBuilder cp = new StringBuilder();
                // Each UTF-16 char is written in hex, so "ab" becomes 61 62; a surrogate pair
                // shows as two values.
                for (int i = 0; i < s.length(); i++) cp.append(Integer.toHexString(s.charAt(i))).append(' ');
                LOGGER.warn("[JingHui2Set] EMPTY parse for '{}' codepoints=[{}]", s, cp);
            }
            return;
        }
        for (var e : effects) {
            Attribute attr = resolveAttribute(e.attribute());
            if (attr == null) {
                LOGGER.warn("[JingHui2Set] unsupported attribute '{}' (支持: max_health/knockback_resistance/movement_speed/attack_damage/attack_speed/armor/armor_toughness/luck)", e.attribute());
                continue;
            }
            AttributeInstance inst = player.m_21051_(attr);
            if (inst == null) { LOGGER.warn("[JingHui2Set] no AttributeInstance for {}", e.attribute()); continue; }
            UUID id = modifierId(e.attribute());
            // Only adds when no modifier with this id exists, so repeated calls never stack. A
            // changed amount in config does not replace a modifier that is already present until
            // it is removed on a set change.
            if (inst.m_22111_(id) == null) {
                inst.m_22118_(new AttributeModifier(id,
                        "jing_hui2_set_" + e.attribute(),
                        e.amount(), parseOperation(e.operation())));
                LOGGER.info("[JingHui2Set] added modifier, {} value now = {}", e.attribute(), inst.m_22135_());
                // ADD_VALUE max_health：当前血恢复回满
                if ("minecraft:max_health".equals(e.attribute()) && e.amount() > 0 && "ADD_VALUE".equals(e.operation())) {
                    // Runs only on the call that adds the modifier, not on later calls while it
                    // stays present.
                    player.m_21153_(player.m_21233_());
                }
            }
        }
    }

    /**
     * Removes by the same derived ids for each attribute the set's config lists, skipping unknown
     * attributes.
     */
    private static void removeSet(String set, ServerPlayer player) {
        if (set == null) return;
        for (var e : Config.parseSetEffects(setEffectsCfg(set))) {
            Attribute attr = resolveAttribute(e.attribute());
            if (attr == null) continue;
            AttributeInstance inst = player.m_21051_(attr);
            if (inst != null) inst.m_22120_(modifierId(e.attribute()));
        }
    }

    /**
     * Any string other than the two listed, including a misspelling, falls back to MULTIPLY_BASE.
     */
    private static AttributeModifier.Operation parseOperation(String op) {
        return switch (op) {
            case "ADD_VALUE" -> AttributeModifier.Operation.ADDITION;
            case "ADD_MULTIPLIED_TOTAL" -> AttributeModifier.Operation.MULTIPLY_TOTAL;
            default -> AttributeModifier.Operation.MULTIPLY_BASE;
        };
    }

    /**
     * Exact-match lookup of config effect keys. Unlisted keys give null, and the caller logs them
     * and skips them.
     */
    private static MobEffect resolvePotion(String key) {
        return switch (key) {
            case "minecraft:speed" -> MobEffects.f_19596_;
            case "minecraft:slowness" -> MobEffects.f_19597_;
            case "minecraft:haste" -> MobEffects.f_19598_;
            case "minecraft:mining_fatigue" -> MobEffects.f_19599_;
            case "minecraft:strength" -> MobEffects.f_19600_;
            case "minecraft:instant_health" -> MobEffects.f_19601_;
            case "minecraft:instant_damage" -> MobEffects.f_19602_;
            case "minecraft:jump_boost" -> MobEffects.f_19603_;
            case "minecraft:nausea" -> MobEffects.f_19604_;
            case "minecraft:regeneration" -> MobEffects.f_19605_;
            case "minecraft:resistance" -> MobEffects.f_19606_;
            case "minecraft:fire_resistance" -> MobEffects.f_19607_;
            case "minecraft:water_breathing" -> MobEffects.f_19608_;
            case "minecraft:invisibility" -> MobEffects.f_19609_;
            case "minecraft:blindness" -> MobEffects.f_19610_;
            case "minecraft:night_vision" -> MobEffects.f_19611_;
            case "minecraft:hunger" -> MobEffects.f_19612_;
            case "minecraft:weakness" -> MobEffects.f_19613_;
            case "minecraft:poison" -> MobEffects.f_19614_;
            case "minecraft:wither" -> MobEffects.f_19615_;
            case "minecraft:health_boost" -> MobEffects.f_19616_;
            case "minecraft:absorption" -> MobEffects.f_19617_;
            case "minecraft:saturation" -> MobEffects.f_19618_;
            case "minecraft:glowing" -> MobEffects.f_19619_;
            case "minecraft:levitation" -> MobEffects.f_19620_;
            case "minecraft:luck" -> MobEffects.f_19621_;
            case "minecraft:unluck" -> MobEffects.f_19590_;
            case "minecraft:slow_falling" -> MobEffects.f_19591_;
            case "minecraft:conduit_power" -> MobEffects.f_19592_;
            case "minecraft:dolphins_grace" -> MobEffects.f_19593_;
            case "minecraft:bad_omen" -> MobEffects.f_19594_;
            case "minecraft:hero_of_the_village" -> MobEffects.f_19595_;
            case "minecraft:darkness" -> MobEffects.f_216964_;
            default -> null;
        };
    }

    /**
     * Called on every tick call while a set is detected, so a new MobEffectInstance with the
     * configured duration and amplifier is passed to m_7292_ each time.
     */
    private static void applyPotionEffects(String set, ServerPlayer player) {
        for (var p : Config.parsePotionEffects(potionCfg(set))) {
            MobEffect effect = resolvePotion(p.effect());
            if (effect == null) { LOGGER.warn("[JingHui2Set] unsupported potion '{}'", p.effect()); continue; }
            player.m_7292_(new MobEffectInstance(effect, p.durationTicks(), p.amplifier()));
        }
    }
}
