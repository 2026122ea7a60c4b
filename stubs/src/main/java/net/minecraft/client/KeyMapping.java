// Stand-in for Minecraft 1.20.1 KeyMapping: a named key binding with a click counter. Not the real game code.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    /** Glue: every mapping registered with the game (RegisterKeyMappingsEvent). */
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final int keyCode;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
    }

    /** Glue: a press and release of the key with this GLFW code: every registered mapping on it gets a click. */
    public static void click(int keyCode) {
        for (KeyMapping m : new LinkedHashSet<>(ALL)) {
            if (m.keyCode == keyCode && keyCode != -1) m.clickCount++;
        }
    }

    /** isUnbound */
    public boolean m_90862_() { return keyCode == -1; }

    /** getTranslatedKeyMessage: the key's name. */
    public Component m_90863_() {
        String s;
        if (keyCode >= 'A' && keyCode <= 'Z') s = String.valueOf((char) keyCode);
        else if (keyCode >= '0' && keyCode <= '9') s = String.valueOf((char) keyCode);
        else s = "key." + keyCode;
        return Component.m_237113_(s);
    }

    /** consumeClick */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** isDown: keys are pressed and released within one command here, so none is held in between. */
    public boolean m_90857_() { return false; }

    /** getName */
    public String m_90860_() { return name; }

    @Override public String toString() { return name + "(" + m_90863_().getString() + ")"; }
}
