// Stand-in for Minecraft 1.20.1 Component: chat text, literal or translated through the language table. Not the real game code.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text (translated; § formatting codes kept). */
    String getString();

    /** literal */
    static MutableComponent m_237113_(String text) { return MutableComponent.literal(text); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return MutableComponent.translatable(key); }

    /** Glue: the text with every §x formatting code removed (for printing). */
    static String strip(String s) {
        if (s == null || s.indexOf('\u00a7') < 0) return s;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\u00a7') { i++; continue; }
            sb.append(c);
        }
        return sb.toString();
    }
}
