// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.ChunkPos
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** A 16 x 16 column of blocks, by chunk coordinates. */
public class ChunkPos {
    public final int f_45578_; // x
    public final int f_45579_; // z

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos other && f_45578_ == other.f_45578_ && f_45579_ == other.f_45579_;
    }

    @Override
    public int hashCode() {
        // Simpler than the game's hash, which scrambles both coordinates; equal positions still
        // hash equal.
        return 31 * f_45578_ + f_45579_;
    }

    @Override
    public String toString() {
        return "[" + f_45578_ + ", " + f_45579_ + "]";
    }
}
