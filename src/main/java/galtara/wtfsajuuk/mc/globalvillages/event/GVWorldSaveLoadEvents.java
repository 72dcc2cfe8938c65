/*
 * Ties the mod's saved village data to the server level lifecycle on the Forge event bus. When a
 * server level loads, the data for its dimension is loaded first and then validated against that
 * level. Each later save of the level only logs and validates again. Server stopping shuts the
 * scanners down. The instanceof checks skip client levels.
 */
package galtara.wtfsajuuk.mc.globalvillages.event;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.GlobalVillagesMod;
import galtara.wtfsajuuk.mc.globalvillages.savedata.GlobalVillageSaveHandler;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageDataManager;
import galtara.wtfsajuuk.mc.globalvillages.threads.GVScanner;

@Mod.EventBusSubscriber(modid = GlobalVillagesMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GVWorldSaveLoadEvents {
    private GVWorldSaveLoadEvents() {
    }

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            // The dimension key is used both for the log and as the key under which saved data is
            // loaded.
            GVLogger.info("Loading global villager data for: " + serverLevel.m_46472_());
            GlobalVillageSaveHandler.load(serverLevel.m_46472_());
            // Runs after load so validation works on the data just read for this dimension.
            VillageDataManager.validate(serverLevel);
        }
    }

    @SubscribeEvent
    public static void onLevelSave(LevelEvent.Save event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            GVLogger.info("Saving global villager data for dimension: " + serverLevel.m_46472_());
            // The save hook calls only validate; the save handler used on load is not called here.
            VillageDataManager.validate(serverLevel);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        GVLogger.debug("Server shutting down canceling all running tasks.");
        // Fires once per server stop, not once per level, so all scanners are shut down together.
        GVScanner.shutdownScanners();
    }
}
