/*
 * Renders the gacha forge block entity through GeckoLib: the base block renderer gets a nested
 * model, which resolves geometry, texture and animation files in the jing_hui2 namespace.
 */
package com.selvatro.jinghui2.gacha.client;

import com.selvatro.jinghui2.gacha.GachaForgeBlockEntity;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

/** GeckoLib renderer for the Gacha Forge block entity model. */
public class GachaForgeRenderer extends GeoBlockRenderer<GachaForgeBlockEntity> {
    public GachaForgeRenderer(BlockEntityRendererProvider.Context context) {
        super(new GachaForgeModel());
    }

    /**
     * Each lookup ignores its argument and returns a fixed path, so every gacha forge in the world
     * shares one geometry, texture and animation set.
     */
    public static class GachaForgeModel extends GeoModel<GachaForgeBlockEntity> {
        @Override
        public ResourceLocation getModelResource(GachaForgeBlockEntity animatable) {
            return new ResourceLocation("jing_hui2", "geo/gacha_forge.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(GachaForgeBlockEntity animatable) {
            // The texture sits under textures/entity rather than textures/block.
            return new ResourceLocation("jing_hui2", "textures/entity/gacha_forge.png");
        }

        @Override
        public ResourceLocation getAnimationResource(GachaForgeBlockEntity animatable) {
            return new ResourceLocation("jing_hui2", "animations/gacha_forge.animation.json");
        }
    }
}
