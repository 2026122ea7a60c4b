// Stand-in for Minecraft 1.20.1 VertexConsumer: the buffer a model would write vertices into (nothing is drawn in 3D here). Not the real game code.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
