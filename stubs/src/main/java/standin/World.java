// Stand-in for the game's launcher (starting the integrated server and the client world, joining and respawning players). Not the real game code.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The world the launcher runs: one server level, one client level, the local player "Dev" on both sides. */
public final class World {
    private World() {}

    static void initClient() {
        Minecraft.init();
    }

    static void reset() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null) mc.m_91152_(null);
        Host.gameTime = 0;
        Host.server = new MinecraftServer();
        Host.serverLevel = new Level(false);
        mc.f_91073_ = new ClientLevel();

        ServerPlayer sp = new ServerPlayer(Host.server, Host.serverLevel, Host.LOCAL_NAME, Host.LOCAL_UUID);
        LocalPlayer lp = new LocalPlayer(mc.f_91073_, Host.LOCAL_NAME, Host.LOCAL_UUID);
        mc.f_91074_ = lp;
        addServerPlayer(sp);
        addClientPlayer(lp);
        sp.setPos(0, 64, 0);
        lp.setPos(0, 64, 0);
        pairInventory(sp);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp));
        Host.syncMenus();
    }

    /** The local server player's inventory menu is mirrored into the LocalPlayer's. */
    static void pairInventory(ServerPlayer sp) {
        LocalPlayer lp = Minecraft.m_91087_().f_91074_;
        sp.f_36095_.remote = lp.f_36095_;
        if (sp.f_36096_ == sp.f_36095_) lp.f_36096_ = lp.f_36095_;
    }

    static void addServerPlayer(ServerPlayer sp) {
        Host.server.m_6846_().add(sp);
        if (!Host.serverLevel.players().contains(sp)) Host.serverLevel.players().add(sp);
    }

    static void removeServerPlayer(ServerPlayer sp) {
        Host.server.m_6846_().remove(sp);
        Host.serverLevel.players().remove(sp);
    }

    static void addClientPlayer(Player p) {
        Level cl = Minecraft.m_91087_().f_91073_;
        if (!cl.players().contains(p)) cl.players().add(p);
    }

    static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    /** A new player joins: server player in the list, a client copy in the client level, then PlayerLoggedInEvent. */
    static ServerPlayer join(String name) {
        UUID id = uuidOf(name);
        if (Host.serverPlayerOf(id) != null) throw new CommandException(name + " is already online");
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer sp = new ServerPlayer(Host.server, Host.serverLevel, name, id);
        AbstractClientPlayer cp = new AbstractClientPlayer(mc.f_91073_, name, id);
        sp.setPos(2, 64, 2);
        cp.setPos(2, 64, 2);
        addServerPlayer(sp);
        addClientPlayer(cp);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp));
        return sp;
    }

    /** The local player dies and comes back as a new ServerPlayer (same UUID, inventory kept). */
    static ServerPlayer respawn() {
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer old = Host.localServerPlayer();
        if (mc.f_91080_ != null) mc.m_91152_(null);
        if (old.f_36096_ != old.f_36095_) {
            old.f_36096_.m_6877_(old);
            old.f_36096_ = old.f_36095_;
        }
        ServerPlayer np = new ServerPlayer(Host.server, Host.serverLevel, Host.LOCAL_NAME, Host.LOCAL_UUID);
        Inventory oi = old.m_150109_(), ni = np.m_150109_();
        for (int i = 0; i < oi.m_6643_(); i++) ni.m_6836_(i, oi.m_8020_(i).m_41777_());
        ni.f_35977_ = oi.f_35977_;
        np.setPos(0, 64, 0);
        removeServerPlayer(old);
        addServerPlayer(np);
        LocalPlayer lp = mc.f_91074_;
        lp.f_36096_ = lp.f_36095_;
        lp.setPos(0, 64, 0);
        lp.m_21153_(lp.m_21233_());
        pairInventory(np);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(np, old, true));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(np, false));
        return np;
    }

    /** What the game's attribute and motion packets do: each client copy takes the server's syncable attributes, and the motion the server marked. */
    static void syncAttributesAndMotion() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || Host.server == null) return;
        for (Player cp : mc.f_91073_.players()) {
            ServerPlayer sp = Host.serverPlayerOf(cp.m_20148_());
            if (sp == null) continue;
            for (AttributeInstance ai : sp.getAttributes().all()) {
                AttributeInstance mine = cp.m_21051_(ai.m_22099_());
                if (mine != null && ai.m_22099_().isSyncable()) mine.replaceFrom(ai);
            }
            if (sp.f_19864_) {
                sp.f_19864_ = false;
                cp.m_20334_(sp.m_20184_().f_82479_, sp.m_20184_().f_82480_, sp.m_20184_().f_82481_);
            }
        }
    }

    /** What the game's equipment packets do for other players: their client copies wear what the server says. */
    static void syncRemoteEquipment() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || Host.server == null) return;
        for (Player cp : mc.f_91073_.players()) {
            if (cp == mc.f_91074_) continue;
            ServerPlayer sp = Host.serverPlayerOf(cp.m_20148_());
            if (sp == null) continue;
            for (EquipmentSlot s : EquipmentSlot.values()) {
                net.minecraft.world.item.ItemStack a = cp.m_6844_(s), b = sp.m_6844_(s);
                if (!net.minecraft.world.item.ItemStack.m_150942_(a, b) || a.m_41613_() != b.m_41613_()) cp.m_8061_(s, sp.m_6844_(s).m_41777_());
            }
        }
    }
}
