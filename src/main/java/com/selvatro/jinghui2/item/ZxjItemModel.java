/*
 * Points GeckoLib at the sword's geometry, texture and animation files in the jing_hui2 namespace.
 * Each getter ignores its argument and returns a new ResourceLocation per call, so every
 * animatable using this model gets the same three files.
 */
package com.selvatro.jinghui2.item;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class ZxjItemModel<T extends GeoAnimatable> extends GeoModel<T> {
    @Override
    public ResourceLocation getModelResource(T object) {
        return new ResourceLocation("jing_hui2", "geo/zxj_sword.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(T object) {
        return new ResourceLocation("jing_hui2", "textures/weapon/zxj_sword.png");
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return new ResourceLocation("jing_hui2", "animations/zxj_sword.animation.json");
    }
}
