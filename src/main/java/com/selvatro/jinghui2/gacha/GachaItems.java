/*
 * Declares the mod's items through Forge deferred registration under the jing_hui2 namespace: two
 * armor materials, four armor pieces for each, a guide book and five shard items, all fourteen
 * then indexed by id in NEW_ITEMS. mat() turns per-material numbers into an ArmorMaterial, and
 * armor() and shard() wrap ITEMS.register with suppliers, so item objects are built when the
 * registry fires rather than at class load. Static fields initialize top to bottom, so NEW_ITEMS
 * must exist before the static block fills it.
 */
package com.selvatro.jinghui2.gacha;

import com.selvatro.jinghui2.item.GeoArmorItemBase;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Items: gear, guide book, shards. */
public final class GachaItems {
    /**
     * Holds only static registrations, so it is never instantiated.
     */
    private GachaItems() {}

    /**
     * The RegistryObject fields below resolve only after this register is attached to the mod
     * event bus and the item registry event has run.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "jing_hui2");

    // Base durability per armor type (helmet/chestplate/leggings/boots), multiplied per material.
    private static final int[] BASE_DUR = {11, 16, 15, 13};

    /**
     * Expects at least four defense values, in helmet, chestplate, leggings, boots order; fewer
     * throws ArrayIndexOutOfBoundsException when the material is built, and extra values are
     * ignored.
     */
    private static ArmorMaterial mat(String name, int mult, int enchant, SoundEvent sound,
                                     Ingredient repair, float toughness, float knockback, int... defense) {
        Map<ArmorItem.Type, Integer> def = Map.of(
                ArmorItem.Type.HELMET, defense[0], ArmorItem.Type.CHESTPLATE, defense[1],
                ArmorItem.Type.LEGGINGS, defense[2], ArmorItem.Type.BOOTS, defense[3]);
        return new ArmorMaterial() {
            // Indexes BASE_DUR by the type's ordinal, so it relies on the enum order matching the
            // array; for CTZ a helmet gives 11 * 33 = 363 and a chestplate 16 * 33 = 528.
            @Override public int m_266425_(ArmorItem.Type t) { return BASE_DUR[t.ordinal()] * mult; }
            // Every type is in the map, so the 0 default is never reached.
            @Override public int m_7366_(ArmorItem.Type t) { return def.getOrDefault(t, 0); }
            @Override public int m_6646_() { return enchant; }
            @Override public SoundEvent m_7344_() { return sound; }
            @Override public Ingredient m_6230_() { return repair; }
            @Override public String m_6082_() { return name; }
            @Override public float m_6651_() { return toughness; }
            @Override public float m_6649_() { return knockback; }
        };
    }

    /**
     * The four trailing ints are the defense values 3, 8, 6, 3 for helmet through boots.
     */
    public static final ArmorMaterial CTZ_MAT = mat("jing_hui2:ctz", 33, 13, SoundEvents.f_11673_,
            Ingredient.m_43929_(new ItemLike[]{Items.f_42415_}), 2.0F, 0.0F, 3, 8, 6, 3);
    public static final ArmorMaterial QH_MAT = mat("jing_hui2:qh", 30, 12, SoundEvents.f_11676_,
            Ingredient.m_43929_(new ItemLike[]{Items.f_42417_}), 0.0F, 0.0F, 3, 7, 6, 3);

    /**
     * folder is passed to GeoArmorItemBase separately from id, so all four pieces of a set share
     * one folder.
     */
    private static RegistryObject<Item> armor(ArmorMaterial m, String id, String folder, ArmorItem.Type t) {
        return ITEMS.register(id, () -> new GeoArmorItemBase(m, t, folder, t.m_266355_(), new Item.Properties()));
    }

    public static final RegistryObject<Item> CTZ_HELMET = armor(CTZ_MAT, "ctz_helmet", "ctz", ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> CTZ_CHESTPLATE = armor(CTZ_MAT, "ctz_chestplate", "ctz", ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> CTZ_LEGGINGS = armor(CTZ_MAT, "ctz_leggings", "ctz", ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> CTZ_BOOTS = armor(CTZ_MAT, "ctz_boots", "ctz", ArmorItem.Type.BOOTS);
    public static final RegistryObject<Item> QH_HELMET = armor(QH_MAT, "qh_helmet", "qh", ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> QH_CHESTPLATE = armor(QH_MAT, "qh_chestplate", "qh", ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> QH_LEGGINGS = armor(QH_MAT, "qh_leggings", "qh", ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> QH_BOOTS = armor(QH_MAT, "qh_boots", "qh", ArmorItem.Type.BOOTS);

    /**
     * Registered directly rather than through a helper because GuideBookItem has its own
     * no-argument constructor.
     */
    public static final RegistryObject<Item> GUIDE_BOOK = ITEMS.register("guide_book", GuideBookItem::new);

    public static final RegistryObject<Item> SHARD_COPPER = shard("shard_copper");
    public static final RegistryObject<Item> SHARD_IRON = shard("shard_iron");
    public static final RegistryObject<Item> SHARD_DIAMOND = shard("shard_diamond");
    public static final RegistryObject<Item> SHARD_NETHERITE = shard("shard_netherite");
    public static final RegistryObject<Item> SHARD_ENDER = shard("shard_ender");

    /**
     * Called by the SHARD fields above it; that is legal because a static method can run before
     * later fields are set.
     */
    private static RegistryObject<Item> shard(String id) {
        return ITEMS.register(id, () -> new Item(new Item.Properties().m_41487_(64)));
    }

    /** Items this mod registers itself, by id. */
    public static final Map<String, RegistryObject<Item>> NEW_ITEMS = new LinkedHashMap<>();
    static {
        // Keys repeat the registry ids by hand, so a renamed id must be changed here too;
        // LinkedHashMap keeps this insertion order for anyone iterating.
        NEW_ITEMS.put("ctz_helmet", CTZ_HELMET);
        NEW_ITEMS.put("ctz_chestplate", CTZ_CHESTPLATE);
        NEW_ITEMS.put("ctz_leggings", CTZ_LEGGINGS);
        NEW_ITEMS.put("ctz_boots", CTZ_BOOTS);
        NEW_ITEMS.put("qh_helmet", QH_HELMET);
        NEW_ITEMS.put("qh_chestplate", QH_CHESTPLATE);
        NEW_ITEMS.put("qh_leggings", QH_LEGGINGS);
        NEW_ITEMS.put("qh_boots", QH_BOOTS);
        NEW_ITEMS.put("guide_book", GUIDE_BOOK);
        NEW_ITEMS.put("shard_copper", SHARD_COPPER);
        NEW_ITEMS.put("shard_iron", SHARD_IRON);
        NEW_ITEMS.put("shard_diamond", SHARD_DIAMOND);
        NEW_ITEMS.put("shard_netherite", SHARD_NETHERITE);
        NEW_ITEMS.put("shard_ender", SHARD_ENDER);
    }
}
