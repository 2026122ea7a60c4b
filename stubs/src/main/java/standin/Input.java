// Stand-in for the game's launcher (the player's mouse and keyboard, the screen dump, screenshots and the render command). Not the real game code.
package standin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import org.lwjgl.glfw.GLFW;

/** Mouse, keys, screen, shot, render. Coordinates typed by the player are GUI coordinates. */
final class Input {
    private Input() {}

    static final int FULL_BRIGHT = 15728880;
    static final int NO_OVERLAY = 655360;

    /** Returns false for a command that is not one of these. */
    static boolean run(String cmd, String[] a) {
        switch (cmd) {
            case "mouse" -> { Commands.need(a, 3, "mouse X Y"); moveMouse(a); }
            case "click" -> click(a);
            case "press" -> press(a);
            case "drag" -> drag(a);
            case "release" -> release(a);
            case "scroll" -> scroll(a);
            case "shift" -> { Screen.shiftDown = Commands.onOff(a, "shift on|off"); Host.print("shift " + (Screen.shiftDown ? "down" : "up")); }
            case "key" -> key(a);
            case "screen" -> screen();
            case "shot" -> shot(a);
            case "render" -> render();
            default -> { return false; }
        }
        return true;
    }

    static Minecraft mc() { return Minecraft.m_91087_(); }

    /** Sets the cursor (GUI coordinates; the mouse handler holds window pixels). Returns {x, y}. */
    static double[] moveMouse(String[] a) {
        double x = Commands.dbl(a[1]), y = Commands.dbl(a[2]);
        Launcher.mouseX = x;
        Launcher.mouseY = y;
        double scale = mc().m_91268_().m_85449_();
        mc().f_91067_.setPos(x * scale, y * scale);
        return new double[] {x, y};
    }

