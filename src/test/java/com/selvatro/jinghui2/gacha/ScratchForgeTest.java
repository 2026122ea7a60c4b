package com.selvatro.jinghui2.gacha;

import org.junit.jupiter.api.Test;
import com.selvatro.jinghui2.Game;

class ScratchForgeTest extends Game {
    @Test
    void scratch() {
        String[] cmds = {"give shard_iron 3", "place gacha_machine 2 64 0", "tick 20", "use 2 64 0", "screen",
            "click 258 150", "click 35 12", "click 87 12", "click 35 12",
            "click 109 41", "click 109 41",  "click 258 150", "tick 80", "screen", "inv", "click 263 218", "tick 80", "click 163 218", "screen",
            "click 87 12", "click 216 111", "screen", "click 109 139", "click 258 150", "screen", "move 20 64 0", "tick 5", "click 411 12", "screen", "inv", "tick 30", "move 2 64 2", "tick 30"};
        for (String c : cmds) { System.out.println("> " + c); System.out.println(run(c)); }
    }
}
