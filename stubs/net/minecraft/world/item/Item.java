// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.Item
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /** Each block's item, filled by BlockItem's constructor. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private static final double REACH = 5.0;

    private final int maxStackSize;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** use: does nothing unless a subclass acts. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Always PASS here; the real Item starts eating when the item is food.
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    /** useOn: does nothing unless a subclass acts. */
    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** getDescriptionId: "item.<namespace>.<path>" of the item's registry id. */
    public String m_5524_() {
        return descriptionId("item", ForgeRegistries.ITEMS.getKey(this));
    }

    protected static String descriptionId(String kind, ResourceLocation key) {
        return key == null ? kind + ".unregistered_sadface"
                : kind + "." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
    }

    /** getDefaultInstance: one of this item. */
    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    /** Forge: the largest count a stack of this item holds. */
    public int getMaxStackSize(ItemStack stack) {
        return maxStackSize;
    }

    /**
     * getPlayerPOVHitResult: a ray from the player's eyes along its look, 5 blocks long, through the
     * level's blocks; the first block that is not air is hit (water only with Fluid.WATER) on the
     * face the ray entered by; no block: a miss at the ray's end.
     */
    public static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 start = new Vec3(player.getX(), player.getEyeY(), player.getZ());
        Vec3 look = player.getLookAngle();
        double dx = look.x * REACH;
        double dy = look.y * REACH;
        double dz = look.z * REACH;
        int x = (int) Math.floor(start.x);
        int y = (int) Math.floor(start.y);
        int z = (int) Math.floor(start.z);
        int stepX = (int) Math.signum(dx);
        int stepY = (int) Math.signum(dy);
        int stepZ = (int) Math.signum(dz);
        // Ray parameter t runs from 0 (eyes) to 1 (reach); tMax is the t of the next boundary per axis.
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : (stepX > 0 ? x + 1 - start.x : start.x - x) * tDeltaX;
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : (stepY > 0 ? y + 1 - start.y : start.y - y) * tDeltaY;
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : (stepZ > 0 ? z + 1 - start.z : start.z - z) * tDeltaZ;

        Direction face = nearest(-dx, -dy, -dz);
        double t = 0;
        while (t <= 1.0) {
            BlockPos pos = new BlockPos(x, y, z);
            if (stopsRay(level.m_8055_(pos), fluid)) {
                return new BlockHitResult(new Vec3(start.x + dx * t, start.y + dy * t, start.z + dz * t),
                        face, pos, t == 0);
            }
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                t = tMaxX;
                tMaxX += tDeltaX;
                x += stepX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (tMaxY <= tMaxZ) {
                t = tMaxY;
                tMaxY += tDeltaY;
                y += stepY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tMaxZ;
                tMaxZ += tDeltaZ;
                z += stepZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        Vec3 end = new Vec3(start.x + dx, start.y + dy, start.z + dz);
        return BlockHitResult.miss(end, nearest(-dx, -dy, -dz),
                new BlockPos((int) Math.floor(end.x), (int) Math.floor(end.y), (int) Math.floor(end.z)));
    }

    /** The direction along the largest component of the vector. */
    private static Direction nearest(double vx, double vy, double vz) {
        double ax = Math.abs(vx), ay = Math.abs(vy), az = Math.abs(vz);
        if (ax >= ay && ax >= az) {
            return vx > 0 ? Direction.EAST : Direction.WEST;
        }
        if (ay >= az) {
            return vy > 0 ? Direction.UP : Direction.DOWN;
        }
        return vz > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    private static boolean stopsRay(BlockState state, ClipContext.Fluid fluid) {
        if (state.m_60795_()) {
            return false;
        }
        // Every block but air counts here as a full cube, hit on the cell's face. The real ray
        // tests block shapes, so its hit point lies on the shape, and Fluid.ANY or SOURCE_ONLY
        // also stop it at water.
        return !state.m_60713_(Blocks.f_49990_) || fluid == ClipContext.Fluid.WATER;
    }

    @Override
    public String toString() {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return key == null ? super.toString() : key.m_135815_();
    }

    public static class Properties {
        int maxStackSize = 64;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
