// Stand-in for the game's launcher (main class: boots the game, reads typed commands from standard input). Not the real game code.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;

/** {@code mvn -q compile exec:java}: boot, then one command per line until EOF or {@code quit}. */
public final class Launcher {
    private Launcher() {}

    static boolean quit;
    /** Current mouse position in GUI coordinates (the game renders every frame at the cursor). */
    static double mouseX, mouseY;

    public static void main(String[] args) throws IOException {
        try {
            Host.boot();
        } catch (Throwable t) {
            t.printStackTrace();
            Host.print("[error] the game failed to start: " + message(t));
            System.exit(1);
        }
        Host.print("jing_hui2 stand-in ready. Type 'help'.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!quit && (line = in.readLine()) != null) {
            exec(line);
        }
        System.exit(0);
    }

    /** Runs one typed command, then does what the game does between inputs: sync menus, render a frame. */
    public static void exec(String line) {
        if (line == null) return;
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) return;
        if (Host.server == null) Host.boot();
        quit = false;
        try {
            Commands.run(line.split("\\s+"));
        } catch (CommandException e) {
            Host.print("[error] " + e.getMessage());
        } catch (Throwable t) {
            t.printStackTrace();
            Host.print("[error] " + message(t));
        }
        if (quit) return;
        try {
            afterInput();
        } catch (Throwable t) {
            t.printStackTrace();
            Host.print("[error] " + message(t));
        }
    }

    /** Menus broadcast, other players' equipment sent, one frame rendered. */
    static void afterInput() {
        Host.syncMenus();
        World.syncRemoteEquipment();
        // Unlike the real game, which renders continuously in its own loop, this renders exactly
        // one frame after each command, at the floored cursor position.
        frame();
    }

    static void frame() {
        Minecraft.m_91087_().renderFrame((int) Math.floor(mouseX), (int) Math.floor(mouseY));
    }

    static String message(Throwable t) {
        if (t instanceof java.lang.reflect.InvocationTargetException && t.getCause() != null) t = t.getCause();
        String m = t.getMessage();
        return m == null || m.isEmpty() ? t.toString() : t.getClass().getSimpleName() + ": " + m;
    }

    static final String HELP = String.join("\n",
            "commands (coordinates are GUI coordinates, 427x240):",
            "  help | quit",
            "  give ID [N] [@NAME]        give items (ID may omit jing_hui2:, minecraft:x works)",
            "  inv                         the player's inventory as the client sees it",
            "  wear SLOT [@NAME]           put the armour in inventory SLOT on (swaps)",
            "  takeoff head|chest|legs|feet [@NAME]   armour back into the inventory",
            "  hold SLOT [@NAME]           select hotbar slot 0-8; a slot >= 9 is swapped into the selected one",
            "  tooltip SLOT                tooltip lines of the item in SLOT",
            "  place BLOCK X Y Z           place a block (both sides)",
            "  use X Y Z                   right-click the block",
            "  useitem                     right-click with the held item",
            "  move X Y Z | vel X Y Z      position / movement of the player",
            "  water|lava|sneak|fire on|off",
            "  tick [N]                    run N game ticks (default 1)",
            "  mouse X Y | click X Y [right] | press X Y | drag X Y | release X Y | scroll X Y DELTA",
            "  shift on|off                hold shift (shift-click moves stacks)",
            "  key NAME                    press a key (A-Z, 0-9, ESC, ENTER, TAB, SPACE, BACKSPACE, LEFT, RIGHT, UP, DOWN, F1-F12, or a GLFW code)",
            "  screen                      the open screen and its menu",
            "  shot FILE.png               save the current frame",
            "  hurt N [fire]               the player takes N damage",
            "  hit N [burning]             the player hits a zombie for N",
            "  mine SPEED                  break speed with the player's bonuses (client, server)",
            "  attrs                       the player's attributes, armour, health, effects",
            "  render                      render every player's armour, held item and the block entities",
            "  join NAME                   another player joins",
            "  respawn                     the player dies and respawns (inventory kept)",
            "  craft [RECIPE]              craft a recipe (no argument: list recipes)",
            "  creative                    the mod's creative tab entries");
}
