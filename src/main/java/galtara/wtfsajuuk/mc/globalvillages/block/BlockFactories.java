/*
 * Holds one constructor reference per custom block type as a Supplier, so each get() call builds a
 * new, separate block instance with that class's fixed properties.
 */
package galtara.wtfsajuuk.mc.globalvillages.block;

import java.util.function.Supplier;

public class BlockFactories {
	
	public static final Supplier<VillageCenterBlock> newVillageCenterBlock = VillageCenterBlock::new;
	public static final Supplier<LandMarketplaceBlock> newLandMarketplaceBlock = LandMarketplaceBlock::new;
	public static final Supplier<DocksBlock> newDocksBlock = DocksBlock::new;
	public static final Supplier<LandRouteNodeBlock> newLandRouteNodeBlock = LandRouteNodeBlock::new;
	public static final Supplier<WaterRouteNodeBlock> newWaterRouteNodeBlock = WaterRouteNodeBlock::new;
	
}
