// Stand-in for GeckoLib 4 GeoArmorRenderer: armour model that reports the worn piece's GeckoLib model and animation instead of drawing it. Not the real GeckoLib code.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

@SuppressWarnings("rawtypes")
public class GeoArmorRenderer<T extends Item & GeoItem> extends HumanoidModel implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected T animatable;
    protected Entity currentEntity;
    protected ItemStack currentStack;
    protected EquipmentSlot currentSlot;
    /** Glue: the vanilla model this one stands in for. */
    protected HumanoidModel<?> baseModel;

    public GeoArmorRenderer(GeoModel<T> model) {
        super();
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

    public Entity getCurrentEntity() {
        return this.currentEntity;
    }

    public ItemStack getCurrentStack() {
        return this.currentStack;
    }

    public EquipmentSlot getCurrentSlot() {
        return this.currentSlot;
    }

    /** Remembers who wears which stack in which slot for the next render. */
    @SuppressWarnings("unchecked")
    public void prepForRender(Entity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> baseModel) {
        this.currentEntity = entity;
        this.currentStack = stack;
        this.currentSlot = slot;
        this.baseModel = baseModel;
        // Unlike GeckoLib, which always takes the animatable from the stack's item, this keeps the
        // previous animatable when the stack is null or its item is not a GeoItem.
        if (stack != null && stack.m_41720_() instanceof GeoItem) this.animatable = (T) stack.m_41720_();
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // GeckoLib passes the frame's buffer source and partial tick here, while this passes null
        // and zero, and nothing is drawn.
        defaultRender(poseStack, this.animatable, null, null, buffer, 0, 0, packedLight);
    }

    @Override
    public void addRenderData(T animatable, AnimationState<T> state) {
        state.setData(DataTickets.ENTITY, this.currentEntity);
        state.setData(DataTickets.ITEMSTACK, this.currentStack);
        state.setData(DataTickets.EQUIPMENT_SLOT, this.currentSlot);
    }

    @Override
    public String describeRender(T animatable) {
        return " item=" + ForgeRegistries.ITEMS.getKey(animatable) + " slot=" + this.currentSlot;
    }
}
