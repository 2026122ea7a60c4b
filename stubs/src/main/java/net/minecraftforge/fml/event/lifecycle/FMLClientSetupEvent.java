// Stand-in for Forge 47 FMLClientSetupEvent: mod-bus setup event for the client. Not the real Forge code.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
