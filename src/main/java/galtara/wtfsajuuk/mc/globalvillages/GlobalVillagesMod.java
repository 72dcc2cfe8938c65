package galtara.wtfsajuuk.mc.globalvillages;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import galtara.wtfsajuuk.mc.globalvillages.event.GVWorldSaveLoadEvents;
import galtara.wtfsajuuk.mc.globalvillages.event.GVWorldTickEvent;
import galtara.wtfsajuuk.mc.globalvillages.listener.DataPackReloadListener;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVBlockEntities;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVBlocks;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVItems;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVMenuTypes;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVNetwork;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVTabs;

// The value here should match an entry in the META-INF/mods.toml file
@Mod(GlobalVillagesMod.MOD_ID)
public class GlobalVillagesMod {
    // Define mod id in a common place for everything to reference
    public static final String MOD_ID = "globalvillages";

    /**
     * Construction wires the mod-bus listeners, the deferred registers, the game-bus handlers and
     * the common config before the mod bus fires its setup events.
     */
    public GlobalVillagesMod() {
	IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
	bus.addListener(this::commonSetup);

	// Register deferred registers
	GVBlocks.BLOCKS.register(bus);
	// Each deferred register has to be attached to the mod bus here, or its entries are never
	// added to the game registries.
	GVBlockEntities.BLOCK_ENTITY_TYPES.register(bus);
	GVItems.ITEMS.register(bus);
	GVTabs.TABS.register(bus);
	GVMenuTypes.CONTAINERS.register(bus);

	// Register ourselves and our event handlers for server and other game events
	MinecraftForge.EVENT_BUS.register(GVWorldSaveLoadEvents.class);
	MinecraftForge.EVENT_BUS.register(GVWorldTickEvent.class);
	// Registering the instance subscribes only its non-static annotated handlers. The reload
	// listener is added separately in common setup.
	MinecraftForge.EVENT_BUS.register(this);

	ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
	// Initialize networking messages
	GVNetwork.init();

	// The reload hook is subscribed from enqueued work, so it runs after setup instead of at
	// construction.
	event.enqueueWork(() -> {
	    MinecraftForge.EVENT_BUS.addListener(this::onAddReloadListener);
	});
    }

    // Register our datapack reload listeners here
    private void onAddReloadListener(AddReloadListenerEvent event) {
	event.addListener(new DataPackReloadListener());
    }
}
