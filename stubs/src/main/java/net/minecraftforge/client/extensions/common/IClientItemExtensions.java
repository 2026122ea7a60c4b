// Stand-in for Forge 47 IClientItemExtensions: per-item client rendering hooks collected from Item.initializeClient. Not the real Forge code.
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    /** The armour model to draw for this stack; default: the vanilla model passed in. */
    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
                                                   EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        return original;
    }

    /** The item's custom (BEWLR) renderer; default: the game's shared plain one. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return Cache.sharedRenderer();
    }

    /** Glue: the extensions the item gave in initializeClient (asked once per item), else DEFAULT. */
    static IClientItemExtensions of(Item item) {
        synchronized (Cache.BY_ITEM) {
            IClientItemExtensions ext = Cache.BY_ITEM.get(item);
            if (ext == null) {
                IClientItemExtensions[] got = new IClientItemExtensions[1];
                item.initializeClient(e -> {
                    if (e == null) throw new NullPointerException("initializeClient of " + item + " accepted null");
                    got[0] = e;
                });
                ext = got[0] == null ? DEFAULT : got[0];
                Cache.BY_ITEM.put(item, ext);
            }
            return ext;
        }
    }

    final class Cache {
        private Cache() {}

        private static final Map<Item, IClientItemExtensions> BY_ITEM = new WeakHashMap<>();
        private static BlockEntityWithoutLevelRenderer shared;

        private static synchronized BlockEntityWithoutLevelRenderer sharedRenderer() {
            if (shared == null) shared = new BlockEntityWithoutLevelRenderer();
            return shared;
        }
    }
}
