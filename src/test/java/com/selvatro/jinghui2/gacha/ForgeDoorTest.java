/*
 * Checks the gacha machine's client-side door state machine in two ways. Through the run command,
 * the test moves the player around a placed machine and reads the logged animation names and
 * sounds. Directly, it calls clientTick with two flags, named near and working in the test names,
 * and counts the ticks between the sound results it returns.
 */
package com.selvatro.jinghui2.gacha;

import static com.selvatro.jinghui2.gacha.GachaForgeBlockEntity.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.selvatro.jinghui2.Game;

import net.minecraft.core.BlockPos;

/** Job 7: the forge door follows the player (born, open, working, close) with its sounds. */
class ForgeDoorTest extends Game {
    static final String OPENS = "[sound] minecraft:block.furnace.fire_crackle at 2.5,64.5,0.5";
    static final String CLOSES = "[sound] minecraft:block.fire.extinguish at 2.5,64.5,0.5";

    @Test
    void doorOpensNearStaysOpenWithTheUiAndClosesWhenThePlayerLeaves() {
        // Placed with the player 18 blocks away, the machine plays its born animation for 30 ticks
        // and does not open.
        String out = run("move 20 64 0", "place gacha_machine 2 64 0", "tick 30");
        assertTrue(out.contains("gacha_forge.born"), out);
        assertFalse(out.contains("gacha_forge.kaoj"), out);
        // Moving close opens the door on the next tick, with the crackle sound at the block
        // centre.
        out = run("move 2 64 2", "tick 1");
        assertTrue(out.contains("gacha_forge.kaoj") && out.contains(OPENS), out);
        // While the screen is in use for 60 ticks, no close sound plays.
        out = run("use 2 64 0", "tick 60");
        assertFalse(out.contains(CLOSES), out);
        // Moving four blocks up counts as leaving, so the door closes.
        out = run("move 2 68 0", "tick 1");
        assertTrue(out.contains("gacha_forge.yuanl") && out.contains(CLOSES), out);
    }

    @Test
    void stateMachineWaitsForBornKeepsOpenWhileWorkingAndClosesOnLeaving() {
        run("place gacha_machine 2 64 0");
        GachaForgeBlockEntity be = (GachaForgeBlockEntity) mc().f_91073_.m_7702_(new BlockPos(2, 64, 0));
        // The first 15 near ticks are the born phase, and the 16th returns SND_OPEN.
        for (int i = 0; i < 15; i++) assertEquals(SND_NONE, be.clientTick(true, false), "born tick " + i);
        assertEquals(SND_OPEN, be.clientTick(true, false));
        for (int i = 0; i < 60; i++) assertEquals(SND_NONE, be.clientTick(true, true), "working tick " + i);
        // Once the first flag drops, the door closes even though the second flag is still set.
        assertEquals(SND_CLOSE, be.clientTick(false, true));
        // Closing lasts 16 silent ticks before a near player can open the door again.
        for (int i = 0; i < 16; i++) assertEquals(SND_NONE, be.clientTick(true, false), "closing tick " + i);
        assertEquals(SND_OPEN, be.clientTick(true, false));
    }
}
