/*
 * Draws a static four-piece armour model into a GUI area with GeckoLib. render walks the pieces in
 * order and keeps one cached DollRenderer per prefix-and-piece key. For each piece it sets the
 * tint on that renderer's model and draws it with a per-texture RenderType from DollType, always
 * against the single shared Doll. Failures are counted in static fields: render keeps retrying
 * until the 100th failure and then stops for good, and status turns those fields into a label for
 * the screen.
 */
package com.selvatro.jinghui2.gacha.client;

import com.selvatro.jinghui2.item.GeoArmorModelBase;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * 纸娃娃：在任意 GUI 区域用 GeckoLib 渲染盔甲四件套模型。
 *
 * 坐标：渲染前 pose push 一次、画完 pop。
 */
public final class PaperDoll {

    private PaperDoll() {}

    /**
     * The order matters because it matches the index into tints: tints[0] colours the helmet and
     * tints[3] the boots.
     */
    private static final String[] PIECES = {"helmet", "chestplate", "leggings", "boots"};
    /**
     * Used with GEO_UNITS_PER_BLOCK in render to turn the requested on-screen height into a pose
     * scale.
     */
    private static final float MODEL_H = 37f;          // 模型高度（geo units）
    private static final float GEO_UNITS_PER_BLOCK = 16f;

    /** 无状态 GeoAnimatable，不注册动画控制器。 */
    public static final class Doll implements GeoAnimatable {
        private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
        @Override public void registerControllers(AnimatableManager.ControllerRegistrar c) {}
        @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
        /**
         * Always returns tick 0, so any animation on the model stays on its first frame.
         */
        @Override public double getTick(Object o) { return 0; }
    }

    /**
     * This one instance is shared by every renderer and passed as the animatable to each model and
     * render call.
     */
    private static final Doll DOLL = new Doll();
    /**
     * Keyed by prefix + "_" + piece, with entries only ever added, so each distinct prefix
     * rendered adds four renderers.
     */
    private static final Map<String, DollRenderer> CACHE = new HashMap<>();

    /** 每件一个 GeoRenderer。 */
    private static final class DollRenderer implements GeoRenderer<Doll> {
        private final GeoArmorModelBase<Doll> model;

        DollRenderer(String prefix, String piece) { this.model = new GeoArmorModelBase<>(prefix, piece); }

        @Override public GeoModel<Doll> getGeoModel() { return model; }
        @Override public Doll getAnimatable() { return DOLL; }

        // GeoRenderer 最小实现
        @Override public void fireCompileRenderLayersEvent() {}
        /**
         * Returning true lets defaultRender go on to draw; no render events are posted for the
         * doll.
         */
        @Override public boolean firePreRenderEvent(PoseStack ps, BakedGeoModel m, MultiBufferSource b,
                                                    float t, int l) { return true; }
        @Override public void firePostRenderEvent(PoseStack ps, BakedGeoModel m, MultiBufferSource b,
                                                  float t, int l) {}
        @Override public void updateAnimatedTextureFrame(Doll a) {}

        @Override
        public RenderType getRenderType(Doll animatable, ResourceLocation texture, MultiBufferSource bufferSource,
                float partialTick) {
            // Goes through the same per-texture cache that render uses.
            return DollType.of(texture);
        }
    }

