// Stand-in for Minecraft 1.20.1 StringTag: an NBT string. Not the real game code.
package net.minecraft.nbt;

import java.util.Objects;

public final class StringTag implements Tag {
    private final String data;

    private StringTag(String data) { this.data = Objects.requireNonNull(data, "Null string not allowed"); }

    /** valueOf */
    public static StringTag m_129297_(String s) { return new StringTag(s); }

    @Override public String m_7916_() { return data; }

    @Override public byte m_7060_() { return TAG_STRING; }

    @Override public StringTag m_6426_() { return this; }

    @Override public boolean equals(Object o) { return o instanceof StringTag t && t.data.equals(data); }

    @Override public int hashCode() { return data.hashCode(); }

    @Override public String toString() { return quote(data); }

    /** SNBT quoting: double quotes, backslash escapes. */
    static String quote(String s) {
        // This stub always quotes with double quotes, unlike Minecraft, which picks single quotes
        // when a double quote comes first.
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\');
            sb.append(c);
        }
        return sb.append('"').toString();
    }
}
