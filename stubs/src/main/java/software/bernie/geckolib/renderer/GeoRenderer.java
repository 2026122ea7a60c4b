// Stand-in for GeckoLib 4 GeoRenderer: the shared render path; draws nothing, runs the controllers and reports what would be drawn. Not the real GeckoLib code.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    T getAnimatable();

    default void fireCompileRenderLayersEvent() {}

    default boolean firePreRenderEvent(PoseStack poseStack, BakedGeoModel model, MultiBufferSource bufferSource, float partialTick, int packedLight) {
        return true;
    }

    default void firePostRenderEvent(PoseStack poseStack, BakedGeoModel model, MultiBufferSource bufferSource, float partialTick, int packedLight) {}

    default void updateAnimatedTextureFrame(T animatable) {}

    default RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110458_(texture);
    }

    /** The id of the animatable's manager in its instance cache. */
    default long getInstanceId(T animatable) {
        return animatable.hashCode();
    }

    /** Glue hook: renderers put their DataTickets (entity, stack, block entity ...) into the state here. */
    default void addRenderData(T animatable, AnimationState<T> state) {}

    /** Glue hook: text appended to the report line (item id, slot, position ...). */
    default String describeRender(T animatable) {
        return "";
    }

    /**
     * The one place that "draws": resolves the model/texture/animation files and render type, processes every
     * controller of the animatable's manager once and reports the result through standin.Host.report.
     */
    default void defaultRender(PoseStack poseStack, T animatable, MultiBufferSource bufferSource, RenderType renderType,
                               VertexConsumer buffer, float yaw, float partialTick, int packedLight) {
        fireCompileRenderLayersEvent();
        GeoModel<T> model = getGeoModel();
        ResourceLocation modelLoc = model.getModelResource(animatable);
        ResourceLocation texture = model.getTextureResource(animatable);
        ResourceLocation animation = model.getAnimationResource(animatable);
        if (renderType == null) renderType = getRenderType(animatable, texture, bufferSource, partialTick);

        long instanceId = getInstanceId(animatable);
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        AnimationState<T> state = new AnimationState<>(animatable, partialTick);
        state.setData(DataTickets.TICK, animatable.getTick(animatable));
        addRenderData(animatable, state);
        List<String> playing = new ArrayList<>();
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(state);
            RawAnimation current = controller.getCurrentAnimation();
            playing.add(controller.getName() + ": " + (current == null ? "stopped" : current));
        }

        BakedGeoModel baked = new BakedGeoModel(modelLoc);
        if (!firePreRenderEvent(poseStack, baked, bufferSource, partialTick, packedLight)) return;
        String name = getClass().getSimpleName();
        String line = "[render] " + name + ": model=" + modelLoc + " texture=" + texture + " animation=" + animation
                + " rendertype=" + (renderType == null ? "none" : renderType.texture())
                + " playing=" + playing + describeRender(animatable);
        standin.Host.report(name + "@" + System.identityHashCode(this) + "#" + instanceId, line);
        firePostRenderEvent(poseStack, baked, bufferSource, partialTick, packedLight);
        updateAnimatedTextureFrame(animatable);
    }
}
