/*
 * Sets up the mod's Forge network channel and its three messages. OpenDyeMsg goes from client to
 * server and opens the dye menu for the sender. RollMsg carries roll result strings to one
 * client's hooks. TintMsg carries one owner's tint table into ClientTints. register must run
 * before any send, because it binds each class to its codec and handler, and every handler queues
 * its work on the main thread before marking the packet handled.
 */
package com.selvatro.jinghui2.gacha;

import com.selvatro.jinghui2.gacha.client.ClientTints;
import com.selvatro.jinghui2.gacha.client.GachaClientHooks;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class GachaNetwork {
    private GachaNetwork() {}
    /**
     * Both sides accept only an exactly equal version string, so a peer with a different value
     * refuses to connect.
     */
    private static final String VER = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("jing_hui2", "main"))
            .networkProtocolVersion(() -> VER)
            .clientAcceptedVersions(VER::equals)
            .serverAcceptedVersions(VER::equals)
            .simpleChannel();

    public static void register() {
        // Ids are handed out in call order (OpenDyeMsg 0, RollMsg 1, TintMsg 2), so both sides
        // must register in this same order or packets decode as the wrong class.
        int id = 0;
        CHANNEL.messageBuilder(OpenDyeMsg.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(OpenDyeMsg::encode).decoder(OpenDyeMsg::decode)
                .consumerMainThread(OpenDyeMsg::handle).add();
        CHANNEL.messageBuilder(RollMsg.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(RollMsg::encode).decoder(RollMsg::decode)
                .consumerMainThread(RollMsg::handle).add();
        CHANNEL.messageBuilder(TintMsg.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(TintMsg::encode).decoder(TintMsg::decode)
                .consumerMainThread(TintMsg::handle).add();
    }

    public static void sendRoll(ServerPlayer sp, List<String> rows) {
        // Null or empty input sends nothing.
        if (sp == null || rows == null || rows.isEmpty()) return;
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), new RollMsg(rows.toArray(new String[0])));
    }

    public static void broadcastTints(ServerPlayer owner) {
        if (owner == null) return;
        // Every connected player receives the owner's table.
        CHANNEL.send(PacketDistributor.ALL.noArg(), buildTintMsg(owner));
    }

    public static void sendTints(ServerPlayer target, ServerPlayer owner) {
        if (target == null || owner == null) return;
        // Only target receives the owner's table, for example to bring one client up to date about
        // another player.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> target), buildTintMsg(owner));
    }

    /**
     * Flattens the owner's CompoundTag into parallel arrays: each string in the tag's collection
     * becomes ids[i], and the int array read for it becomes vals[i].
     */
    private static TintMsg buildTintMsg(ServerPlayer owner) {
        CompoundTag t = ArmorTints.table(owner);
        String[] ids = t.m_128431_().toArray(new String[0]);
        int[][] vals = new int[ids.length][];
        for (int i = 0; i < ids.length; i++) vals[i] = t.m_128465_(ids[i]);
        return new TintMsg(owner.m_20148_(), ids, vals);
    }

    public static final class TintMsg {
        public final UUID owner;
        public final String[] ids;
        public final int[][] vals;
        public TintMsg(UUID owner, String[] ids, int[][] vals) {
            this.owner = owner; this.ids = ids; this.vals = vals;
        }
        /**
         * Writes the owner UUID, the entry count, and then for each entry a string and exactly
         * four ints, which is the order decode reads them back in.
         */
        public static void encode(TintMsg m, FriendlyByteBuf buf) {
            buf.m_130077_(m.owner);
            buf.m_130130_(m.ids.length);
            for (int i = 0; i < m.ids.length; i++) {
                // A null id goes out as an empty string.
                buf.m_130070_(m.ids[i] == null ? "" : m.ids[i]);
                int[] v = m.vals[i];
                // Decode reads exactly four ints per entry, so a null or shorter array is replaced
                // by this default, and only the first four ints of a longer one are written; {5,
                // 7} is sent as 0, 100, 100, 100.
                if (v == null || v.length < 4) v = new int[]{0, 100, 100, 100};
                for (int k = 0; k < 4; k++) buf.m_130130_(v[k]);
            }
        }
        public static TintMsg decode(FriendlyByteBuf buf) {
            UUID owner = buf.m_130259_();
            int n = buf.m_130242_();
            String[] ids = new String[n];
            int[][] vals = new int[n][];
            for (int i = 0; i < n; i++) {
                ids[i] = buf.m_130277_();
                int[] v = new int[4];
                for (int k = 0; k < 4; k++) v[k] = buf.m_130242_();
                vals[i] = v;
            }
            return new TintMsg(owner, ids, vals);
        }
        public static void handle(TintMsg msg, Supplier<NetworkEvent.Context> sup) {
            NetworkEvent.Context ctx = sup.get();
            // The nested supplier runs the ClientTints call only on the physical client; on a
            // dedicated server the queued task does nothing.
            ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientTints
                            .put(msg.owner, msg.ids, msg.vals)));
            ctx.setPacketHandled(true);
        }
    }

    public static final class RollMsg {
        public final String[] rows;
        public RollMsg(String[] rows) { this.rows = rows; }
        public static void encode(RollMsg m, FriendlyByteBuf buf) {
            buf.m_130130_(m.rows.length);
            for (String s : m.rows) buf.m_130070_(s);
        }
        public static RollMsg decode(FriendlyByteBuf buf) {
            int n = buf.m_130242_();
            String[] a = new String[n];
            for (int i = 0; i < n; i++) a[i] = buf.m_130277_();
            return new RollMsg(a);
        }
        public static void handle(RollMsg msg, Supplier<NetworkEvent.Context> sup) {
            NetworkEvent.Context ctx = sup.get();
            // The rows array is wrapped as a fixed-size List view before it reaches the client
            // hook.
            ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> GachaClientHooks.onRoll(Arrays.asList(msg.rows))));
            ctx.setPacketHandled(true);
        }
    }

    public static final class OpenDyeMsg {
        /**
         * The message carries no data, since its arrival is the whole request.
         */
        public static void encode(OpenDyeMsg msg, FriendlyByteBuf buf) {}
        public static OpenDyeMsg decode(FriendlyByteBuf buf) { return new OpenDyeMsg(); }
        public static void handle(OpenDyeMsg msg, Supplier<NetworkEvent.Context> sup) {
            NetworkEvent.Context ctx = sup.get();
            ctx.enqueueWork(() -> {
                // The sender is read inside the queued task, and a message with no sending player
                // is ignored.
                ServerPlayer sp = ctx.getSender();
                if (sp == null) return;
                DyeMenu.open(sp);
            });
            ctx.setPacketHandled(true);
        }
    }
}
