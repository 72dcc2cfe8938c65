/*
 * Tests blocks and block entities against classes of optional mods by class name, so none of those
 * classes is referenced at compile time. Each test first asks ActiveMods whether the mod is active
 * and returns false if it is not. Only then is the class loaded by name and checked with
 * isInstance.
 */
package galtara.wtfsajuuk.mc.globalvillages.helpers;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.ModList;

import galtara.wtfsajuuk.mc.globalvillages.ActiveMods;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;

public class GVModHelper {
    private static final String SOURCE_BERRY_BUSH_BLOCK_CLASS = "com.hollingsworth.arsnouveau.common.block.SourceBerryBush";
    
    private static final String WAYSTONE_BLOCK_CLASS = "net.blay09.mods.waystones.block.WaystoneBlock";
    private static final String WAYSTONE_BLOCK_ENTITY_CLASS = "net.blay09.mods.waystones.block.entity.WaystoneBlockEntity";

    private static final String VINERY_GRAPE_BUSH_BLOCK_CLASS = "net.satisfy.vinery.block.grape.GrapeBush";
    private static final String VINERY_GRAPE_VINE_BLOCK_CLASS = "net.satisfy.vinery.block.grape.GrapeVineBlock";

    /**
     * Asks Forge's ModList directly and, unlike the checks below, does not consult ActiveMods.
     */
    public static boolean isModPresent(String modId) {
        return ModList.get().isLoaded(modId);
    }

    public static boolean isVineryGrapeBushBlock(Block block) {
        if (!ActiveMods.VINERY.isActive()) {
            return false;
        }
        return isClass(block, VINERY_GRAPE_BUSH_BLOCK_CLASS)
                || isClass(block, VINERY_GRAPE_VINE_BLOCK_CLASS);
    }

    public static boolean isSourceBerryBushBlock(Block block) {
        if (!ActiveMods.ARS_NOUVEAU.isActive()) {
            return false;
        }
        return isClass(block, SOURCE_BERRY_BUSH_BLOCK_CLASS);
    }

    public static boolean isWaystoneBlock(Block block) {
        if (!ActiveMods.WAYSTONES.isActive()) {
            return false;
        }
        return isClass(block, WAYSTONE_BLOCK_CLASS);
    }

    public static boolean isWaystoneBlockEntity(BlockEntity blockEntity) {
        if (!ActiveMods.WAYSTONES.isActive()) {
            return false;
        }
        return isClass(blockEntity, WAYSTONE_BLOCK_ENTITY_CLASS);
    }

    /**
     * Loads the class on every call, with no caching. A null obj yields false through isInstance,
     * and a class that cannot be found is logged as an error and treated as no match.
     */
    private static boolean isClass(Object obj, String className) {
        try {
            Class<?> clazz = Class.forName(className);
            return clazz.isInstance(obj);
        } catch (ClassNotFoundException e) {
            GVLogger.error("Class %s not found", className);
            return false;
        }
    }
}
