/*
 * Registers the gacha machine and dye table blocks, a block item and a menu type for each, and a
 * block entity type bound to the gacha machine block, all under the jing_hui2 namespace. Each
 * entry is a supplier that Forge only calls during registration, and register(bus) must be called
 * to attach this class's three registers.
 */
package com.selvatro.jinghui2.gacha;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class GachaRegistry {
    private GachaRegistry() {}

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "jing_hui2");
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "jing_hui2");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "jing_hui2");

    // 扭蛋机
    public static final RegistryObject<Block> GACHA_MACHINE =
            BLOCKS.register("gacha_machine", GachaMachineBlock::new);
    /**
     * The item goes into GachaItems.ITEMS, not a register of this class. Its supplier calls
     * GACHA_MACHINE.get() lazily, which works because Forge registers blocks before items.
     */
    public static final RegistryObject<Item> GACHA_MACHINE_ITEM =
            GachaItems.ITEMS.register("gacha_machine",
                    () -> new BlockItem(GACHA_MACHINE.get(), new Item.Properties()));
    /**
     * The client-side factory ignores the extra buffer, so opening this menu needs only the window
     * id and the player inventory.
     */
    public static final RegistryObject<MenuType<GachaMenu>> GACHA_MENU =
            MENUS.register("gacha_machine",
                    () -> IForgeMenuType.create((id, inv, buf) -> new GachaMenu(id, inv)));

    // 染色台
    public static final RegistryObject<Block> DYE_TABLE =
            BLOCKS.register("dye_table", DyeTableBlock::new);
    public static final RegistryObject<Item> DYE_TABLE_ITEM =
            GachaItems.ITEMS.register("dye_table",
                    () -> new BlockItem(DYE_TABLE.get(), new Item.Properties()));
    public static final RegistryObject<MenuType<DyeMenu>> DYE_MENU =
            MENUS.register("dye_table",
                    () -> IForgeMenuType.create((id, inv, buf) -> new DyeMenu(id, inv)));

    // 扭蛋锻造方块实体，挂在扭蛋机上
    public static final RegistryObject<BlockEntityType<GachaForgeBlockEntity>> GACHA_FORGE_BE =
            BLOCK_ENTITIES.register("gacha_forge",
                    () -> BlockEntityType.Builder.m_155273_(GachaForgeBlockEntity::new, GACHA_MACHINE.get()).m_58966_(null));

    /**
     * Attaches blocks, menus and block entity types to the given bus; the items declared above are
     * not part of these three registers.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        MENUS.register(bus);
        BLOCK_ENTITIES.register(bus);
    }
}
