// Stand-in for Minecraft 1.20.1 net.minecraft.world.phys.BlockHitResult
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** A ray's hit on a block face, or a miss at the ray's end. */
public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        // Drops location and inside, which the game keeps.
        this.direction = direction;
        this.blockPos = blockPos;
    }

    /** A miss: the ray's end, with the block there and the face it came through. */
    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos blockPos) {
        return new BlockHitResult(location, direction, blockPos, false);
    }

    /** getBlockPos */
    public BlockPos m_82425_() {
        return blockPos;
    }

    public Direction getDirection() {
        return direction;
    }
}
