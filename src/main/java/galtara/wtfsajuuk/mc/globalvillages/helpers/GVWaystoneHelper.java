package galtara.wtfsajuuk.mc.globalvillages.helpers;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GVWaystoneHelper {
    /**
     * Checks the current location and the positions directly above and below it
     * for a waystone with a valid waystone name.
     */
    public static String getWaystoneName(ServerLevel level, BlockPos pos) {
        // Looks at the position itself first, then one block above, then one below; the first name
        // found wins.
        String stoneTag = getWaystoneNameAt(level, pos);
        if (stoneTag != null) {
            return stoneTag;
        }
        // Check above.
        stoneTag = getWaystoneNameAt(level, pos.m_7918_(0, 1, 0));
        if (stoneTag != null) {
            return stoneTag;
        }

        // Check below.
        stoneTag = getWaystoneNameAt(level, pos.m_7918_(0, -1, 0));
        if (stoneTag != null) {
            return stoneTag;
        }

        // Found no waystones!
        return null;
    }

    private static String getWaystoneNameAt(ServerLevel level, BlockPos pos) {
        BlockEntity waystoneEntity = level.m_7702_(pos);

        if (GVModHelper.isWaystoneBlockEntity(waystoneEntity)) {
            // If this position has a waystone, check the tags.
            return checkTag(waystoneEntity.m_5995_());
        }
        return null;
    }

    private static String checkTag(CompoundTag tag) {
        Tag waystoneTag = tag.m_128423_("Waystone");
        if (waystoneTag != null && waystoneTag instanceof CompoundTag waystoneCompoundTag) {
            // A compound "Waystone" tag with no "Name" gives an empty string, not null, so the
            // search stops here.
            return waystoneCompoundTag.m_128461_("Name");
        }
        return null;
    }
}
