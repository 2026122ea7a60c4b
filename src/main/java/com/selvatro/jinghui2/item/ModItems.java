/*
 * Builds four armor materials from one anonymous-class factory and registers the mod's items on
 * one DeferredRegister, ITEMS, under the "jing_hui2" namespace. Each armor piece goes through
 * armor(), which hands ITEMS a supplier, so no item object is built until the register fires; the
 * sword, the axe and four plain items go straight through ITEMS.register with a constructor
 * reference or a lambda. Static initializers run from top to bottom, so the materials must stay
 * declared above the item fields that pass them in.
 */
package com.selvatro.jinghui2.item;

import net.minecraft.world.item.ArmorItem.Type;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * Owns the supplier of every item field below, and each id passed to register must be unique
     * within it.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "jing_hui2");

    /**
     * Per-type base values indexed by Type.ordinal(), in HELMET, CHESTPLATE, LEGGINGS, BOOTS
     * order; armorMat multiplies them by mult, and with only four entries the index must stay
     * below 4.
     */
    private static final int[] BASE_DUR = {11, 16, 15, 13};

    /**
     * Returns an ArmorMaterial whose every answer is fixed by the arguments, which the anonymous
     * class captures; h, c, l and b are the per-slot ints for helmet, chestplate, leggings and
     * boots.
     */
    private static ArmorMaterial armorMat(String name, int mult, int enchant, net.minecraft.sounds.SoundEvent sound, Ingredient repair, float toughness, float kb, int h, int c, int l, int b) {
        // Map.of gives an immutable map and rejects duplicate keys, so each Type appears exactly
        // once.
        var def = java.util.Map.of(Type.HELMET, h, Type.CHESTPLATE, c, Type.LEGGINGS, l, Type.BOOTS, b);
        return new ArmorMaterial() {
            // Scales the base value by mult: for ZX, mult 33 gives 11 * 33 = 363 for HELMET and 16
            // * 33 = 528 for CHESTPLATE.
            public int m_266425_(Type t) { return BASE_DUR[t.ordinal()] * mult; }
            // Reads the slot value from def, and any Type outside the four keys falls back to 0;
            // for HU, LEGGINGS gives 7.
            public int m_7366_(Type t) { return def.getOrDefault(t, 0); }
            public int m_6646_() { return enchant; }
            public net.minecraft.sounds.SoundEvent m_7344_() { return sound; }
            public Ingredient m_6230_() { return repair; }
            public String m_6082_() { return name; }
            public float m_6651_() { return toughness; }
            public float m_6649_() { return kb; }
        };
    }

    /**
     * The enchant, toughness and kb values go unchanged to the getters; ZX and TONGSHOU below
     * receive identical arguments apart from name, so their numbers match.
     */
    public static final ArmorMaterial ZX_ARMOR_MATERIAL = armorMat("jing_hui2:zx",   33, 13, net.minecraft.sounds.SoundEvents.f_11673_, Ingredient.m_43929_(Items.f_42415_),   2.6F, 0.0F, 4, 10, 8, 4);
    public static final ArmorMaterial HU_ARMOR_MATERIAL = armorMat("jing_hui2:hu",     15, 12, net.minecraft.sounds.SoundEvents.f_11677_, Ingredient.m_43929_(Items.f_42416_),   0.0F, 0.0F, 3, 8,  7, 3);
    /**
     * HEIHAN is the only material with a nonzero kb (0.13F) and has the highest mult, 37, so its
     * HELMET value is 11 * 37 = 407.
     */
    public static final ArmorMaterial HEIHAN_ARMOR_MATERIAL = armorMat("jing_hui2:heihan", 37, 20, net.minecraft.sounds.SoundEvents.f_11679_, Ingredient.m_43929_(Items.f_42418_),   3.9F, 0.13F,4, 10, 8, 4);
    public static final ArmorMaterial TONGSHOU_ARMOR_MATERIAL = armorMat("jing_hui2:tongshou", 33, 13, net.minecraft.sounds.SoundEvents.f_11673_, Ingredient.m_43929_(Items.f_42415_),   2.6F, 0.0F, 4, 10, 8, 4);

    /**
     * The supplier defers construction until registration. id is the registry path, and prefix is
     * handed to GeoArmorItemBase unchanged.
     */
    private static RegistryObject<GeoArmorItemBase> armor(ArmorMaterial m, String id, String prefix, Type t) {
        // Each supplier call makes a new GeoArmorItemBase with its own fresh Item.Properties, so
        // no properties object is shared between items.
        return ITEMS.register(id, () -> new GeoArmorItemBase(m, t, prefix, t.m_266355_(), new Item.Properties()));
    }

    /**
     * Ids follow the prefix_slot pattern but are written out by hand, so changing a prefix
     * argument does not rename the registry id.
     */
    public static final RegistryObject<GeoArmorItemBase> ZX_HELMET     = armor(ZX_ARMOR_MATERIAL, "zx_helmet", "zx", Type.HELMET);
    public static final RegistryObject<GeoArmorItemBase> ZX_CHESTPLATE = armor(ZX_ARMOR_MATERIAL, "zx_chestplate", "zx", Type.CHESTPLATE);
    public static final RegistryObject<GeoArmorItemBase> ZX_LEGGINGS   = armor(ZX_ARMOR_MATERIAL, "zx_leggings", "zx", Type.LEGGINGS);
    public static final RegistryObject<GeoArmorItemBase> ZX_BOOTS      = armor(ZX_ARMOR_MATERIAL, "zx_boots", "zx", Type.BOOTS);
    /**
     * The constructor reference serves as the supplier, so ZxjSwordItem's constructor runs only
     * when ITEMS registers it.
     */
    public static final RegistryObject<ZxjSwordItem>    ZXJ_SWORD     = ITEMS.register("zxj_sword", ZxjSwordItem::new);
    public static final RegistryObject<BeihanjItem>     BEIHANJ       = ITEMS.register("beihanj", BeihanjItem::new);
    public static final RegistryObject<QtsfAxeItem>     QTSF_AXE      = ITEMS.register("qtsf_axe", QtsfAxeItem::new);

    public static final RegistryObject<GeoArmorItemBase> HU_HELMET     = armor(HU_ARMOR_MATERIAL, "hu_helmet", "hu", Type.HELMET);
    public static final RegistryObject<GeoArmorItemBase> HU_CHESTPLATE = armor(HU_ARMOR_MATERIAL, "hu_chestplate", "hu", Type.CHESTPLATE);
    public static final RegistryObject<GeoArmorItemBase> HU_LEGGINGS   = armor(HU_ARMOR_MATERIAL, "hu_leggings", "hu", Type.LEGGINGS);
    public static final RegistryObject<GeoArmorItemBase> HU_BOOTS      = armor(HU_ARMOR_MATERIAL, "hu_boots", "hu", Type.BOOTS);

    public static final RegistryObject<GeoArmorItemBase> HEIHAN_HELMET     = armor(HEIHAN_ARMOR_MATERIAL, "heihan_helmet", "heihan", Type.HELMET);
    public static final RegistryObject<GeoArmorItemBase> HEIHAN_CHESTPLATE = armor(HEIHAN_ARMOR_MATERIAL, "heihan_chestplate", "heihan", Type.CHESTPLATE);
    public static final RegistryObject<GeoArmorItemBase> HEIHAN_LEGGINGS   = armor(HEIHAN_ARMOR_MATERIAL, "heihan_leggings", "heihan", Type.LEGGINGS);
    public static final RegistryObject<GeoArmorItemBase> HEIHAN_BOOTS      = armor(HEIHAN_ARMOR_MATERIAL, "heihan_boots", "heihan", Type.BOOTS);

    public static final RegistryObject<GeoArmorItemBase> TONGSHOU_HELMET     = armor(TONGSHOU_ARMOR_MATERIAL, "tongshou_helmet", "tongshou", Type.HELMET);
    public static final RegistryObject<GeoArmorItemBase> TONGSHOU_CHESTPLATE = armor(TONGSHOU_ARMOR_MATERIAL, "tongshou_chestplate", "tongshou", Type.CHESTPLATE);
    public static final RegistryObject<GeoArmorItemBase> TONGSHOU_LEGGINGS   = armor(TONGSHOU_ARMOR_MATERIAL, "tongshou_leggings", "tongshou", Type.LEGGINGS);
    public static final RegistryObject<GeoArmorItemBase> TONGSHOU_BOOTS      = armor(TONGSHOU_ARMOR_MATERIAL, "tongshou_boots", "tongshou", Type.BOOTS);

    /**
     * Plain items with no subclass; each lambda builds its own Item.Properties and calls
     * m_41487_(64) on it.
     */
    public static final RegistryObject<Item> BEIHANJING = ITEMS.register("beihanjing", () -> new Item(new Item.Properties().m_41487_(64)));
    public static final RegistryObject<Item> HUTOULIN   = ITEMS.register("hutoulin",   () -> new Item(new Item.Properties().m_41487_(64)));
    public static final RegistryObject<Item> ZHUYUANJING = ITEMS.register("zhuyuanjing", () -> new Item(new Item.Properties().m_41487_(64)));
    public static final RegistryObject<Item> TONGSHOUPAI = ITEMS.register("tongshoupai", () -> new Item(new Item.Properties().m_41487_(64)));
}
