// Stand-in for Minecraft 1.20.1 Minecraft: the client singleton (window, player, level, screen, managers) and the frame renderer. Not the real game code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class Minecraft {
    private static Minecraft instance;

    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** screen */
    public Screen f_91080_;
    /** gameMode */
    public MultiPlayerGameMode f_91072_;
    /** font */
    public final Font f_91062_;
    /** mouseHandler */
    public final MouseHandler f_91067_;

    private final Window window;
    private final ResourceManager resourceManager;
    private final SoundManager soundManager;
    private final TextureManager textureManager;
    private BufferedImage lastFrame;

    private Minecraft() {
        this.window = new Window("jing_hui2 (stand-in)");
        this.resourceManager = ResourceManager.classpath();
        this.textureManager = new TextureManager(resourceManager);
        this.soundManager = new SoundManager();
        this.f_91062_ = new Font();
        this.f_91067_ = new MouseHandler(this);
        this.f_91072_ = new MultiPlayerGameMode();
    }

    /** Glue: create the client (window, font, managers) once; later calls return the same instance. */
    public static synchronized Minecraft init() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** getInstance (created on first use when the launcher has not done it yet). */
    public static Minecraft m_91087_() {
        Minecraft mc = instance;
        return mc != null ? mc : init();
    }

    /** getWindow */
    public Window m_91268_() { return window; }

    /** getResourceManager */
    public ResourceManager m_91098_() { return resourceManager; }

    /** getSoundManager */
    public SoundManager m_91106_() { return soundManager; }

    /** getTextureManager */
    public TextureManager m_91097_() { return textureManager; }

    /** setScreen: the old screen is removed, the new one initialised at the GUI size. */
    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        if (old != null) old.m_7861_();
        f_91080_ = screen;
        if (screen != null) {
            String title = screen.m_96636_() == null ? "" : screen.m_96636_().getString();
            standin.Host.print("[screen] open " + screen.getClass().getSimpleName() + " \"" + title + "\"");
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        } else if (old != null) {
            standin.Host.print("[screen] closed");
        }
    }

    /**
     * Glue: render one frame at the window size: a plain sky/ground backdrop (the world is not drawn), the hotbar, the
     * registered GUI overlays, then the open screen. Mouse position in GUI coordinates.
     */
    public BufferedImage renderFrame(int guiMouseX, int guiMouseY) {
        window.pollEvents();
        int w = window.m_85443_(), h = window.m_85444_();
        int gw = window.m_85445_(), gh = window.m_85446_();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D bg = img.createGraphics();
        bg.setPaint(new GradientPaint(0, 0, new Color(0x7BA4E8), 0, h * 0.62f, new Color(0xC4D9F5)));
        bg.fillRect(0, 0, w, (int) (h * 0.62f));
        bg.setPaint(new GradientPaint(0, h * 0.62f, new Color(0x6A9A45), 0, h, new Color(0x3F6B2A)));
        bg.fillRect(0, (int) (h * 0.62f), w, h - (int) (h * 0.62f));
        bg.dispose();
        GuiGraphics g = new GuiGraphics(img, window.m_85449_());
        try {
            drawHotbar(g, gw, gh);
            List<Map.Entry<String, IGuiOverlay>> overlays = RegisterGuiOverlaysEvent.overlays();
            for (Map.Entry<String, IGuiOverlay> e : overlays) {
                e.getValue().render(new ForgeGui(), g, 0f, gw, gh);
            }
            if (f_91080_ != null) f_91080_.m_88315_(g, guiMouseX, guiMouseY, 0f);
        } finally {
            g.dispose();
            lastFrame = img;
        }
        return img;
    }

    /** The vanilla hotbar: nine slots of the client inventory, the selected one framed. */
    private void drawHotbar(GuiGraphics g, int gw, int gh) {
        if (f_91074_ == null) return;
        int x0 = gw / 2 - 91, y0 = gh - 22;
        g.m_280509_(x0, y0, x0 + 182, y0 + 22, 0xA0202020);
        g.m_280509_(x0, y0, x0 + 182, y0 + 1, 0xFF8B8B8B);
        g.m_280509_(x0, y0 + 21, x0 + 182, y0 + 22, 0xFF373737);
        int sel = f_91074_.m_150109_().f_35977_;
        for (int i = 0; i < 9; i++) {
            int sx = x0 + 3 + i * 20, sy = y0 + 3;
            g.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, 0x60000000);
            ItemStack st = f_91074_.m_150109_().f_35974_.get(i);
            g.m_280480_(st, sx, sy);
            if (st.m_41613_() > 1) {
                String n = String.valueOf(st.m_41613_());
                g.m_280056_(f_91062_, n, sx + 17 - f_91062_.m_92895_(n), sy + 9, 0xFFFFFF, true);
            }
        }
        if (sel >= 0 && sel < 9) {
            int sx = x0 + sel * 20, sy = y0 - 1;
            g.m_280509_(sx, sy, sx + 22, sy + 1, 0xFFFFFFFF);
            g.m_280509_(sx, sy + 23, sx + 22, sy + 24, 0xFFFFFFFF);
            g.m_280509_(sx, sy, sx + 1, sy + 24, 0xFFFFFFFF);
            g.m_280509_(sx + 21, sy, sx + 22, sy + 24, 0xFFFFFFFF);
        }
    }

    /** Glue: save the current frame as a PNG (a frame is rendered first when there is none yet). */
    public void shot(Path png) throws IOException {
        BufferedImage img = lastFrame;
        if (img == null) {
            double s = window.m_85449_();
            img = renderFrame((int) (f_91067_.m_91589_() / s), (int) (f_91067_.m_91594_() / s));
        }
        Path parent = png.toAbsolutePath().getParent();
        if (parent != null) Files.createDirectories(parent);
        if (!ImageIO.write(img, "png", png.toFile())) throw new IOException("no PNG writer");
    }
}
