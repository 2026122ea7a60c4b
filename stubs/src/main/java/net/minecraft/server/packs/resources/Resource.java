// Stand-in for Minecraft 1.20.1 Resource: one resource file of a pack, opened as a stream. Not the real game code.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
    private final String sourcePackId;
    private final IoSupplier streamSupplier;

    /** Glue constructor: where it comes from and how to open it. */
    public Resource(String sourcePackId, IoSupplier streamSupplier) {
        this.sourcePackId = sourcePackId;
        this.streamSupplier = streamSupplier;
    }

    /** open */
    public InputStream m_215507_() throws IOException { return streamSupplier.get(); }

    @FunctionalInterface
    public interface IoSupplier {
        InputStream get() throws IOException;
    }
}
