// Stand-in for Minecraft 1.20.1 Items: the vanilla items the mod names, registered as minecraft:<id>. Not the real game code.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    private Items() {}

    /** AIR */
    public static final Item f_41852_ = vanilla("air");
    /** DIAMOND */
    public static final Item f_42415_ = vanilla("diamond");
    /** IRON_INGOT */
    public static final Item f_42416_ = vanilla("iron_ingot");
    /** GOLD_INGOT */
    public static final Item f_42417_ = vanilla("gold_ingot");
    /** NETHERITE_INGOT */
    public static final Item f_42418_ = vanilla("netherite_ingot");

    /** The registry creates plain vanilla items on first lookup. */
    private static Item vanilla(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", id));
    }
}
