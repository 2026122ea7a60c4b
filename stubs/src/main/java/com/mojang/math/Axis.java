// Stand-in for Minecraft 1.20.1 Axis: rotations about the positive X/Y/Z axes as joml quaternions. Not the real game code.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** XP */
    Axis f_252529_ = rad -> new Quaternionf().rotationX(rad);
    /** YP */
    Axis f_252436_ = rad -> new Quaternionf().rotationY(rad);
    /** ZP */
    Axis f_252403_ = rad -> new Quaternionf().rotationZ(rad);

    Quaternionf rotation(float radians);

    default Quaternionf m_252977_(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
