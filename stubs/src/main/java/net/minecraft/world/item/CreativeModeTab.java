// Stand-in for Minecraft 1.20.1 CreativeModeTab: a titled creative inventory tab whose entries a generator lists. Not the real game code.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ResourceKey<CreativeModeTab>> tabsBefore;
    private ItemStack iconItemStack;

    private CreativeModeTab(Builder b) {
        this.displayName = b.displayName;
        this.iconGenerator = b.iconGenerator;
        this.displayItemsGenerator = b.displayItemsGenerator;
        this.tabsBefore = List.copyOf(b.tabsBefore);
    }

    /** Forge: a new tab builder. */
    public static Builder builder() { return new Builder(); }

    /** Glue (getDisplayName): the title. */
    public Component getDisplayName() { return displayName; }

    /** Glue (getIconItem): the icon stack, made once. */
    public ItemStack getIconItem() {
        if (iconItemStack == null) iconItemStack = iconGenerator.get();
        return iconItemStack;
    }

    /** Glue: the tabs this one sorts after. */
    public List<ResourceKey<CreativeModeTab>> getTabsBefore() { return tabsBefore; }

    /** Glue (buildContents): runs the generator; each accepted stack must have count 1 and appear once. */
    public List<ItemStack> buildContents() {
        List<ItemStack> out = new ArrayList<>();
        displayItemsGenerator.m_257865_(new ItemDisplayParameters(false), stack -> {
            if (stack.m_41613_() != 1) throw new IllegalArgumentException("The stack count must be 1");
            for (ItemStack s : out) {
                if (ItemStack.m_150942_(s, stack))
                    throw new IllegalStateException("Accidentally adding the same item stack twice " + stack.m_41786_().getString()
                            + " to a Creative Mode Tab: " + displayName.getString());
            }
            out.add(stack);
        });
        return out;
    }

    @Override public String toString() { return "CreativeModeTab[" + displayName.getString() + "]"; }

    public static class Builder {
        private Component displayName = Component.m_237113_("");
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItemsGenerator = (p, o) -> {};
        private final List<ResourceKey<CreativeModeTab>> tabsBefore = new ArrayList<>();

        /** title */
        public Builder m_257941_(Component title) {
            this.displayName = title;
            return this;
        }

        /** Forge: withTabsBefore */
        @SafeVarargs
        public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) {
            tabsBefore.addAll(Arrays.asList(tabs));
            return this;
        }

        /** icon */
        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        /** build */
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        /** accept(parameters, output) */
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        /** Glue: adds one stack. */
        void accept(ItemStack stack);

        /** accept(ItemLike) */
        default void m_246326_(ItemLike item) { accept(new ItemStack(item)); }
    }

    /** What the generator is told (the host never has operator items). */
    public static final class ItemDisplayParameters {
        private final boolean hasPermissions;

        public ItemDisplayParameters(boolean hasPermissions) { this.hasPermissions = hasPermissions; }
    }
}
