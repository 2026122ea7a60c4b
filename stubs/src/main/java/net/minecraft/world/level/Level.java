// Stand-in for Minecraft 1.20.1 Level: one world side (server or client): blocks, block entities, players, clock, local sounds. Not the real game code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Player> players = new ArrayList<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    /** isClientSide */
    public boolean m_5776_() { return clientSide; }

    /** getGameTime: the host's tick counter. */
    public long m_46467_() { return standin.Host.gameTime; }

    /** getBlockState: air where nothing was set. */
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : Blocks.f_50016_.m_49966_();
    }

    /**
     * setBlock: replaces the state at pos (air clears it); the old block entity is removed and an
     * EntityBlock gets its new block entity (bound to this level). False if the state was already there.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_8055_(pos) == state) return false;
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.m_7651_();
        if (state.m_60734_() == Blocks.f_50016_) blocks.remove(pos);
        else blocks.put(pos, state);
        if (state.m_60734_() instanceof EntityBlock eb) {
            BlockEntity be = eb.m_142194_(pos, state);
            if (be != null) {
                be.m_142339_(this);
                blockEntities.put(pos, be);
            }
        }
        return true;
    }

    /** getBlockEntity (null when none) */
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** playLocalSound: heard only on the client side, where it is printed. */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        if (!clientSide) return;
        standin.Host.print(String.format(Locale.ROOT, "[sound] %s at %.1f,%.1f,%.1f vol=%.2f pitch=%.2f",
                sound.m_11660_(), x, y, z, volume, pitch));
    }

    /** Glue: the players in this level (kept by the launcher). */
    public List<Player> players() { return players; }

    /** Glue: this level's block entities in placement order (live view; copy before changing blocks). */
    public Collection<BlockEntity> blockEntities() { return blockEntities.values(); }
}
