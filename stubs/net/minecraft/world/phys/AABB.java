// Stand-in for Minecraft 1.20.1 net.minecraft.world.phys.AABB
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** An axis-aligned box; a point is inside when min <= p < max on each axis. */
public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    /** The unit box of a block. */
    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    /** inflate: grown by the amount on every side. */
    public AABB m_82400_(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }

    @Override
    public boolean equals(Object o) {
        // This stub compares with == where Minecraft uses Double.compare, so here 0.0 equals -0.0
        // and a box with NaN never equals itself.
        return o instanceof AABB b && b.minX == minX && b.minY == minY && b.minZ == minZ
                && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public String toString() {
        return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
