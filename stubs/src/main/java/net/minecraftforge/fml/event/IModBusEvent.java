// Stand-in for Forge 47 IModBusEvent: marks events that belong on the mod bus. Not the real Forge code.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
