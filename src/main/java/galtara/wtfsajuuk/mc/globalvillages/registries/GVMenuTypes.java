/*
 * Declares a deferred register for menu types under the mod's id and adds two of them, each built
 * by a supplier from GuiContainerFactories. The fields give typed access to the menu types once
 * registration has run.
 */
package galtara.wtfsajuuk.mc.globalvillages.registries;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import galtara.wtfsajuuk.mc.globalvillages.GlobalVillagesMod;
import galtara.wtfsajuuk.mc.globalvillages.client.gui.containers.GuiContainerFactories;
import galtara.wtfsajuuk.mc.globalvillages.client.gui.containers.TradeConfigContainer;
import galtara.wtfsajuuk.mc.globalvillages.client.gui.containers.VillageCenterGuiContainer;

@Mod.EventBusSubscriber(modid = GlobalVillagesMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class GVMenuTypes {

    /**
     * Holds only static registry fields, so it is never instantiated.
     */
    private GVMenuTypes() {}

    /**
     * Despite the field name, this register holds menu types, keyed by the paths given below.
     */
    public static final DeferredRegister<MenuType<?>> CONTAINERS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, GlobalVillagesMod.MOD_ID);

    public static final RegistryObject<MenuType<VillageCenterGuiContainer>> VILLAGE_CENTER_GUI_CONTAINER =
            CONTAINERS.register("village_center_gui_container", GuiContainerFactories.newVillageCenterGuiContainer);

    public static final RegistryObject<MenuType<TradeConfigContainer>> TRADE_CONFIG_GUI_CONTAINER =


            CONTAINERS.register("trade_config_gui_container", GuiContainerFactories.newTradeConfigContainer);

}
