// Stand-in for Minecraft 1.20.1 RenderShape: how a block is drawn. Not the real game code.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL }
