// Stand-in for Minecraft 1.20.1 ItemStack: an item, a count and an optional NBT tag; tooltips. Not the real game code.
package net.minecraft.world.item;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    /** EMPTY: the shared empty stack (never changes). */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    private static final DecimalFormat AMOUNT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem (air when empty) */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    /** is(item) */
    public boolean m_150930_(Item other) { return m_41720_() == other; }

    /** getCount (0 when empty) */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** setCount (the shared EMPTY stack ignores it) */
    public void m_41764_(int n) {
        if (this != f_41583_) count = n;
    }

    /** grow */
    public void m_41769_(int n) { m_41764_(count + n); }

    /** shrink */
    public void m_41774_(int n) { m_41764_(count - n); }

    /** copy: same item and count, tag deep-copied. */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        if (tag != null) c.tag = tag.m_6426_();
        return c;
    }

    /** getTag (nullable) */
    public CompoundTag m_41783_() { return tag; }

    /** hasTag */
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) m_41751_(new CompoundTag());
        return tag;
    }

    /** setTag */
    public void m_41751_(CompoundTag t) {
        if (this != f_41583_) this.tag = t;
    }

    /** getMaxStackSize */
    public int m_41741_() { return m_41720_().m_41459_(); }

    /** getAttributeModifiers(slot): the item's modifiers for that slot. */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return m_41720_().getAttributeModifiers(slot, this);
    }

    /** getHoverName */
    public Component m_41786_() { return m_41720_().m_7626_(this); }

    /**
     * getTooltipLines: the name, the item's own lines, the attribute modifiers per slot, (advanced: the id),
     * then ItemTooltipEvent on the Forge bus lets listeners add to the list.
     */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> list = new ArrayList<>();
        list.add(m_41786_());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), list, flag);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            Multimap<Attribute, AttributeModifier> mods = m_41638_(slot);
            if (mods.isEmpty()) continue;
            list.add(Component.m_237113_(""));
            list.add(Component.m_237113_("\u00a77").m_7220_(Component.m_237115_("item.modifiers." + slot.m_20751_())));
            for (Map.Entry<Attribute, AttributeModifier> e : mods.entries()) {
                Component line = modifierLine(player, e.getKey(), e.getValue());
                if (line != null) list.add(line);
            }
        }
        if (flag.m_7050_()) {
            list.add(Component.m_237113_("\u00a78" + ForgeRegistries.ITEMS.getKey(m_41720_())));
            if (m_41782_()) list.add(Component.m_237113_("\u00a78NBT: " + tag.m_128431_().size() + " tag(s)"));
        }
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, list, flag));
        return list;
    }

    /** "+N Name" (blue), "-N Name" (red), or " N Name" (green) for a weapon's base damage/speed with the player's base added. */
    private static Component modifierLine(Player player, Attribute attr, AttributeModifier mod) {
        double amount = mod.m_22218_();
        boolean base = false;
        if (player != null && (mod.m_22209_().equals(Item.BASE_ATTACK_DAMAGE_UUID) || mod.m_22209_().equals(Item.BASE_ATTACK_SPEED_UUID))) {
            AttributeInstance inst = player.m_21051_(mod.m_22209_().equals(Item.BASE_ATTACK_DAMAGE_UUID) ? Attributes.f_22281_ : Attributes.f_22283_);
            amount += inst != null ? inst.m_22115_() : attr.m_22082_();
            base = true;
        }
        double shown;
        if (mod.m_22217_() == AttributeModifier.Operation.ADDITION) {
            shown = attr == Attributes.f_22278_ ? amount * 10.0 : amount;
        } else {
            shown = amount * 100.0;
        }
        String pct = mod.m_22217_() == AttributeModifier.Operation.ADDITION ? "" : "%";
        Component name = Component.m_237115_(attr.m_22087_());
        if (base) return Component.m_237113_("\u00a72 " + AMOUNT.format(shown) + pct + " ").m_7220_(name);
        if (amount > 0) return Component.m_237113_("\u00a79+" + AMOUNT.format(shown) + pct + " ").m_7220_(name);
        if (amount < 0) return Component.m_237113_("\u00a7c-" + AMOUNT.format(-shown) + pct + " ").m_7220_(name);
        return null;
    }

    /** isSameItemSameTags: same item and equal tags (two empty stacks match). */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) return false;
        if (a.m_41619_() && b.m_41619_()) return true;
        return Objects.equals(a.tag, b.tag);
    }

    /** "<count> <item id>" */
    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
