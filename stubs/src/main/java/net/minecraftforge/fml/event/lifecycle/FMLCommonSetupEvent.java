// Stand-in for Forge 47 FMLCommonSetupEvent: mod-bus setup event for both sides. Not the real Forge code.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
