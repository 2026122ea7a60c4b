/*
 * A block with a block entity. Using it opens the gacha menu on the server, and each placed block
 * gets a GachaForgeBlockEntity. On the client, a ticker passes that entity to GachaForgeClient
 * every tick. The block is drawn only by its block entity renderer.
 */
package com.selvatro.jinghui2.gacha;

import com.selvatro.jinghui2.gacha.client.GachaForgeClient;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/** 万象炉：右键打开 GachaMenu；方块实体 GachaForgeBlockEntity 由 GeckoLib 渲染。 */
public class GachaMachineBlock extends BaseEntityBlock {
    public GachaMachineBlock() {
        // m_60955_ turns off occlusion for this block, so neighbouring block faces are not culled
        // against it.
        super(BlockBehaviour.Properties.m_284310_().m_60913_(3.5F, 3.5F).m_60955_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (!level.m_5776_() && player instanceof ServerPlayer sp) {
            NetworkHooks.openScreen(sp, new SimpleMenuProvider(
                    (id, inv, p) -> new GachaMenu(id, inv),
                    Component.m_237115_("block.jing_hui2.gacha_machine")));
        }
        // As on the dye table, this reports success on the client and consume on the server.
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new GachaForgeBlockEntity(pos, state);
    }

    /** 只在客户端驱动开关门状态机与音效；服务端不 tick。 */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null means no ticker is installed. The type check also guards the cast below,
        // which would fail for any other block entity type.
        if (!level.m_5776_() || type != GachaRegistry.GACHA_FORGE_BE.get()) return null;
        return (lvl, pos, st, be) -> GachaForgeClient.tick((GachaForgeBlockEntity) be);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // ENTITYBLOCK_ANIMATED skips the baked block model, so the block entity renderer draws the
        // whole block.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
}
