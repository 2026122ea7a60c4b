/*
 * One armor item class serves every set: prefix tells the sets apart and piece tells the slots
 * apart. Only the chestplate registers an animation controller, which on each evaluation picks a
 * walk or idle loop from the wearer's motion, using per-prefix animation names. On the client, the
 * first time Forge asks for a model, a GeoArmorRendererBase is built from the stack's item. Every
 * call then prepares that renderer with the current wearer, stack and slot before returning it.
 * The tooltip gains a configured description line for four of the prefixes.
 */
package com.selvatro.jinghui2.item;

import com.selvatro.jinghui2.Config;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * 自定义 GeckoLib 盔甲基类。行走/待机动画直接在 Controller 的 predicate 里按佩戴者速度评估。
 *
 * 行走：每个 controller 按自己的 prefix 决定用哪个 walk 动画名。
 */
public class GeoArmorItemBase extends ArmorItem implements GeoItem {
    /**
     * Set key such as zx or hu. It picks the animation names and the config description, and
     * through the renderer it forms the asset file names.
     */
    private final String prefix;
    /**
     * Piece name. Only "chestplate" gets a controller, and the name is the second half of the
     * asset file names.
     */
    private final String piece;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GeoArmorItemBase(ArmorMaterial material, ArmorItem.Type slot, String prefix, String piece, Item.Properties properties) {
        super(material, slot, properties.m_41487_(1));
        this.prefix = prefix;
        this.piece = piece;
        GeoItem.registerSyncedAnimatable(this);
    }

    /** 每 prefix 对应不同的 walk 动画名（模型里的 key 可能不一样） */
    private String walkAnimationKey() {
        // Unknown prefixes fall back to "walk"; for example, prefix ctz yields
        // animation.ctz2.walk.
        return switch (this.prefix) {
            case "zx" -> "animation.move.walk";
            case "hu" -> "walk";
            case "heihan" -> "animation.model.walk";
            case "tongshou" -> "animation.unknown.walk";
            case "ctz" -> "animation.ctz2.walk";
            case "qh" -> "animation.qh.walk";
            default -> "walk";
        };
    }

    /** 每 prefix 对应不同的 idle 动画名 */
    private String idleAnimationKey() {
        return switch (this.prefix) {
            case "zx" -> "animation.misc.idle";
            case "hu" -> "idle";
            case "heihan" -> "animation.model.idle";
            case "tongshou" -> "animation.unknown.idle";
            case "ctz" -> "animation.ctz2.idle";
            case "qh" -> "animation.qh.idle";
            default -> "idle";
        };
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // 仅胸甲注册 controller
        if (!"chestplate".equals(this.piece)) {
            return;
        }
        // Controller named move, with a 5-tick transition whenever the chosen animation changes.
        controllers.add(new AnimationController<>(this, "move", 5, state -> {
            boolean moving = false;
            // A missing entity, or one that is not a LivingEntity, leaves moving false, so the
            // idle loop plays.
            Entity entity = state.getData(DataTickets.ENTITY);
            if (entity instanceof LivingEntity living) {
                // Values at or below 0.005 count as standing still.
                moving = living.m_20184_().m_165925_() > 0.005;
            }
            state.setAnimation(RawAnimation.begin().thenLoop(moving ? walkAnimationKey() : idleAnimationKey()));
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private GeoArmorRendererBase renderer;

            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
                                                          EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                if (this.renderer == null) {
                    // The renderer takes prefix and piece from the first stack it sees and keeps
                    // them for every later call.
                    GeoArmorItemBase item = (GeoArmorItemBase)itemStack.m_41720_();
                    this.renderer = new GeoArmorRendererBase(item.prefix, item.piece, item);
                }
                // Runs on every call so the single cached renderer draws for the current wearer,
                // stack and slot.
                this.renderer.prepForRender(livingEntity, itemStack, equipmentSlot, original);
                return this.renderer;
            }
        });
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        String lore = descriptionCfg();
        // Null or empty config text adds no line; otherwise the text gets a formatting-code prefix
        // before it is added.
        if (lore != null && !lore.isEmpty()) tooltip.add(Component.m_237113_("§7§o" + lore));
    }

    private String descriptionCfg() {
        // ctz, qh and unknown prefixes get an empty string, so no description line is shown for
        // them.
        return switch (this.prefix) {
            case "zx" -> Config.ZX_DESCRIPTION.get();
            case "hu" -> Config.HU_DESCRIPTION.get();
            case "heihan" -> Config.HEIHAN_DESCRIPTION.get();
            case "tongshou" -> Config.TONGSHOU_DESCRIPTION.get();
            default -> "";
        };
    }
}
