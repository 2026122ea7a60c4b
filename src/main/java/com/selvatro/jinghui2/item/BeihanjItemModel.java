/*
 * Points GeckoLib at fixed geometry, texture and animation files in the jing_hui2 namespace. The
 * animatable argument is ignored, so every instance shares the same three assets.
 */
package com.selvatro.jinghui2.item;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

/** 北寒镜 GeckoLib 模型资源指向（给武器渲染器用）。 */
public class BeihanjItemModel<T extends GeoAnimatable> extends GeoModel<T> {

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return new ResourceLocation("jing_hui2", "geo/beihanj.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        // The texture lives under textures/weapon, not textures/armor like the armor models.
        return new ResourceLocation("jing_hui2", "textures/weapon/beihanj.png");
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return new ResourceLocation("jing_hui2", "animations/beihanj.animation.json");
    }
}
