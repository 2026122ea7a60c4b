/*
 * A plain block with strength 2.5. Using it opens the dye menu for the clicking player, and only
 * the server side does this.
 */
package com.selvatro.jinghui2.gacha;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** 调色台：右键打开 DyeMenu。 */
public class DyeTableBlock extends Block {
    public DyeTableBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(2.5F, 2.5F));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (!level.m_5776_() && player instanceof ServerPlayer sp) {
            DyeMenu.open(sp);
        }
        // sidedSuccess reports success on the client and consume on the server. The click
        // therefore counts as handled on both sides, while the screen itself is opened only on the
        // server.
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
