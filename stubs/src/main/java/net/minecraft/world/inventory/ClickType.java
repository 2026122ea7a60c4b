// Stand-in for Minecraft 1.20.1 ClickType: the kinds of slot clicks a screen sends. Not the real game code.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL }
