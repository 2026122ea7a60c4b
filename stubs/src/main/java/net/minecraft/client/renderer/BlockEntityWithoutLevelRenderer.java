// Stand-in for Minecraft 1.20.1 BlockEntityWithoutLevelRenderer: the plain item renderer, which only reports what it would draw. Not the real game code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockEntityWithoutLevelRenderer {
    /** Glue constructor (the game's takes the dispatcher and model set). */
    public BlockEntityWithoutLevelRenderer() {}

    /** renderByItem */
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers,
                          int packedLight, int packedOverlay) {
        standin.Host.print("[render] item " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + ": plain item model");
    }
}
