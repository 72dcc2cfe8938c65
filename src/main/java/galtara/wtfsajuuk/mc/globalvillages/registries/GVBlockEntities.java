/*
 * Declares a deferred register for block entity types under the mod's id and adds three types to
 * it, each built by a supplier from BlockEntityFactories. The register must be attached to the mod
 * event bus so that these entries are created during registration. Until registration has run,
 * calling get on the RegistryObject fields fails.
 */
package galtara.wtfsajuuk.mc.globalvillages.registries;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import galtara.wtfsajuuk.mc.globalvillages.GlobalVillagesMod;
import galtara.wtfsajuuk.mc.globalvillages.block.entity.BlockEntityFactories;
import galtara.wtfsajuuk.mc.globalvillages.block.entity.DocksBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.block.entity.LandMarketplaceBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.block.entity.VillageCenterBlockEntity;

@Mod.EventBusSubscriber(modid = GlobalVillagesMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class GVBlockEntities {
    /**
     * Holds only static registry fields, so it is never instantiated.
     */
    private GVBlockEntities(){}

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, GlobalVillagesMod.MOD_ID);

    /**
     * The path is joined with the mod id to form the registry id. The same paths appear in
     * GVBlocks and GVItems, which are separate registries, so the ids do not clash.
     */
    public static final RegistryObject<BlockEntityType<VillageCenterBlockEntity>> VILLAGE_CENTER =
            BLOCK_ENTITY_TYPES.register("village_center", BlockEntityFactories.newVillageCenterBlockEntity);
    public static final RegistryObject<BlockEntityType<LandMarketplaceBlockEntity>> LAND_MARKET_PLACE =
            BLOCK_ENTITY_TYPES.register("land_marketplace", BlockEntityFactories.newLandMarketplaceBlockEntity);
    public static final RegistryObject<BlockEntityType<DocksBlockEntity>> DOCKS =
            BLOCK_ENTITY_TYPES.register("docks", BlockEntityFactories.newDocksBlockEntity);

}
