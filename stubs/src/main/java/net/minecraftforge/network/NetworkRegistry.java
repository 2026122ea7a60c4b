// Stand-in for Forge 47 NetworkRegistry: builds named channels after checking the protocol version. Not the real Forge code.
package net.minecraftforge.network;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {}

    private static final Set<String> CHANNELS = new HashSet<>();

    public static final class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepted;
        private Predicate<String> serverAccepted;

        private ChannelBuilder(ResourceLocation name) { this.name = name; }

        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            this.clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            this.serverAccepted = accepted;
            return this;
        }

        /**
         * Client and integrated server run the same code, so each side checks the other's (same) version here,
         * as the login handshake would.
         */
        public SimpleChannel simpleChannel() {
            if (version == null || clientAccepted == null || serverAccepted == null)
                throw new IllegalStateException("Channel " + name + " needs a protocol version and client/server version checks");
            String v = version.get();
            // A version rejected by either predicate throws here when the channel is built; Forge
            // itself builds the channel and only refuses the connection later, during the login
            // handshake.
            if (!clientAccepted.test(v) || !serverAccepted.test(v))
                throw new IllegalStateException("Channel " + name + " rejects its own protocol version \"" + v + "\": the connection would be refused");
            synchronized (CHANNELS) {
                if (!CHANNELS.add(name.toString()))
                    throw new IllegalArgumentException("Network Channel {" + name + "} already registered.");
            }
            return new SimpleChannel(name);
        }
    }
}
