// Stand-in for Minecraft 1.20.1 TextureManager: registered textures by location; other locations load their PNG from the resources once. Not the real game code.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class TextureManager {
    private final ResourceManager resources;
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();
    private final Set<ResourceLocation> missing = new HashSet<>();

    /** Glue constructor. */
    public TextureManager(ResourceManager resources) { this.resources = resources; }

    /** register */
    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        byPath.put(location, texture);
        missing.remove(location);
    }

    /** getTexture: the registered one, else loaded from assets/<ns>/<path> (null when there is no such image). */
    public AbstractTexture m_118506_(ResourceLocation location) {
        AbstractTexture t = byPath.get(location);
        if (t != null || missing.contains(location)) return t;
        Optional<Resource> r = resources.m_213713_(location);
        if (r.isPresent()) {
            try (InputStream in = r.get().m_215507_()) {
                t = new DynamicTexture(NativeImage.m_85058_(in));
                byPath.put(location, t);
                return t;
            } catch (Exception e) {
                org.slf4j.LoggerFactory.getLogger(TextureManager.class).warn("Failed to load texture: {} ({})", location, e.toString());
            }
        }
        missing.add(location);
        return null;
    }
}
