// Stand-in for Forge 47 NetworkEvent: holds the Context handed to message handlers. Not the real Forge code.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public final class NetworkEvent {
    private NetworkEvent() {}

    public static final class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        @SuppressWarnings("unused") private boolean packetHandled;

        /** Glue: sender is the sending server player for PLAY_TO_SERVER, null for PLAY_TO_CLIENT. */
        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        /** Runs the work at once (this host has a single main thread). */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public ServerPlayer getSender() { return sender; }

        public NetworkDirection getDirection() { return direction; }

        public void setPacketHandled(boolean handled) { this.packetHandled = handled; }
    }
}
