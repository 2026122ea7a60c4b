/*
 * Checks the render output. A worn chestplate plays the walk loop while the wearer moves and the
 * idle loop while still, and other armour pieces play nothing. Each of three weapons is drawn by
 * its own item renderer with matching model and texture paths.
 */
package com.selvatro.jinghui2;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GeckoRenderTest extends Game {
    @Test
    void chestplateWalksOrIdlesByWearerSpeedAndWeaponsUseTheirRenderer() {
        String chest = "GeoArmorRendererBase: model=jing_hui2:geo/zx_chestplate.geo.json texture=jing_hui2:textures/armor/zx_chestplate.png";
        run("give zx_chestplate", "give zx_helmet", "wear 0", "wear 1");
        String walk = run("vel 0.2 0 0", "render"), idle = run("vel 0 0 0", "render");
        assertTrue(walk.contains(chest) && walk.contains("playing=[move: loop animation.move.walk]"), walk);
        assertTrue(idle.contains(chest) && idle.contains("playing=[move: loop animation.misc.idle]"), idle);
        assertTrue(idle.contains("textures/armor/zx_helmet.png playing=[]"), idle); // only chestplates animate
        // Only horizontal speed counts: 0.07 squared is 0.0049, which is under the threshold, so
        // falling alone plays idle.
        assertTrue(run("vel 0.07 -1 0", "render").contains("animation.misc.idle")); // falling, 0.0049 <= 0.005
        String[] weapons = {"zxj_sword Zxj", "beihanj Beihanj", "qtsf_axe QtsfAxe"};
        for (int i = 0; i < 3; i++) {
            String[] w = weapons[i].split(" ");
            String r = run("give " + w[0], "hold " + i, "render");
            assertTrue(r.contains(w[1] + "ItemRenderer: model=jing_hui2:geo/" + w[0] + ".geo.json texture=jing_hui2:textures/weapon/" + w[0] + ".png"), r);
        }
    }
}
