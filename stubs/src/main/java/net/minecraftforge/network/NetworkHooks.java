// Stand-in for Forge 47 NetworkHooks: opens a menu on the server and its paired client menu and screen. Not the real Forge code.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import standin.Host;

public final class NetworkHooks {
    private NetworkHooks() {}

    private static final Map<UUID, Integer> CONTAINER_COUNTER = new HashMap<>();

    public static void openScreen(ServerPlayer sp, MenuProvider provider) {
        // server: close the open menu, then build the new one with the next container id (1..100)
        if (sp.f_36096_ != sp.f_36095_) {
            sp.f_36096_.m_6877_(sp);
            sp.f_36096_ = sp.f_36095_;
        }
        int id = CONTAINER_COUNTER.merge(sp.m_20148_(), 1, (old, one) -> old % 100 + 1);
        AbstractContainerMenu menu = provider.m_7208_(id, sp.m_150109_(), sp);
        if (menu == null) return;
        sp.f_36096_ = menu;

        if (!Host.isLocal(sp)) {
            Host.print("[screen] " + sp.m_7755_().getString() + " opened " + menu.getClass().getSimpleName());
            menu.m_38946_();
            return;
        }
        // client: the same menu type builds the client copy, paired with the server menu, shown in its screen
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = mc.f_91074_;
        AbstractContainerMenu clientMenu = menu.getType().create(id, local.m_150109_());
        menu.remote = clientMenu;
        local.f_36096_ = clientMenu;
        Screen screen = MenuScreens.create(menu.getType(), clientMenu, local.m_150109_(), provider.m_5446_());
        if (screen != null) {
            mc.m_91152_(screen);
        } else {
            // no screen registered for this menu type: the client keeps its inventory menu, as the game does
            menu.remote = null;
            local.f_36096_ = local.f_36095_;
        }
        menu.m_38946_();
    }
}
