// Stand-in for Forge 47 ForgeGui: the in-game HUD object handed to overlays. Not the real Forge code.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
    public ForgeGui() {}
}
