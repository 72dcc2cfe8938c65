package galtara.wtfsajuuk.mc.globalvillages.listener;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

import galtara.wtfsajuuk.mc.globalvillages.ActiveMods;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.datapack.managers.ADataManager;
import galtara.wtfsajuuk.mc.globalvillages.datapack.managers.GVDataManagers;

/**
 * Hooks data pack loading and lets every registered data manager load its data.
 */
public class DataPackReloadListener implements PreparableReloadListener {

    /**
     * Loads the data of all data managers in the preparation stage, on the background executor.
     * @param preprationBarrier
     * @param resourceManager
     * @param prepProfiler
     * @param applyProfiler
     * @param backgroundExecutor
     * @param gameExecutor
     * @return
     */
    @Override
    public CompletableFuture<Void> m_5540_(PreparableReloadListener.PreparationBarrier preprationBarrier, ResourceManager resourceManager, ProfilerFiller prepProfiler, ProfilerFiller applyProfiler, Executor backgroundExecutor, Executor gameExecutor) {
        // Loading runs on the background executor so data managers never block the game thread;
        // the barrier then holds the apply stage until every listener has prepared.
        return CompletableFuture.supplyAsync(() -> {

            ActiveMods.updateActiveMods();
            GVLogger.info("Starting datapack reload");
            GVLogger.debug("Available name spaces: %s", resourceManager.m_7187_());
            // Managers load in the order of GVDataManagers.MANAGERS, so a manager that reads
            // another's data must come after it in that list.
            for (ADataManager<?> manager : GVDataManagers.MANAGERS) {
                manager.loadData(resourceManager);
            }
            // The namespace set is only a value to pass through the barrier; nothing after it
            // reads it.
            return resourceManager.m_7187_();
        }, backgroundExecutor).thenCompose(preprationBarrier::m_6769_).thenRun(() -> {
            // Logged only after the barrier completes, so it marks the end of the whole reload,
            // not just this listener's preparation.
            GVLogger.info("Done reloading datapack");
        });
    }
}
