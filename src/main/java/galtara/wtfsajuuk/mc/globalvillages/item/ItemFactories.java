/*
 * Holds suppliers that each build a new item when called: three plain BlockItems, two
 * NoPlaceBlockItems for the route nodes, and the three route tools by constructor reference.
 * GVBlocks entries are read with get() only when a supplier runs, not when this class loads.
 */
package galtara.wtfsajuuk.mc.globalvillages.item;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

import galtara.wtfsajuuk.mc.globalvillages.registries.GVBlocks;

public class ItemFactories {
	/**
	 * Private, so the class is only used through its static fields.
	 */
	private ItemFactories() {
	}

	public static final Supplier<BlockItem> newVillageCenterItem = () -> new BlockItem(
			GVBlocks.VILLAGE_CENTER.get(), new Item.Properties());

	public static final Supplier<BlockItem> newLandMarketplaceItem = () -> new BlockItem(
			GVBlocks.LAND_MARKET_PLACE.get(), new Item.Properties());

	public static final Supplier<BlockItem> newDocksItem = () -> new BlockItem(
			GVBlocks.DOCKS.get(), new Item.Properties());

	public static final Supplier<BlockItem> newLandRouteNodeItem = () -> new NoPlaceBlockItem(
			GVBlocks.LAND_ROUTE_NODE.get(), new Item.Properties());

	public static final Supplier<BlockItem> newWaterRouteNodeItem = () -> new NoPlaceBlockItem(
			GVBlocks.WATER_ROUTE_NODE.get(), new Item.Properties());

	public static final Supplier<Item> newLandSurveyorStaffItem = LandSurveyorStaff::new;

	public static final Supplier<Item> newWaterNavigatorCompass = WaterNavigatorCompass::new;

	public static final Supplier<Item> newConnectionDisruptor = ConnectionDisruptor::new;

}
