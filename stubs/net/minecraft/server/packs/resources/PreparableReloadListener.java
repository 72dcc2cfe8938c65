// Stand-in for Minecraft 1.20.1 net.minecraft.server.packs.resources.PreparableReloadListener
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.util.profiling.ProfilerFiller;

/** Reads data on a reload: prepares on the background executor, waits at the barrier, then applies. */
public interface PreparableReloadListener {
    /** reload */
    CompletableFuture<Void> m_5540_(PreparationBarrier barrier, ResourceManager resourceManager,
            ProfilerFiller preparationsProfiler, ProfilerFiller reloadProfiler, Executor backgroundExecutor,
            Executor gameExecutor);

    interface PreparationBarrier {
        /** wait: the future of the prepared value, done once every listener has prepared. */
        <T> CompletableFuture<T> m_6769_(T value);
    }
}
