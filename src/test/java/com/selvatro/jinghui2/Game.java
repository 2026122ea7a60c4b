package com.selvatro.jinghui2;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;

import standin.Host;
import standin.Launcher;

/** Test base: the mod loaded by the stand-in launcher, a fresh world per test, typed commands, captured output. */
public abstract class Game {
    protected static final List<String> OUT = new ArrayList<>();

    @BeforeEach
    void freshWorld() throws Exception {
        if (Host.server == null) System.setProperty("standin.gameDir", Files.createTempDirectory("jh2").toString());
        Host.out = OUT::add;
        Host.boot();
        OUT.clear();
    }

    /** Runs the commands as the player types them; returns what they printed. */
    protected static String run(String... commands) {
        OUT.clear();
        for (String c : commands) Launcher.exec(c);
        return String.join("\n", OUT);
    }

    protected static ServerPlayer player() { return Host.localServerPlayer(); }

    protected static Minecraft mc() { return Minecraft.m_91087_(); }

    protected static Path gameDir() { return Host.gameDir; }
}
