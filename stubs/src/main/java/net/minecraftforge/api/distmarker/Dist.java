// Stand-in for Forge 47 Dist: physical side; this host is always CLIENT. Not the real Forge code.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
