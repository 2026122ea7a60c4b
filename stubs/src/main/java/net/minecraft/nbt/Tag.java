// Stand-in for Minecraft 1.20.1 Tag: a node of the NBT tree (type id, deep copy, SNBT text). Not the real game code.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_INT = 3;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;

    /** getId */
    byte m_7060_();

    /** copy (deep) */
    Tag m_6426_();

    /** getAsString */
    default String m_7916_() { return toString(); }
}
