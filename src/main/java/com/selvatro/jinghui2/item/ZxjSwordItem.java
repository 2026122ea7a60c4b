/*
 * Defines a netherite-tier sword that GeckoLib draws through ZxjItemRenderer. The constructor
 * registers the item as a synced animatable, the cache field holds its animation state, and
 * initializeClient supplies a client extension that creates the renderer lazily and then reuses
 * it.
 */
package com.selvatro.jinghui2.item;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ZxjSwordItem extends SwordItem implements GeoItem {
    /**
     * Created once per item instance from this; getAnimatableInstanceCache returns this same
     * object each time.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ZxjSwordItem() {
        // 5 and -2.4F are SwordItem's damage and speed arguments on the NETHERITE tier; unlike the
        // axe's, the damage argument here is an int.
        super(Tiers.NETHERITE, 5, -2.4F,
                new Item.Properties().m_41487_(1));
        GeoItem.registerSyncedAnimatable(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private ZxjItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Creates the renderer on the first call only and returns the stored instance
                // afterwards, so one renderer serves all draws.
                if (renderer == null) {
                    renderer = new ZxjItemRenderer();
                }
                return renderer;
            }
        });
    }
}
