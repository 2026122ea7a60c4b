// Stand-in for Minecraft 1.20.1 HumanoidModel: the plain armour/body model, which only reports that it would draw. Not the real game code.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends Model {
    /** Glue constructor (the game's takes a baked model part). */
    public HumanoidModel() {}

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        standin.Host.print("[render] plain armour model");
    }
}
