// Stand-in for Minecraft 1.20.1 IntTag: an NBT int. Not the real game code.
package net.minecraft.nbt;

public final class IntTag implements Tag {
    private final int data;

    private IntTag(int data) { this.data = data; }

    /** valueOf */
    public static IntTag m_128679_(int v) { return new IntTag(v); }

    /** getAsInt */
    public int m_7047_() { return data; }

    @Override public byte m_7060_() { return TAG_INT; }

    @Override public IntTag m_6426_() { return this; }

    @Override public boolean equals(Object o) { return o instanceof IntTag t && t.data == data; }

    @Override public int hashCode() { return data; }

    @Override public String toString() { return Integer.toString(data); }
}
