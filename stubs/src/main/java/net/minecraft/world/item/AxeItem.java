// Stand-in for Minecraft 1.20.1 AxeItem: the axe kind of DiggerItem. Not the real game code.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }
}
