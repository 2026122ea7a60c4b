/*
 * Produces recoloured copies of armor textures on the client. get builds the cache key from the
 * base location and the four tint values, and builds the texture on the first request. To build
 * it, the code reads the base image, runs each pixel through DyeMenu.tintArgb, and registers the
 * result as a dynamic texture under a derived location. Later calls with the same key return the
 * stored location without rebuilding.
 */
package com.selvatro.jinghui2.gacha.client;

import com.selvatro.jinghui2.gacha.DyeMenu;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

import org.slf4j.Logger;

/**
 * 染色纹理：按 基础纹理 + {hue, sat, bri, con} 生成一次 DynamicTexture 并缓存其位置。
 * 变换与调色台色块共用 DyeMenu.tintArgb。
 */
public final class ArmorTint {
    private ArmorTint() {}

    private static final Logger LOG = LogUtils.getLogger();
    /** 读不到的基础纹理也缓存（返回原位置），只尝试一次。 */
    private static final Map<String, ResourceLocation> CACHE = new HashMap<>();

    public static ResourceLocation get(ResourceLocation base, int[] tint) {
        // Bad input falls back to the untinted base location instead of throwing.
        if (base == null || tint == null || tint.length != 4) return base;
        // An example key is jing_hui2:textures/armor/zx_chestplate.png|0_100_90_100.
        String key = base + "|" + tint[0] + "_" + tint[1] + "_" + tint[2] + "_" + tint[3];
        return CACHE.computeIfAbsent(key, k -> build(base, tint));
    }

    private static ResourceLocation build(ResourceLocation base, int[] t) {
        Minecraft mc = Minecraft.m_91087_();
        NativeImage img;
        try {
            Optional<Resource> res = mc.m_91098_().m_213713_(base);
            // The returned base location is still stored by computeIfAbsent, so a missing resource
            // is looked up only once.
            if (res.isEmpty()) return base;
            try (InputStream in = res.get().m_215507_()) {
                img = NativeImage.m_85058_(in);
            }
        } catch (Exception e) {
            LOG.warn("[jh_ui] 染色纹理读取失败，用原纹理: " + base, e);
            return base;
        }
        for (int y = 0; y < img.m_85084_(); y++) {
            for (int x = 0; x < img.m_84982_(); x++) {
                // NativeImage 像素是 ABGR：先换成 ARGB 变换，再换回
                int c = swapRB(img.m_84985_(x, y));
                img.m_84988_(x, y, swapRB(DyeMenu.tintArgb(c, t[0], t[1], t[2], t[3])));
            }
        }
        String path = base.m_135815_();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.endsWith(".png")) name = name.substring(0, name.length() - 4);
        // For example, textures/armor/zx_chestplate.png with tint 0, 100, 90, 100 is registered as
        // jing_hui2:textures/armor/tinted/zx_chestplate_0_100_90_100.
        ResourceLocation loc = new ResourceLocation("jing_hui2",
                "textures/armor/tinted/" + name + "_" + t[0] + "_" + t[1] + "_" + t[2] + "_" + t[3]);
        mc.m_91097_().m_118495_(loc, new DynamicTexture(img));
        return loc;
    }

    /** ABGR <-> ARGB（交换红蓝两个字节）。 */
    private static int swapRB(int c) {
        // Opaque red stored as ABGR is 0xFF0000FF, which becomes 0xFFFF0000. The shifted byte is
        // masked with 0xFF, so sign extension from >> has no effect.
        return (c & 0xFF00FF00) | ((c & 0xFF) << 16) | ((c >> 16) & 0xFF);
    }
}
