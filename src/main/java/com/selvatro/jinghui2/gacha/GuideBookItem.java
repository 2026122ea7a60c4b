/*
 * A single-stack item whose use opens the guide screen through the client hooks. The server does
 * nothing with it.
 */
package com.selvatro.jinghui2.gacha;

import com.selvatro.jinghui2.gacha.client.GachaClientHooks;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/** 万象宝典：右键在客户端打开指南，服务端什么也不做。 */
public class GuideBookItem extends Item {
    public GuideBookItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // DistExecutor keeps GachaClientHooks from loading on a dedicated server. The isClientSide
        // check stops the integrated server thread from calling it.
        if (level.m_5776_()) DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> GachaClientHooks::openGuide);
        // The stack is returned unchanged, with success on the client and consume on the server.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
