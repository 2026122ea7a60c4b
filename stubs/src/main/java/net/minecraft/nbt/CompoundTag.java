// Stand-in for Minecraft 1.20.1 CompoundTag: an NBT map of named tags with typed getters. Not the real game code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class CompoundTag implements Tag {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {}

    /** put: returns the previous tag or null. */
    public Tag m_128365_(String key, Tag value) {
        if (value == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        return tags.put(key, value);
    }

    /** get */
    public Tag m_128423_(String key) { return tags.get(key); }

    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** remove */
    public void m_128473_(String key) { tags.remove(key); }

    /** getAllKeys (live key set) */
    public Set<String> m_128431_() { return tags.keySet(); }

    /** isEmpty */
    public boolean m_128456_() { return tags.isEmpty(); }

    private byte typeOf(String key) {
        Tag t = tags.get(key);
        return t == null ? 0 : t.m_7060_();
    }

    /** getCompound: the stored compound, or a new detached empty one. */
    public CompoundTag m_128469_(String key) {
        return typeOf(key) == TAG_COMPOUND ? (CompoundTag) tags.get(key) : new CompoundTag();
    }

    /** getList(key, elementType): the stored list when its elements have that type (or it is empty), else a new empty list. */
    public ListTag m_128437_(String key, int elementType) {
        if (typeOf(key) == TAG_LIST) {
            ListTag l = (ListTag) tags.get(key);
            if (l.isEmpty() || l.getElementType() == elementType) return l;
        }
        return new ListTag();
    }

    /** putInt */
    public void m_128405_(String key, int v) { tags.put(key, IntTag.m_128679_(v)); }

    /** getInt: 0 when absent or not an int. */
    public int m_128451_(String key) {
        return typeOf(key) == TAG_INT ? ((IntTag) tags.get(key)).m_7047_() : 0;
    }

    /** putString */
    public void m_128359_(String key, String v) { tags.put(key, StringTag.m_129297_(v)); }

    /** getString: "" when absent or not a string. */
    public String m_128461_(String key) {
        return typeOf(key) == TAG_STRING ? tags.get(key).m_7916_() : "";
    }

    /** putIntArray */
    public void m_128385_(String key, int[] v) { tags.put(key, new IntArrayTag(v)); }

    /** getIntArray: the stored array, or an empty one. */
    public int[] m_128465_(String key) {
        return typeOf(key) == TAG_INT_ARRAY ? ((IntArrayTag) tags.get(key)).m_128648_() : new int[0];
    }

    /** merge: copies every entry of other into this; compounds on both sides merge recursively. Returns this. */
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            Tag v = e.getValue();
            if (v.m_7060_() == TAG_COMPOUND && typeOf(e.getKey()) == TAG_COMPOUND) {
                ((CompoundTag) tags.get(e.getKey())).m_128391_((CompoundTag) v);
            } else {
                tags.put(e.getKey(), v.m_6426_());
            }
        }
        return this;
    }

    @Override public byte m_7060_() { return TAG_COMPOUND; }

    @Override public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        for (Map.Entry<String, Tag> e : tags.entrySet()) c.tags.put(e.getKey(), e.getValue().m_6426_());
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override public int hashCode() { return tags.hashCode(); }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            String k = e.getKey();
            sb.append(SIMPLE_KEY.matcher(k).matches() ? k : StringTag.quote(k)).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
