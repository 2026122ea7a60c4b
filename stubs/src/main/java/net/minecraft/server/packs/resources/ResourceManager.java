// Stand-in for Minecraft 1.20.1 ResourceManager: finds assets/<ns>/<path> files; here the only pack is the classpath. Not the real game code.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceManager {
    /** getResource */
    Optional<Resource> m_213713_(ResourceLocation location);

    /** Glue: the resource manager over the classpath's assets/ folders. */
    static ResourceManager classpath() {
        return location -> {
            String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = ResourceManager.class.getClassLoader();
            URL url = cl.getResource(path);
            if (url == null) return Optional.empty();
            return Optional.of(new Resource("classpath", url::openStream));
        };
    }
}
