// Stand-in for Forge 47 SimpleChannel: indexed messages really encoded to bytes, decoded and handed to their handler. Not the real Forge code.
package net.minecraftforge.network.simple;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Host;

public class SimpleChannel {
    private record Registration<M>(int index, Class<M> type, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                                   Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final ResourceLocation name;
    private final Map<Integer, Registration<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Registration<?>> byType = new HashMap<>();

    /** Glue: built by NetworkRegistry.ChannelBuilder.simpleChannel(). */
    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, index, direction);
    }

    /** Client -> server: the local server player is the sender. */
    public <M> void sendToServer(M message) {
        Registration<M> reg = lookup(message);
        if (reg.direction != NetworkDirection.PLAY_TO_SERVER)
            throw new IllegalStateException(message.getClass().getSimpleName() + " is registered " + reg.direction + " but was sent to the server");
        ServerPlayer sender = Host.localServerPlayer();
        Object copy = transfer(message);
        Host.print("[net] client -> server: " + describe(copy));
        // The handler has already run by the time sendToServer returns, since delivery is a direct
        // call. Forge instead puts the packet on the connection, and the server thread handles it
        // later.
        deliver(copy, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    /** Server -> clients: the local player's client gets the message, others are printed. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Registration<M> reg = lookup(message);
        if (reg.direction != NetworkDirection.PLAY_TO_CLIENT)
            throw new IllegalStateException(message.getClass().getSimpleName() + " is registered " + reg.direction + " but was sent to a client");
        for (ServerPlayer sp : target.players()) {
            Object copy = transfer(message);
            if (Host.isLocal(sp)) deliver(copy, NetworkDirection.PLAY_TO_CLIENT, null);
            else Host.print("[net] -> " + sp.m_7755_().getString() + ": " + describe(copy));
        }
    }

    @SuppressWarnings("unchecked")
    private <M> Registration<M> lookup(M message) {
        Registration<?> reg = byType.get(message.getClass());
        if (reg == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        return (Registration<M>) reg;
    }

    /** Encodes index + message to bytes and decodes the bytes into a new message object. */
    private <M> Object transfer(M message) {
        Registration<M> reg = lookup(message);
        FriendlyByteBuf out = new FriendlyByteBuf();
        out.m_130130_(reg.index);
        if (reg.encoder != null) reg.encoder.accept(message, out);
        FriendlyByteBuf in = new FriendlyByteBuf(out.toBytes());
        int index = in.m_130242_();
        Registration<?> got = byIndex.get(index);
        if (got == null) throw new IllegalStateException("Received invalid discriminator byte " + index + " on channel " + name);
        if (got.decoder == null) throw new IllegalStateException("No decoder for " + got.type.getSimpleName() + " on channel " + name);
        return got.decoder.apply(in);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(Object message, NetworkDirection direction, ServerPlayer sender) {
        Registration<M> reg = (Registration<M>) lookup(message);
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
        if (reg.consumer != null) reg.consumer.accept((M) message, () -> ctx);
    }

    /** "<SimpleName> name=value ..." from the message's public instance fields. */
    private static String describe(Object message) {
        StringBuilder sb = new StringBuilder(message.getClass().getSimpleName());
        for (Field f : message.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            Object v;
            try {
                v = f.get(message);
            } catch (IllegalAccessException e) {
                continue;
            }
            String s = Arrays.deepToString(new Object[] {v});
            sb.append(' ').append(f.getName()).append('=').append(s, 1, s.length() - 1);
        }
        return sb.toString();
    }

    private <M> void add(Registration<M> reg) {
        if (byIndex.containsKey(reg.index))
            throw new IllegalArgumentException("Message index " + reg.index + " is already used on channel " + name);
        if (byType.containsKey(reg.type))
            throw new IllegalArgumentException(reg.type.getName() + " is already registered on channel " + name);
        byIndex.put(reg.index, reg);
        byType.put(reg.type, reg);
    }

    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs inside enqueueWork (main thread); the packet is then marked handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (msg, ctx) -> {
                ctx.get().enqueueWork(() -> handler.accept(msg, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            channel.add(new Registration<>(index, type, direction, encoder, decoder, consumer));
        }
    }
}
