// Stand-in for Minecraft 1.20.1 DamageType: a kind of damage (its message id). Not the real game code.
package net.minecraft.world.damagesource;

public class DamageType {
    private final String msgId;

    public DamageType(String msgId) { this.msgId = msgId; }

    /** msgId */
    public String msgId() { return msgId; }

    @Override public String toString() { return msgId; }
}
