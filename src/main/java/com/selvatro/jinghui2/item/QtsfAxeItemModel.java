/*
 * Points GeckoLib at the axe's geometry, texture and animation files, all in the jing_hui2
 * namespace. Each getter ignores its argument and builds a new ResourceLocation per call, so every
 * animatable using this model gets the same three files.
 */
package com.selvatro.jinghui2.item;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class QtsfAxeItemModel<T extends GeoAnimatable> extends GeoModel<T> {
    @Override
    public ResourceLocation getModelResource(T object) {
        return new ResourceLocation("jing_hui2", "geo/qtsf_axe.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(T object) {
        return new ResourceLocation("jing_hui2", "textures/weapon/qtsf_axe.png");
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return new ResourceLocation("jing_hui2", "animations/qtsf_axe.animation.json");
    }
}
