// Stand-in for Minecraft 1.20.1 Blocks: air, the state of every unset position. Not the real game code.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    private Blocks() {}

    /** AIR (minecraft:air; the block registry makes it on first lookup) */
    public static final Block f_50016_ = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "air"));
}
