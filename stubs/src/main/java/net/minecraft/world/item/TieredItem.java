// Stand-in for Minecraft 1.20.1 TieredItem: an item made of a tool tier (its durability is the tier's uses). Not the real game code.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.defaultDurability(tier.m_6609_()));
    }
}
