// Stand-in for Minecraft 1.20.1 Util: the millisecond clock, here the host's virtual game clock. Not the real game code.
package net.minecraft;

public final class Util {
    private Util() {}

    /** getMillis: virtual milliseconds (game ticks × 50), so animations follow the ticks the host runs. */
    public static long m_137550_() { return standin.Host.clockMs(); }
}
