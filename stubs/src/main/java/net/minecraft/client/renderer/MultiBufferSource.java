// Stand-in for Minecraft 1.20.1 MultiBufferSource: hands out a vertex buffer per render type (nothing is drawn in 3D here). Not the real game code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final List<RenderType> pending = new ArrayList<>();

        /** Glue constructor. */
        public BufferSource() {}

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            if (!pending.contains(type)) pending.add(type);
            return new VertexConsumer() {};
        }

        /** endBatch: the buffers asked for since the last end are done. */
        public void m_109911_() { pending.clear(); }

        /** Glue: render types asked for since the last endBatch. */
        public List<RenderType> pending() { return List.copyOf(pending); }
    }
}
