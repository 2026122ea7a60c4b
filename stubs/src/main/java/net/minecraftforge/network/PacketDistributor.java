// Stand-in for Forge 47 PacketDistributor: picks the server players a message goes to. Not the real Forge code.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import standin.Host;

public final class PacketDistributor<T> {
    /** One player: PLAYER.with(() -> serverPlayer). */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(s -> {
        ServerPlayer sp = s.get();
        if (sp == null) throw new NullPointerException("PacketDistributor.PLAYER target is null");
        return List.of(sp);
    });

    /** Every player on the server: ALL.noArg(). */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(s ->
            Host.server == null ? List.of() : new ArrayList<>(Host.server.m_6846_().m_11314_()));

    private final Function<Supplier<T>, List<ServerPlayer>> resolver;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> resolver) {
        this.resolver = resolver;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> resolver.apply(input));
    }

    public PacketTarget noArg() {
        return new PacketTarget(() -> resolver.apply(() -> null));
    }

    public static final class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }

        /** Glue: the target players, resolved now. */
        public List<ServerPlayer> players() { return players.get(); }
    }
}
