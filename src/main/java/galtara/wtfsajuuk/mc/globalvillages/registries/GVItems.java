/*
 * Declares a deferred register for items under the mod's id and adds eight items to it, each built
 * by a supplier from ItemFactories. GVTabs reads these fields to fill its creative tab, so any
 * item added here also needs an entry there if it should appear in the tab.
 */
package galtara.wtfsajuuk.mc.globalvillages.registries;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import galtara.wtfsajuuk.mc.globalvillages.GlobalVillagesMod;
import galtara.wtfsajuuk.mc.globalvillages.item.ItemFactories;

@Mod.EventBusSubscriber(modid = GlobalVillagesMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class GVItems
{
    /**
     * Holds only static registry fields, so it is never instantiated.
     */
    private GVItems() {}

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, GlobalVillagesMod.MOD_ID);

    public static final RegistryObject<Item> VILLAGE_CENTER =
            ITEMS.register("village_center", ItemFactories.newVillageCenterItem);

    public static final RegistryObject<Item> LAND_MARKET_PLACE =
            ITEMS.register("land_marketplace", ItemFactories.newLandMarketplaceItem);

    public static final RegistryObject<Item> DOCKS =
            ITEMS.register("docks", ItemFactories.newDocksItem);

    /**
     * Typed as BlockItem, unlike the Item fields above, so callers get a BlockItem without a cast.
     */
    public static final RegistryObject<BlockItem> LAND_ROUTE_NODE =
            ITEMS.register("land_route_node", ItemFactories.newLandRouteNodeItem);

    public static final RegistryObject<BlockItem> WATER_ROUTE_NODE =
            ITEMS.register("water_route_node", ItemFactories.newWaterRouteNodeItem);

    /**
     * The registry path differs from the field name. Other code and resources refer to the item by
     * the path.
     */
    public static final RegistryObject<Item> LAND_SURVEYORS_STAFF =
            ITEMS.register("land_surveyor_staff", ItemFactories.newLandSurveyorStaffItem);

    public static final RegistryObject<Item> WATER_NAVIGATORS_COMPASS =
            ITEMS.register("water_navigator_compass", ItemFactories.newWaterNavigatorCompass);

    public static final RegistryObject<Item> CONNECTION_DISRUPTOR =
            ITEMS.register("connection_disruptor", ItemFactories.newConnectionDisruptor);
}