    static void click(String[] a) {
        Commands.need(a, 3, "click X Y [right]");
        int button = a.length > 3 && a[3].equalsIgnoreCase("right") ? 1 : 0;
        double[] p = moveMouse(a);
        Screen s = mc().f_91080_;
        if (s != null) {
            // Screen handlers are called directly, so Forge's ScreenEvent mouse events that the
            // game's mouse handler posts around them are not fired.
            s.m_6375_(p[0], p[1], button);
            Screen now = mc().f_91080_;
            if (now != null) now.m_6348_(p[0], p[1], button);
        } else {
            // With no screen open, only the Post mouse-button event fires; the game's Pre event
            // and the attack or use that a click would trigger do not happen.
            MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Post(button, 1, 0));
            MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Post(button, 0, 0));
        }
    }

    static void press(String[] a) {
        Commands.need(a, 3, "press X Y");
        double[] p = moveMouse(a);
        Screen s = mc().f_91080_;
        if (s != null) {
            s.m_6375_(p[0], p[1], 0);
        } else {
            leftButton(true);
            MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Post(0, 1, 0));
            Launcher.frame();
        }
    }

    static void drag(String[] a) {
        Commands.need(a, 3, "drag X Y");
        double ox = Launcher.mouseX, oy = Launcher.mouseY;
        double[] p = moveMouse(a);
        Screen s = mc().f_91080_;
        if (s != null) {
            s.m_7979_(p[0], p[1], 0, p[0] - ox, p[1] - oy);
        } else {
            leftButton(true);
            Launcher.frame();
        }
    }

    static void release(String[] a) {
        Commands.need(a, 3, "release X Y");
        double[] p = moveMouse(a);
        Screen s = mc().f_91080_;
        if (s != null) {
            s.m_6348_(p[0], p[1], 0);
        } else {
            leftButton(false);
            MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Post(0, 0, 0));
            Launcher.frame();
        }
    }

    /** The real GLFW left button (held while the HUD button is dragged), at the cursor in window pixels. */
    static void leftButton(boolean down) {
        Window w = mc().m_91268_();
        double scale = w.m_85449_();
        w.setLeftButton(down, Launcher.mouseX * scale, Launcher.mouseY * scale);
    }

    static void scroll(String[] a) {
        Commands.need(a, 4, "scroll X Y DELTA");
        double[] p = moveMouse(a);
        Screen s = mc().f_91080_;
        // Unlike the game, which scrolls the hotbar when no screen is open, scrolling here
        // requires a screen.
        if (s == null) throw new CommandException("no screen open");
        s.m_6050_(p[0], p[1], Commands.dbl(a[3]));
    }

    static int keyCode(String name) {
        String n = name.toUpperCase(Locale.ROOT);
        if (n.length() == 1) {
            char c = n.charAt(0);
            if ((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) return c;
        }
        if (n.matches("F([1-9]|1[0-2])")) return GLFW.GLFW_KEY_F1 + Integer.parseInt(n.substring(1)) - 1;
        return switch (n) {
            case "ESC", "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            case "ENTER", "RETURN" -> GLFW.GLFW_KEY_ENTER;
            case "TAB" -> GLFW.GLFW_KEY_TAB;
            case "SPACE" -> GLFW.GLFW_KEY_SPACE;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE;
            case "DELETE" -> GLFW.GLFW_KEY_DELETE;
            case "LEFT" -> GLFW.GLFW_KEY_LEFT;
            case "RIGHT" -> GLFW.GLFW_KEY_RIGHT;
            case "UP" -> GLFW.GLFW_KEY_UP;
            case "DOWN" -> GLFW.GLFW_KEY_DOWN;
            case "SHIFT", "LSHIFT" -> GLFW.GLFW_KEY_LEFT_SHIFT;
            default -> {
                try { yield Integer.parseInt(name); } catch (NumberFormatException e) { throw new CommandException("unknown key: " + name); }
            }
        };
    }

    static void key(String[] a) {
        Commands.need(a, 2, "key NAME");
        int code = keyCode(a[1]);
        Screen s = mc().f_91080_;
        if (s != null) {
            // Only the key press reaches the screen; no release or typed character follows, as the
            // game would send.
            s.m_7933_(code, 0, 0);
        } else {
            KeyMapping.click(code);
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, 0, 1, 0));
            Commands.clientTick(false);
        }
    }

    static void screen() {
        Screen s = mc().f_91080_;
        if (s == null) { Host.print("no screen open"); return; }
        Host.print("screen " + s.getClass().getSimpleName() + " \"" + Component.strip(s.m_96636_().getString()) + "\"");
        if (!(s instanceof AbstractContainerScreen<?> cs)) return;
        AbstractContainerMenu m = cs.getMenu();
        Host.print("menu " + m.getClass().getSimpleName() + " containerId=" + m.f_38840_);
        int[] data = new int[m.dataCount()];
        for (int i = 0; i < data.length; i++) data[i] = m.getData(i);
        if (data.length > 0) Host.print("data " + java.util.Arrays.toString(data));
        for (Slot sl : m.f_38839_) {
            ItemStack st = sl.m_7993_();
            if (!st.m_41619_()) Host.print("slot " + sl.f_40219_ + ": " + Commands.describe(st));
        }
        if (!m.m_142621_().m_41619_()) Host.print("carried: " + Commands.describe(m.m_142621_()));
    }

    static void shot(String[] a) {
        Commands.need(a, 2, "shot FILE.png");
        Path p = Host.gameDir.resolve(a[1]);
        try {
            if (p.getParent() != null) Files.createDirectories(p.getParent());
        } catch (java.io.IOException e) {
            throw new CommandException("cannot write " + a[1] + ": " + e.getMessage());
        }
        Launcher.frame();
        try {
            mc().shot(p);
        } catch (java.io.IOException e) {
            throw new CommandException("cannot write " + a[1] + ": " + e.getMessage());
        }
        Host.print("saved " + a[1]);
    }

    /** Every player's armour and held item through the item's client extensions, then every block entity renderer. */
    static void render() {
        Host.verboseRender = true;
        try {
            MultiBufferSource buffers = new MultiBufferSource.BufferSource();
            java.util.List<Player> players = new java.util.ArrayList<>(mc().f_91073_.players());
            players.remove(mc().f_91074_);
            players.add(0, mc().f_91074_);
            EquipmentSlot[] armour = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
            for (Player p : players) {
                Host.print("[render] player " + Commands.name(p));
                for (EquipmentSlot slot : armour) {
                    ItemStack st = p.m_6844_(slot);
                    if (st.m_41619_()) continue;
                    // The extension is handed a fresh HumanoidModel instead of the player's own
                    // model, so none of the player's pose reaches the armour as it would through
                    // the game's armour layer.
                    HumanoidModel<?> model = IClientItemExtensions.of(st.m_41720_()).getHumanoidArmorModel(p, st, slot, new HumanoidModel<>());
                    model.m_7695_(new PoseStack(), null, FULL_BRIGHT, NO_OVERLAY, 1f, 1f, 1f, 1f);
                }
                ItemStack held = p.m_21205_();
                if (!held.m_41619_()) {
                    BlockEntityWithoutLevelRenderer r = IClientItemExtensions.of(held.m_41720_()).getCustomRenderer();
                    if (r == null) r = new BlockEntityWithoutLevelRenderer();
                    // Every player's held item is drawn in the first-person right-hand context,
                    // including other players, whom the game draws in third person.
                    r.m_108829_(held, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, new PoseStack(), buffers, FULL_BRIGHT, NO_OVERLAY);
                }
            }
            for (BlockEntity be : mc().f_91073_.blockEntities()) renderBlockEntity(be, buffers);
        } finally {
            Host.verboseRender = false;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends BlockEntity> void renderBlockEntity(T be, MultiBufferSource buffers) {
        BlockEntityRenderer<T> r = (BlockEntityRenderer<T>) BlockEntityRenderers.get(be.m_58903_());
        // Each block entity renders with partial tick 0, full brightness and an identity pose, not
        // moved to its block or lit from the level as in the game.
        if (r != null) r.m_6922_(be, 0f, new PoseStack(), buffers, FULL_BRIGHT, NO_OVERLAY);
    }
}
