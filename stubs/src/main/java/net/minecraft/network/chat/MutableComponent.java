// Stand-in for Minecraft 1.20.1 MutableComponent: a literal or translatable text with appended siblings. Not the real game code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();

    private MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    static MutableComponent literal(String text) { return new MutableComponent(text, false); }

    static MutableComponent translatable(String key) { return new MutableComponent(key, true); }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** append(String) */
    public MutableComponent m_130946_(String literal) { return m_7220_(literal(literal)); }

    /** Glue: the translation key, or null for a literal. */
    public String getKey() { return translatable ? text : null; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(translatable ? Language.getInstance().getOrDefault(text) : text);
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
