/*
 * Plays the gacha screen's sound cues on the client. Each public cue picks a fixed sound id, turns
 * it into a SoundEvent through ev, and passes it to ui with its own volume and pitch. The separate
 * at method places the open or close sound at a block in the world instead. No state is kept
 * between calls, and both playback paths return quietly when the field they read is null, so
 * callers need no guard.
 */
package com.selvatro.jinghui2.gacha.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** 抽卡音效（直接由 ResourceLocation 构造 SoundEvent，无需注册）。
 *  UI 音走 UI 播放；世界音用 BLOCKS 源 + 固定坐标。 */
public final class GachaSounds {
    private GachaSounds() {}

    private static final String S_OPEN       = "minecraft:block.furnace.fire_crackle"; // 暖火
    private static final String S_CLOSE      = "minecraft:block.fire.extinguish";
    private static final String S_ROLL_START = "minecraft:block.grindstone.use";       // 磨石卷卷
    private static final String S_TICK       = "minecraft:block.note_block.hat";
    private static final String S_CLICK      = "minecraft:ui.button.click";            // 按钮点击声
    private static final String S_LEGEND     = "minecraft:entity.player.levelup";
    private static final String S_EPIC       = "minecraft:entity.experience_orb.pickup";
    private static final String S_COMMON     = "minecraft:entity.item.pickup";
    private static final String S_REFORGE    = "minecraft:block.anvil.use";             // 金属锤敲声
    private static final String S_SWAP       = "minecraft:ui.loom.take_result";         // 卷轴摩擦声

    /**
     * Builds a new SoundEvent from the id on every call instead of caching one; a malformed id
     * string would make the ResourceLocation constructor throw.
     */
    private static SoundEvent ev(String id) { return SoundEvent.m_262824_(new ResourceLocation(id)); }

    /**
     * The cues differ only in sound id, volume and pitch; UI volumes in this class run from 0.35
     * to 0.9.
     */
    public static void uiOpen() { ui(ev(S_OPEN), 0.6F, 1.1F); }
    public static void uiClose() { ui(ev(S_CLOSE), 0.5F, 1.0F); }
    public static void uiClick() { ui(ev(S_CLICK), 0.55F, 1.0F); }
    public static void rollStart() { ui(ev(S_ROLL_START), 0.7F, 1.0F); }
    public static void reforge()   { ui(ev(S_REFORGE), 0.75F, 1.0F); }
    public static void swap()      { ui(ev(S_SWAP), 0.7F, 1.0F); }
    /** 滚动嘀嗒——音高随 n 循环微调。 */
    public static void rollTick(int n) { ui(ev(S_TICK), 0.35F, 1.2F + (n % 5) * 0.08F); }
    /** 揭晓：按品阶放对应音效。 */
    public static void reveal(int qualityIdx) {
        // Index 4 and above gets the level-up sound and exactly 3 gets the orb sound. Everything
        // lower, negatives included, falls through to the item pickup sound.
        if (qualityIdx >= 4) ui(ev(S_LEGEND), 0.9F, 1.0F);
        else if (qualityIdx == 3) ui(ev(S_EPIC), 0.8F, 1.0F);
        else ui(ev(S_COMMON), 0.6F, 1.0F);
    }

    private static void ui(SoundEvent e, float vol, float pitch) {
        Minecraft mc = Minecraft.m_91087_();
        // If there is no client, or its f_91074_ field is still null, the call returns and no
        // sound plays.
        if (mc == null || mc.f_91074_ == null) return;
        // The factory takes pitch before volume, so ui's own (vol, pitch) parameters are passed
        // here in swapped order.
        mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(e, pitch, vol));
    }

    /** 在方块中心播放世界音。 */
    public static void at(BlockPos p, boolean open) {
        Minecraft mc = Minecraft.m_91087_();
        // Checks f_91073_ rather than the field ui checks, because the sound is played through
        // that object below.
        if (mc == null || mc.f_91073_ == null) return;
        // Adds 0.5 on each axis to centre the sound in the block: block (10, 64, -3) plays at
        // (10.5, 64.5, -2.5). Open plays at volume 0.8 and close at 0.6, both at pitch 1.
        mc.f_91073_.m_7785_(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5,
                ev(open ? S_OPEN : S_CLOSE), SoundSource.BLOCKS, open ? 0.8F : 0.6F, 1.0F, false);
    }
}
