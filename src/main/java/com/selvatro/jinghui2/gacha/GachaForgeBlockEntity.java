/*
 * Drives the forge block's client-side animation. A GeckoLib controller loops the idle clip and
 * accepts three triggered clips. clientTick is called with whether a player is near and whether
 * the UI is open; it advances a five-state machine that triggers those clips and returns which
 * sound to play. The born clip plays once per instance, and the door cannot open until its 16
 * ticks have passed. The open and close clips lock the state for their fixed tick lengths.
 */
package com.selvatro.jinghui2.gacha;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * 游戏锻造台方块实体（GeckoLib 原生动画）。
 *
 * <ul>
 *   <li>默认常驻 idel 循环</li>
 *   <li>入场 born：每个实例首次驱动时播放一次</li>
 *   <li>靠近 open：门开启（约 25 tick）</li>
 *   <li>离开 close：门关闭（约 16 tick）</li>
 * </ul>
 *
 * <p>UI 打开期间门保持开着，离开范围时关门。</p>
 */
public class GachaForgeBlockEntity extends BlockEntity implements GeoAnimatable {

    /**
     * Prefix for clip names; each prefix-plus-suffix built below must match a name in the
     * animation file exactly.
     */
    private static final String NS = "animation.jinghui.gacha_forge.";
    private static final String CTRL = "main";

    // 各段动画时长(tick)
    private static final int OPEN_TICKS = 25;
    private static final int CLOSE_TICKS = 16;
    private static final int BORN_TICKS = 16;

    // 靠近判定距离
    public static final double NEAR_DIST = 4.0;
    public static final double NEAR_DY = 3.0;   // 纵向容差

    // 内部状态机: 播放期间锁住, 期满才回空闲
    private static final int S_CLOSED = 0;
    private static final int S_OPENING = 1;   // open 播放中
    private static final int S_OPEN = 2;      // 门开着(open 播完, 等离开)
    private static final int S_CLOSING = 3;   // close 播放中
    private static final int S_WORKING = 4;   // UI 打开期间保持开门, 离开范围则关门

    // clientTick 返回的音效信号
    public static final int SND_NONE = 0;
    public static final int SND_OPEN = 1;
    public static final int SND_CLOSE = 2;

    /**
     * IDLE loops and is the controller's default, while the other three play once and start only
     * through triggers.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop(NS + "idel");
    private static final RawAnimation BORN = RawAnimation.begin().thenPlay(NS + "born");
    private static final RawAnimation OPEN = RawAnimation.begin().thenPlay(NS + "kaoj");
    private static final RawAnimation CLOSE = RawAnimation.begin().thenPlay(NS + "yuanl");

    // UI 是否打开的全局标记
    public static volatile boolean UI_OPEN = false;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private boolean bornPending = true;   // 只播一次入场
    private int bornLeft = BORN_TICKS;    // 入场动画剩余 tick(期间不开门)
    /**
     * timer counts ticks inside OPENING or CLOSING and is reset to 0 on every transition.
     */
    private int state = S_CLOSED;
    private int timer = 0;

    public GachaForgeBlockEntity(BlockPos pos, BlockState state) {
        super(GachaRegistry.GACHA_FORGE_BE.get(), pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 2 is the transition length in ticks, and the names given to triggerableAnim are the
        // strings that fire passes.
        controllers.add(new AnimationController<>(this, CTRL, 2, state -> state.setAndContinue(IDLE))
                .triggerableAnim("born", BORN)
                .triggerableAnim("open", OPEN)
                .triggerableAnim("close", CLOSE)
                .receiveTriggeredAnimations());
    }

    /** 触发一段动画(播在默认 main 控制器上). */
    private void fire(String name) {
        // The manager is looked up by the hash code of the block position; if it does not exist
        // yet, the trigger is dropped silently.
        AnimatableManager<GachaForgeBlockEntity> mgr = this.cache.getManagerForId(this.f_58858_.hashCode());
        if (mgr == null) return;
        AnimationController<GachaForgeBlockEntity> ctrl = mgr.getAnimationControllers().get(CTRL);
        if (ctrl != null) ctrl.tryTriggerAnimation(name);
    }

    /**
     * 客户端每 tick 驱动动画状态机: 首次调用播 born; 靠近时 open, 离开时 close; UI 打开期间保持开门.
     *
     * @param near 是否在范围内
     * @param uiOpen UI 是否打开
     * @return 本 tick 应播放的客户端音效(SND_OPEN/SND_CLOSE/SND_NONE)
     */
    public int clientTick(boolean near, boolean uiOpen) {
        // Nothing advances until a level is attached, not even the born countdown.
        if (this.f_58857_ == null) return SND_NONE;  // 尚无 level 时不处理
        // born fires on the first call that has a level, whether or not anyone is near.
        if (bornPending) { bornPending = false; fire("born"); }
        if (bornLeft > 0) bornLeft--;
        // UI 打开且仍在范围内时视为工作中
        boolean working = uiOpen && near;
        switch (state) {
            case S_CLOSED: // 关着: 靠近才开(入场期间不开)
                // Example: with a player near from the start, born fires on call 1, bornLeft
                // reaches 0 on call 16, and the door opens on that same call with SND_OPEN.
                if (near && bornLeft <= 0) { fire("open"); state = S_OPENING; timer = 0; return SND_OPEN; }
                break;
            case S_OPENING: // 开门播放中(锁住): 播满后转为开着
                // Pre-increment means S_OPEN is reached 25 calls after opening. Nearness is
                // ignored until then, so leaving mid-animation closes only after that.
                if (++timer >= OPEN_TICKS) { state = S_OPEN; timer = 0; }
                break;
            case S_OPEN: // 门开着: 工作中→WORKING; 否则走开→CLOSING, 仍在范围→保持
                // working implies near, so it is checked first and the two branches never both
                // apply.
                if (working) { state = S_WORKING; }
                else if (!near) { fire("close"); state = S_CLOSING; timer = 0; return SND_CLOSE; }
                break;
            case S_CLOSING: // 关门播放中(锁住): 播满回空闲, 期间不开门
                // Coming back near while the door closes does not reopen it until the 16 calls end
                // and S_CLOSED is checked on a later call.
                if (++timer >= CLOSE_TICKS) { state = S_CLOSED; timer = 0; }
                break;
            case S_WORKING: // UI 打开期间: 离开则关门
                if (!near) { fire("close"); state = S_CLOSING; timer = 0; return SND_CLOSE; }
                else if (!uiOpen) { state = S_OPEN; } // UI 已关: 回到开着
                break;
            // Any unexpected state value resets to closed without a sound.
            default: state = S_CLOSED; timer = 0; break;
        }
        return SND_NONE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object obj) {
        // Returns 0 while no level is attached.
        return this.f_58857_ == null ? 0 : this.f_58857_.m_46467_();
    }
}
