// Stand-in for Minecraft 1.20.1 EntityType: identifies a kind of entity by id. Not the real game code.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = new EntityType<>("minecraft:player");   // PLAYER
    /** glue: the dropped-item entity type */
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> ITEM = new EntityType<>("minecraft:item");
    /** glue: a living entity with no special type */
    public static final EntityType<LivingEntity> GENERIC_LIVING = new EntityType<>("minecraft:generic_living");

    private final String id;

    /** glue constructor */
    public EntityType(String id) { this.id = id; }

    /** glue: "minecraft:player" */
    public String id() { return id; }

    @Override
    public String toString() { return id; }
}
