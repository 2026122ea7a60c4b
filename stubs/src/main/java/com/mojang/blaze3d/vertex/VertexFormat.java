// Stand-in for Minecraft 1.20.1 VertexFormat: a named vertex layout and the primitive modes. Not the real game code.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;

    /** Glue constructor: the format's name. */
    public VertexFormat(String name) { this.name = name; }

    @Override public String toString() { return name; }

    public enum Mode { LINES, TRIANGLES, QUADS }
}
