/*
 * Registers one creative tab under the mod's id, ordered after the vanilla tab it names. The tab's
 * icon is a stack of the village center item. Its contents list the eight items from GVItems. All
 * lookups are inside lambdas, so they run only when the tab is built, after the items have been
 * registered.
 */
package galtara.wtfsajuuk.mc.globalvillages.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import galtara.wtfsajuuk.mc.globalvillages.GlobalVillagesMod;

@Mod.EventBusSubscriber(modid = GlobalVillagesMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class GVTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, GlobalVillagesMod.MOD_ID);

    /**
     * The registry path here contains a dot, unlike the paths in the other registers.
     */
    public static final RegistryObject<CreativeModeTab> GLOBAL_VILLAGES_TAB = TABS.register("itemgroup.globalvillages",
            () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.f_256797_)
                    .m_257737_(() -> GVItems.VILLAGE_CENTER.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        // Items appear in the tab in the order of these calls, so the village
                        // center comes first.
                        output.m_246326_(GVItems.VILLAGE_CENTER.get());
                        output.m_246326_(GVItems.LAND_MARKET_PLACE.get());
                        output.m_246326_(GVItems.DOCKS.get());
                        output.m_246326_(GVItems.LAND_ROUTE_NODE.get());
                        output.m_246326_(GVItems.WATER_ROUTE_NODE.get());
                        output.m_246326_(GVItems.LAND_SURVEYORS_STAFF.get());
                        output.m_246326_(GVItems.WATER_NAVIGATORS_COMPASS.get());
                        // Any item added to GVItems is missing from this tab until a line like
                        // this one is added.
                        output.m_246326_(GVItems.CONNECTION_DISRUPTOR.get());
                    })
                    .m_257652_());
}
