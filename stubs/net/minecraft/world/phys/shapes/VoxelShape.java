// Stand-in for Minecraft 1.20.1 net.minecraft.world.phys.shapes.VoxelShape
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/** A block's shape, kept as its bounding box (nothing here collides or renders). */
public class VoxelShape {
    private final AABB bounds;

    VoxelShape(AABB bounds) {
        this.bounds = bounds;
    }

    /** The bounding box; throws for an empty shape, as the game does. */
    public AABB bounds() {
        if (bounds == null) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        return bounds;
    }
}
