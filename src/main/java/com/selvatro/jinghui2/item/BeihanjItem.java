/*
 * Defines a single-stack netherite-tier sword that GeckoLib draws with a custom model. The item
 * keeps its own animation cache and registers with GeckoLib for synced animations. On the client
 * it gives Forge an extension whose renderer is built on first use and then reused.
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

/**
 * 北寒镜 ── 近战武器（下界合金等级，不可堆叠）。
 * 继承 SwordItem，由 BeihanjItemRenderer 以 GeckoLib 模型渲染。
 */
public class BeihanjItem extends SwordItem implements GeoItem {

    /**
     * Created in the field initializer with this item as owner, and returned by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public BeihanjItem() {
        // Adds 12 to the tier's attack damage bonus and applies -3.2 to attack speed.
        super(Tiers.NETHERITE, 12, -3.2F, new Item.Properties().m_41487_(1));
        GeoItem.registerSyncedAnimatable(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // 不注册动画控制器
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BeihanjItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built lazily so the renderer exists only once the client first asks for it;
                // later calls reuse the same instance.
                if (this.renderer == null) {
                    this.renderer = new BeihanjItemRenderer();
                }
                return this.renderer;
            }
        });
    }
}
