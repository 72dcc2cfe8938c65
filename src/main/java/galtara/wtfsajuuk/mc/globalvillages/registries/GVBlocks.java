/*
 * Declares a deferred register for blocks under the mod's id and adds five blocks to it, each
 * built by a supplier from BlockFactories. Other registries refer to the blocks through these
 * RegistryObject fields, which resolve only after registration has run.
 */
package galtara.wtfsajuuk.mc.globalvillages.registries;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import galtara.wtfsajuuk.mc.globalvillages.GlobalVillagesMod;
import galtara.wtfsajuuk.mc.globalvillages.block.BlockFactories;

@Mod.EventBusSubscriber(modid = GlobalVillagesMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class GVBlocks {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, GlobalVillagesMod.MOD_ID);

    /**
     * village_center, land_marketplace and docks share their paths with the block entity types in
     * GVBlockEntities and with the items in GVItems.
     */
    public static final RegistryObject<Block> VILLAGE_CENTER =
            BLOCKS.register("village_center", BlockFactories.newVillageCenterBlock);

    public static final RegistryObject<Block> LAND_MARKET_PLACE =
            BLOCKS.register("land_marketplace", BlockFactories.newLandMarketplaceBlock);

    public static final RegistryObject<Block> DOCKS =
            BLOCKS.register("docks", BlockFactories.newDocksBlock);

    /**
     * The two route node blocks also have items under the same paths in GVItems, typed there as
     * BlockItem.
     */
    public static final RegistryObject<Block> LAND_ROUTE_NODE =
            BLOCKS.register("land_route_node", BlockFactories.newLandRouteNodeBlock);

    public static final RegistryObject<Block> WATER_ROUTE_NODE =
            BLOCKS.register("water_route_node", BlockFactories.newWaterRouteNodeBlock);
}
