// Stand-in for the game's launcher (the one-process world: server, levels, players, output). Not the real game code.
package standin;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

/** Static state of the integrated server + client, created by {@link #boot()}. */
public final class Host {
    private Host() {}

    public static final String LOCAL_NAME = "Dev";
    public static final UUID LOCAL_UUID = UUID.nameUUIDFromBytes(LOCAL_NAME.getBytes(java.nio.charset.StandardCharsets.UTF_8));

    public static MinecraftServer server;
    public static Level serverLevel;
    public static long gameTime;
    /** Set by the launcher's {@code render} command: every render report is printed while it runs. */
    public static boolean verboseRender;
    /** Where every host output line goes (tests replace it to capture). */
    public static Consumer<String> out = System.out::println;
    public static Path gameDir = Paths.get(".");

    private static boolean booted;
    private static final Map<String, String> lastReports = new HashMap<>();

    public static long clockMs() { return gameTime * 50L; }

    public static void print(String line) { out.accept(line); }

    /** Render report: printed when verbose, or when it differs from the last line under the same key. */
    public static void report(String key, String line) {
        String prev = lastReports.put(key, line);
        if (verboseRender || !line.equals(prev)) print(line);
    }

    public static ServerPlayer serverPlayerOf(UUID id) {
        if (server == null || id == null) return null;
        return server.m_6846_().m_11259_(id);
    }

    public static boolean isLocal(ServerPlayer sp) {
        return sp != null && LOCAL_UUID.equals(sp.m_20148_());
    }

    public static ServerPlayer localServerPlayer() { return serverPlayerOf(LOCAL_UUID); }

    /** broadcastChanges on every server player's open menu (as ServerPlayer.tick does). */
    public static void syncMenus() {
        if (server == null) return;
        for (ServerPlayer sp : List.copyOf(server.m_6846_().m_11314_())) {
            AbstractContainerMenu m = sp.f_36096_;
            if (m != null) m.m_38946_();
        }
    }

    /** First call: load the mod and start the world. Later calls: a fresh world only. */
    public static synchronized void boot() {
        if (!booted) {
            gameDir = Paths.get(System.getProperty("standin.gameDir", "."));
            ModLoader.loadMod(gameDir);
            World.initClient();
            booted = true;
        }
        resetWorld();
    }

    /** New server, levels, local player "Dev" on both sides; posts PlayerLoggedInEvent. */
    public static void resetWorld() {
        lastReports.clear();
        World.reset();
    }
}
