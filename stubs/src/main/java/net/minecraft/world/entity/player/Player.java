// Stand-in for Minecraft 1.20.1 Player: a named living entity with an inventory, its inventory menu and the open menu. Not the real game code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /** glue: attributes added to EntityType.PLAYER through EntityAttributeModificationEvent (filled by the launcher). */
    public static final List<Attribute> EXTRA_ATTRIBUTES = new ArrayList<>();

    private final String name;
    private final Inventory inventory;
    /** inventoryMenu */
    public final InventoryMenu f_36095_;
    /** containerMenu: the open menu (the inventory menu when nothing else is open) */
    public AbstractContainerMenu f_36096_;

    /** glue constructor */
    public Player(Level level, String name, UUID id) {
        super(EntityType.f_20532_, level);
        this.name = name;
        setUUID(id);
        this.inventory = new Inventory(this);
        this.f_36095_ = new InventoryMenu(inventory);
        this.f_36096_ = f_36095_;
    }

    @Override
    protected void defineAttributes(AttributeMap map) {
        super.defineAttributes(map);
        map.add(Attributes.f_22279_, 0.1);
        map.add(Attributes.f_22281_, 1.0);
        map.add(Attributes.f_22283_);
        map.add(Attributes.f_22286_);
        for (Attribute a : EXTRA_ATTRIBUTES) map.add(a);
    }

    /** getInventory */
    public Inventory m_150109_() { return inventory; }

    /** glue: getScoreboardName */
    public String getScoreboardName() { return name; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.f_41583_;
        switch (slot) {
            case MAINHAND -> {
                if (Inventory.isHotbarSlot(inventory.f_35977_)) inventory.f_35974_.set(inventory.f_35977_, stack);
            }
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /** drop: the stack leaves the player as an item entity ("[drop] <stack>"); null for an empty stack. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack == null || stack.m_41619_()) return null;
        standin.Host.print("[drop] " + stack);
        return new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.3, m_20189_(), stack);
    }

    /** sendSystemMessage: players without a connection ignore it. */
    public void m_213846_(Component message) {}

    /** closeContainer: back to the inventory menu. */
    public void m_6915_() {
        this.f_36096_ = this.f_36095_;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + name + "']";
    }
}
