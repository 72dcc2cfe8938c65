/*
 * Keeps village data per dimension in static state shared across the mod. Every public method
 * finds the dimension's VillageDimentionData through getDimentionData and delegates to it, so this
 * class holds no village logic itself. The save handler's loader passes each parsed file through
 * updateVillageData, while load sets a whole map and then validates it against the live level.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class VillageDataManager {
    /**
     * Null until the first lookup; filled lazily, one entry per dimension key.
     */
    private static Map<ResourceKey<Level>, VillageDimentionData> villageDimensionData;

    /**
     * Only static access; no instances.
     */
    private VillageDataManager() {
    }

    /**
     * Creates the map on first use, then reuses or makes the dimension's entry, passing the key to
     * its constructor, so even read calls such as get add an entry for an unseen dimension.
     */
    private static VillageDimentionData getDimentionData(ResourceKey<Level> dimension) {
        if (villageDimensionData == null) {
            villageDimensionData = new HashMap<>();
        }
        return villageDimensionData.computeIfAbsent(dimension, VillageDimentionData::new);
    }

    public static void load(ServerLevel level, Map<String, VillageData> villageData) {
        // The map is stored before validation so that validate sees the new data for this level's
        // dimension.
        setVillageData(level.m_46472_(), villageData);
        validate(level);
    }

    public static void validate(ServerLevel level) {
        getDimentionData(level.m_46472_()).validate(level);
    }

    public static BlockPos closestVillageTo(ResourceKey<Level> dimension, BlockPos pos) {
        return getDimentionData(dimension).closestVillageTo(pos);
    }

    public static VillageData closestVillageData(ResourceKey<Level> dimension, BlockPos pos) {
        return getDimentionData(dimension).closestVillageData(pos);
    }

    public static List<BlockPos> allVilagePositionsForDimension(ResourceKey<Level> dimension) {
        return getDimentionData(dimension).allVilagePositions();
    }

    public static void updateVillageData(ResourceKey<Level> dimension, VillageData newData) {
        getDimentionData(dimension).updateVillageData(newData);
    }

    public static Map<String, VillageData> get(ResourceKey<Level> dimension) {
        return getDimentionData(dimension).get();
    }

    public static VillageData get(ResourceKey<Level> dimension, String villageId) {
        return getDimentionData(dimension).get(villageId);
    }

    public static VillageData getOrCreate(ResourceKey<Level> dimension, String villageId,
            VillageData defaultData) {
        return getDimentionData(dimension).getOrCreate(villageId, defaultData);
    }

    public static void setVillageData(ResourceKey<Level> dimension, Map<String, VillageData> villageData) {
        getDimentionData(dimension).setVillageData(villageData);
    }

    public static Collection<VillageData> getVillageDataList(ResourceKey<Level> dimension) {
        return getDimentionData(dimension).getVillageDataList();
    }

    public static void removeVillageData(ResourceKey<Level> dimension, String villageId) {
        getDimentionData(dimension).removeVillageData(villageId);
    }

}
