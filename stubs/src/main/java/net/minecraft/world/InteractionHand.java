// Stand-in for Minecraft 1.20.1 InteractionHand: main or off hand. Not the real game code.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