    /** 按纹理缓存的自定义 RenderType（jh_doll_nolight）。 */
    private static final class DollType extends RenderType {
        private DollType() {
            super("jh_doll_nolight", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, false,
                    () -> {}, () -> {});
        }
        private static final Map<ResourceLocation, RenderType> CACHE = new HashMap<>();
        /**
         * Returns the cached type for a texture, or builds it on first request. Each texture gets
         * its own instance, and all instances share the name jh_doll_nolight.
         */
        static RenderType of(ResourceLocation tex) {
            RenderType rt = CACHE.get(tex);
            if (rt != null) return rt;
            rt = RenderType.m_173215_("jh_doll_nolight", DefaultVertexFormat.f_85812_,
                    VertexFormat.Mode.QUADS, 256, true, false,
                    RenderType.CompositeState.m_110628_()
                            .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_234223_))
                            .m_173290_(new RenderStateShard.TextureStateShard(tex, false, false))
                            .m_110685_(RenderStateShard.f_110134_)
                            .m_110661_(RenderStateShard.f_110110_)
                            .m_110687_(RenderStateShard.f_110114_)
                            .m_110691_(true));
            CACHE.put(tex, rt);
            return rt;
        }
    }

    /**
     * Set after a full pass over all four pieces and the flush; it stays true even if later calls
     * fail.
     */
    private static boolean OK = false;   // 是否曾成功渲染
    /**
     * Counts every caught failure across all calls, and a later success does not reset it, so
     * status can report past failures.
     */
    private static int FAILS = 0;        // 累计失败次数
    /**
     * Once true, render returns at its first check on every later call, and nothing in this class
     * clears it.
     */
    private static boolean FAILED = false;
    private static final Logger LOG = LogUtils.getLogger();
    /** 纸娃娃当前状态（供界面显示）。 */
    public static String status() {
        // FAILED is checked first, so a doll that once rendered still reports failure after the
        // 100th failure.
        if (FAILED) return "失败(看日志)";
        if (OK) return "已渲染" + (FAILS > 0 ? "(曾失败 " + FAILS + " 次)" : "");
        return "还没有调用";
    }
    /**
     * 按 PIECES 顺序渲染 4 件。
     *
     * @param footX   脚底屏幕 x
     * @param footY   脚底屏幕 y
     * @param boxH    模型在屏幕上的高度 px（脚→顶）
     * @param rotY    绕竖轴旋转角度（度）
     * @param tints   null=原色；否则逐件染
     */
    public static void render(GuiGraphics g, String prefix, float footX, float footY,
                              float boxH, float rotY, int[][] tints) {
        // 失败时计数重试，累计 100 次后停止，前 3 次记录日志
        if (prefix == null || prefix.isEmpty() || FAILED) return;
        PoseStack ps = g.m_280168_();
        // Tells the catch whether it must pop, so a failure before the push cannot pop an entry
        // that belongs to the caller.
        boolean pushed = false;
        try {
            // 屏幕px → geo units：boxH px ↔ MODEL_H units ⇒ 缩放 s = (boxH/MODEL_H) * 16(units/block)
            float s = (boxH / MODEL_H) * GEO_UNITS_PER_BLOCK;
            MultiBufferSource.BufferSource bs = g.m_280091_();
            // Pushed here and popped after the loop (or in the catch when a piece fails), so the
            // translate, scale and rotation below stay local to the doll.
            ps.m_85836_(); pushed = true;
            // 定位：脚底在 (footX, footY)，z 抬到 100
            ps.m_252880_(footX, footY, 100f);
            // With boxH 74, s = (74 / 37) * 16 = 32, so the 37-unit model (2.3125 blocks) spans 74
            // px. y is negated so that model-up points up the screen.
            ps.m_85841_(s, -s, s);              // 翻转 y 轴（GUI y 向下）
            // The rotation is applied after the translate and scale, so the doll turns in place
            // about a vertical axis through its feet.
            ps.m_252781_(Axis.f_252436_.m_252977_(rotY));
            RenderSystem.enableDepthTest();     // 深度测试，保证立体遮挡
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f); // 重置着色颜色

            for (int i = 0; i < PIECES.length; i++) {
                String piece = PIECES[i];
                String key = prefix + "_" + piece;
                DollRenderer r = CACHE.get(key);
                // A renderer is built once per key and reused, and its model keeps whatever tint
                // was set on it until the next call overwrites it.
                if (r == null) { r = new DollRenderer(prefix, piece); CACHE.put(key, r); }
                // The tint is reset on every call: it becomes null when tints is null or too
                // short. A 2-entry array therefore tints only the helmet and chestplate and leaves
                // the legs and boots in original colours.
                r.model.setTint(tints != null && i < tints.length ? tints[i] : null);
                // The texture is read after the tint is set and is used as the DollType key, so
                // pieces with the same texture share one RenderType.
                ResourceLocation tex = r.getGeoModel().getTextureResource(DOLL);
                RenderType rt = DollType.of(tex);
                // Vertices go into the GUI's buffer source and reach the screen only at the flush
                // after the pose is popped.
                r.defaultRender(ps, DOLL, bs, rt, null, 0, 0, 15728880);
            }

            // Restores the shader colour and turns depth testing back off before the pop, undoing
            // the settings made before the loop.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.disableDepthTest();
            ps.m_85849_(); pushed = false;
            g.m_280262_();   // flush，把本次提交的顶点画出
            // OK is set only after the flush returns, so a throw at any earlier step leaves it as
            // it was.
            OK = true;
        } catch (Throwable t) {
            // Turns depth testing off and pops the pose only when the push actually happened.
            if (pushed) { RenderSystem.disableDepthTest(); ps.m_85849_(); }
            // The pre-increment counts this failure first, so failures 1 to 3 log a full stack
            // trace and later ones log nothing until the limit.
            if (++FAILS <= 3) LOG.error("[jh_ui] 纸娃娃渲染失败（第 " + FAILS + " 次）prefix=" + prefix, t);
            // At the 100th failure FAILED is set, and render's first check then blocks every later
            // attempt.
            if (FAILS >= 100) {
                FAILED = true;   // 累计 100 次后永久放弃
                LOG.error("[jh_ui] 纸娃娃连续失败 " + FAILS + " 次，停止重试（调色台不再显示 3D 预览）");
            }
        }
    }
}
