// Stand-in for Forge 47 RegisterGuiOverlaysEvent: mod-bus event collecting HUD overlays in draw order. Not the real Forge code.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterGuiOverlaysEvent extends Event implements IModBusEvent {
    private static final List<Map.Entry<String, IGuiOverlay>> OVERLAYS = new ArrayList<>();

    public RegisterGuiOverlaysEvent() {}

    /** Adds an overlay drawn after all others; id becomes "<active mod id>:<id>". */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        String key = ModLoadingContext.get().getActiveNamespace() + ":" + id;
        synchronized (OVERLAYS) {
            for (Map.Entry<String, IGuiOverlay> e : OVERLAYS) {
                if (e.getKey().equals(key)) throw new IllegalArgumentException("Overlay already registered: " + key);
            }
            OVERLAYS.add(Map.entry(key, overlay));
        }
    }

    /** Glue: registered overlays (id, overlay) in draw order, for Minecraft's frame render. */
    public static List<Map.Entry<String, IGuiOverlay>> overlays() {
        synchronized (OVERLAYS) {
            return Collections.unmodifiableList(new ArrayList<>(OVERLAYS));
        }
    }
}
