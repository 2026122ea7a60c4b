// Stand-in for Forge 47 RegisterKeyMappingsEvent: mod-bus event adding key mappings to the game's list. Not the real Forge code.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    public RegisterKeyMappingsEvent() {}

    public void register(KeyMapping key) {
        synchronized (KeyMapping.ALL) {
            if (!KeyMapping.ALL.contains(key)) KeyMapping.ALL.add(key);
        }
    }
}
