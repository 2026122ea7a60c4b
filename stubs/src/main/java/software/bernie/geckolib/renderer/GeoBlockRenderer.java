// Stand-in for GeckoLib 4 GeoBlockRenderer: block entity renderer that reports the block entity's GeckoLib model and animation instead of drawing it. Not the real GeckoLib code.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements GeoRenderer<T>, BlockEntityRenderer<T> {
    protected final GeoModel<T> model;
    protected T animatable;

    public GeoBlockRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    @Override
    public T getAnimatable() {
        return this.animatable;
    }

    /** A block entity's manager is keyed by its position. */
    @Override
    public long getInstanceId(T animatable) {
        return animatable.m_58899_().hashCode();
    }

    @Override
    public void m_6922_(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                        int packedLight, int packedOverlay) {
        this.animatable = blockEntity;
        // GeckoLib also turns the model to face the block's direction while drawing, while this
        // turns nothing and only runs the controllers and reports.
        defaultRender(poseStack, blockEntity, bufferSource, null, null, 0, partialTick, packedLight);
    }

    @Override
    public void addRenderData(T animatable, AnimationState<T> state) {
        state.setData(DataTickets.BLOCK_ENTITY, animatable);
    }

    @Override
    public String describeRender(T animatable) {
        BlockPos pos = animatable.m_58899_();
        return " at " + pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_();
    }
}
