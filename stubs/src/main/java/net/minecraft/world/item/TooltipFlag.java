// Stand-in for Minecraft 1.20.1 TooltipFlag: normal or advanced (F3+H) tooltips. Not the real game code.
package net.minecraft.world.item;

public interface TooltipFlag {
    /** NORMAL */
    Default f_256752_ = new Default(false);
    /** ADVANCED */
    Default f_256730_ = new Default(true);

    /** isAdvanced */
    boolean m_7050_();

    final class Default implements TooltipFlag {
        private final boolean advanced;

        public Default(boolean advanced) { this.advanced = advanced; }

        @Override public boolean m_7050_() { return advanced; }
    }
}
