// Stand-in for Forge 47 ForgeRegistries: the registries the mod registers into, reachable by field or by registry key. Not the real Forge code.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class ForgeRegistries {
    private ForgeRegistries() {}

    private static final Map<ResourceKey<?>, ForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();
    private static final List<IForgeRegistry<?>> ORDER = new ArrayList<>();
    /** Glue: every registry in the order the game fires RegisterEvent (registries made later for other keys are appended). */
    public static final List<IForgeRegistry<?>> ALL_IN_ORDER = Collections.unmodifiableList(ORDER);

    private static final ResourceLocation AIR = new ResourceLocation("minecraft", "air");

    /** minecraft:air is made on first lookup; other unknown ids give air. */
    public static final IForgeRegistry<Block> BLOCKS = make(Keys.BLOCKS, AIR,
            id -> AIR.equals(id) ? new AirBlock(BlockBehaviour.Properties.m_284310_()) : null);
    /** Unknown minecraft: ids become plain items (stack size 64) on first lookup; other unknown ids give minecraft:air. */
    public static final IForgeRegistry<Item> ITEMS = make(Keys.ITEMS, AIR, id -> new Item(new Item.Properties()));
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make(Keys.MOB_EFFECTS, null, null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make(Keys.SOUND_EVENTS, null, null);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = make(Keys.ATTRIBUTES, null, null);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make(Keys.MENU_TYPES, null, null);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make(Keys.BLOCK_ENTITY_TYPES, null, null);
    /** Glue: the creative mode tab registry (vanilla's, key Registries.f_279569_). */
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_TABS = make(Keys.CREATIVE_MODE_TABS, null, null);

    private static synchronized <T> ForgeRegistry<T> make(ResourceKey<Registry<T>> key, ResourceLocation def, Function<ResourceLocation, T> vanilla) {
        ForgeRegistry<T> r = new ForgeRegistry<>(key, def, vanilla);
        BY_KEY.put(key, r);
        ORDER.add(r);
        return r;
    }

    /** Glue: the registry for a registry key (created empty on first use for keys without one). */
    @SuppressWarnings("unchecked")
    public static synchronized <T> IForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        ForgeRegistry<?> r = BY_KEY.get(key);
        if (r == null) r = make((ResourceKey<Registry<T>>) key, null, null);
        return (IForgeRegistry<T>) r;
    }

    public static final class Keys {
        private Keys() {}

        public static final ResourceKey<Registry<Block>> BLOCKS = Registries.BLOCK;
        public static final ResourceKey<Registry<Item>> ITEMS = Registries.ITEM;
        public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = Registries.MOB_EFFECT;
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = Registries.SOUND_EVENT;
        public static final ResourceKey<Registry<Attribute>> ATTRIBUTES = Registries.ATTRIBUTE;
        public static final ResourceKey<Registry<MenuType<?>>> MENU_TYPES = Registries.MENU;
        public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = Registries.BLOCK_ENTITY_TYPE;
        public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TABS = Registries.f_279569_;
    }
}
