package galtara.wtfsajuuk.mc.globalvillages.client;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import galtara.wtfsajuuk.mc.globalvillages.GlobalVillagesMod;
import galtara.wtfsajuuk.mc.globalvillages.client.gui.screens.VillageCenterContainerScreen;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVMenuTypes;

/**
 * Client-only setup: ties each menu type to the screen the client opens for it.
 */
@Mod.EventBusSubscriber(modid = GlobalVillagesMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GVClientSetup {

	/**
	 * Holds only a static event handler and is never instantiated.
	 */
	private GVClientSetup() {
	}

	/**
	 * Enqueued because the screen registry is not thread-safe and setup events may run in
	 * parallel.
	 */
	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		// Each time the client opens a village overview menu, it builds a
		// VillageCenterContainerScreen from the menu, the player's inventory and the title.
		event.enqueueWork(() -> MenuScreens.m_96206_(GVMenuTypes.VILLAGE_CENTER_GUI_CONTAINER.get(),
				VillageCenterContainerScreen::new));
	}
}
