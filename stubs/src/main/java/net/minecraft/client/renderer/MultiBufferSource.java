// Stand-in for Minecraft 1.20.1 MultiBufferSource: hands out a vertex buffer per render type (nothing is drawn in 3D here). Not the real game code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        /** Glue constructor. */
        public BufferSource() {}

        /** getBuffer: a buffer that takes vertices and draws nothing. */
        @Override
        public VertexConsumer m_6299_(RenderType type) { return new VertexConsumer() {}; }

        /** endBatch: nothing is pending here. */
        public void m_109911_() {}
    }
}
