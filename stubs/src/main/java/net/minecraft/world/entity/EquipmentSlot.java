// Stand-in for Minecraft 1.20.1 EquipmentSlot: the hand and armour slots of a living entity. Not the real game code.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0, "mainhand"),
    OFFHAND(Type.HAND, 1, "offhand"),
    FEET(Type.ARMOR, 0, "feet"),
    LEGS(Type.ARMOR, 1, "legs"),
    CHEST(Type.ARMOR, 2, "chest"),
    HEAD(Type.ARMOR, 3, "head");

    public enum Type { HAND, ARMOR }

    private final Type type;
    private final int index;
    private final String name;

    EquipmentSlot(Type type, int index, String name) {
        this.type = type;
        this.index = index;
        this.name = name;
    }

    /** getType */
    public Type m_20743_() { return type; }

    /** getIndex within its type (armour: FEET 0 .. HEAD 3) */
    public int m_20749_() { return index; }

    /** getName: "mainhand", "head", ... */
    public String m_20751_() { return name; }

    /** glue: isArmor */
    public boolean isArmor() { return type == Type.ARMOR; }

    /** glue: byName, null when unknown */
    public static EquipmentSlot byName(String name) {
        for (EquipmentSlot s : values()) if (s.name.equalsIgnoreCase(name) || s.name().equalsIgnoreCase(name)) return s;
        return null;
    }
}
