/*
 * Builds asset paths from prefix and piece in the jing_hui2 namespace. For example, prefix zx and
 * piece boots give geo/zx_boots.geo.json, textures/armor/zx_boots.png and
 * animations/zx_boots.animation.json. The texture path is passed with the current tint to
 * ArmorTint.get, and GeckoLib uses whatever that returns.
 */
package com.selvatro.jinghui2.item;

import com.selvatro.jinghui2.gacha.client.ArmorTint;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoArmorModelBase<T extends GeoAnimatable> extends GeoModel<T> {
    private final String prefix;
    private final String piece;
    /** 抽卡染色：交给 ArmorTint 按此值取纹理。 */
    private int[] tint = null;

    public GeoArmorModelBase(String prefix, String piece) {
        this.prefix = prefix;
        this.piece = piece;
    }

    /**
     * GeoArmorRendererBase sets this before each render. The value, which may be null, stays until
     * the next call.
     */
    public void setTint(int[] tint) {
        this.tint = tint;
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return new ResourceLocation("jing_hui2", "geo/" + this.prefix + "_" + this.piece + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        ResourceLocation base = new ResourceLocation("jing_hui2", "textures/armor/" + this.prefix + "_" + this.piece + ".png");
        return ArmorTint.get(base, this.tint);
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return new ResourceLocation("jing_hui2", "animations/" + this.prefix + "_" + this.piece + ".animation.json");
    }
}
