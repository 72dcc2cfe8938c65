/*
 * Holds suppliers that build the block entity types for the village center, land marketplace and
 * docks blocks. The block lookup sits inside each lambda, so registry entries are read only when a
 * supplier is called, not when this class loads.
 */
package galtara.wtfsajuuk.mc.globalvillages.block.entity;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;

import galtara.wtfsajuuk.mc.globalvillages.registries.GVBlocks;

public class BlockEntityFactories {
    public static final Supplier<BlockEntityType<VillageCenterBlockEntity>> newVillageCenterBlockEntity = () -> BlockEntityType.Builder.m_155273_(VillageCenterBlockEntity::new, GVBlocks.VILLAGE_CENTER.get()).m_58966_(null);
    public static final Supplier<BlockEntityType<LandMarketplaceBlockEntity>> newLandMarketplaceBlockEntity = () -> BlockEntityType.Builder.m_155273_(LandMarketplaceBlockEntity::new, GVBlocks.LAND_MARKET_PLACE.get()).m_58966_(null);
    public static final Supplier<BlockEntityType<DocksBlockEntity>> newDocksBlockEntity = () -> BlockEntityType.Builder.m_155273_(DocksBlockEntity::new, GVBlocks.DOCKS.get()).m_58966_(null);
}
