/*
 * Draws one GeckoLib armor piece. It fills in a wearer and stack when none were prepared, picks
 * the wearer's gacha tint for the model, and catches any failure of the underlying render call.
 * Failures are logged once per piece name across all renderer instances, through a shared static
 * set.
 */
package com.selvatro.jinghui2.item;

import com.selvatro.jinghui2.gacha.GachaItemData;
import com.selvatro.jinghui2.gacha.client.ClientTints;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class GeoArmorRendererBase extends GeoArmorRenderer<GeoArmorItemBase> {
    private final String piece;

    /** 单件渲染失败去重，避免每帧刷屏（渲染失败表现为该件盔甲看不见，不致命） */
    private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();
    private static final Logger LOG = LogUtils.getLogger();

    public GeoArmorRendererBase(String prefix, String piece, GeoArmorItemBase animatable) {
        super(new GeoArmorModelBase<>(prefix, piece));
        this.piece = piece;
        // Sets GeckoLib's animatable up front to the item passed in by GeoArmorItemBase.
        this.animatable = animatable;
    }
    /** 渲染前按佩戴者 + 物品路径注入染色；渲染异常被吞掉，不向外抛出。 */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // 兜底：currentEntity / currentStack 为 null 时用本地玩家及其对应槽位的物品（无则空物品）补上。
        if (this.currentEntity == null) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) this.currentEntity = mc.f_91074_;
        }
        if (this.currentStack == null) {
            // With a known slot, the stack comes from the local player's slot. With no player or
            // no slot, it is the empty stack.
            if (this.currentSlot != null) {
                Minecraft mc = Minecraft.m_91087_();
                this.currentStack = mc.f_91074_ == null
                        ? ItemStack.f_41583_
                        : mc.f_91074_.m_6844_(this.currentSlot);
            } else {
                this.currentStack = ItemStack.f_41583_;
            }
        }
        // The tint must be set before the super call, because the model's texture lookup reads it
        // during rendering.
        if (getGeoModel() instanceof GeoArmorModelBase<?> gm) {
            String itemId = GachaItemData.pathOf(getCurrentStack());
            Entity owner = getCurrentEntity();
            // No owner gives a null tint. Otherwise ClientTints is queried with the owner's
            // m_20148_ value and the item's path.
            gm.setTint(owner == null ? null : ClientTints.get(owner.m_20148_(), itemId));
        }
        try {
            super.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        } catch (Throwable t) {
            // 吞掉异常，每件只记一次诊断日志。
            String key = this.piece;
            // Keyed by piece only, so a failure in one set's chestplate also silences later
            // chestplate failures from other sets.
            if (WARNED.add(key)) {
                LOG.error("[jh_ui] 盔甲渲染失败（会显示不出这套装备）piece=" + key, t);
            }
        }
    }
}
