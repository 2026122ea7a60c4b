// Stand-in for Minecraft 1.20.1 Entity: identity, position, motion, state flags and Forge persistent data. Not the real game code.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean inWater, inLava, sneaking, onFire;
    private CompoundTag persistentData;
    /** glue: ticks lived (the game's tickCount) */
    public int tickCount;
    /** hurtMarked: the server changed the motion; the next sync sends it to the client, which moves players */
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** glue: getType */
    public EntityType<?> getType() { return type; }

    /** level() */
    public Level m_9236_() { return level; }

    /** glue: move to another level */
    public void setLevel(Level level) { this.level = level; }

    /** getServer: the integrated server, null on the client side. */
    public MinecraftServer m_20194_() {
        if (level == null || level.m_5776_()) return null;
        return standin.Host.server;
    }

    public UUID m_20148_() { return uuid; }

    /** glue: setUUID */
    public void setUUID(UUID id) { this.uuid = id; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    /** glue: setPos */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() { return deltaMovement; }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }

    /** isInWater */
    public boolean m_20069_() { return inWater; }

    /** isInLava */
    public boolean m_20077_() { return inLava; }

    /** isShiftKeyDown */
    public boolean m_6144_() { return sneaking; }

    /** isOnFire */
    public boolean m_6060_() { return onFire; }

    public void setInWater(boolean v) { inWater = v; }

    public void setInLava(boolean v) { inLava = v; }

    public void setSneaking(boolean v) { sneaking = v; }

    public void setOnFire(boolean v) { onFire = v; }

    /** Forge getPersistentData: created once, kept for the entity's life. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** getName */
    public Component m_7755_() { return Component.m_237113_(type == null ? "entity" : type.id()); }

    /** glue: one game tick */
    public void tick() { tickCount++; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "', " + x + ", " + y + ", " + z + "]";
    }
}
