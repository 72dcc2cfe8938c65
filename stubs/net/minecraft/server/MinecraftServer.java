// Stand-in for Minecraft 1.20.1 net.minecraft.server.MinecraftServer
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The server: one overworld saved under &lt;runDir&gt;/world, its players, and the queue of tasks other
 * threads hand to the server thread (the thread that calls tick()).
 */
public class MinecraftServer extends BlockableEventLoop<Runnable> {
    private static final String LEVEL_FILE = "level.dat";

    private final Path worldDir;
    private final PlayerList playerList = new PlayerList();
    private final RegistryAccess registryAccess;
    private final ServerLevel overworld;

    private MinecraftServer(Path runDir) {
        super("Server");
        this.worldDir = runDir.resolve("world").toAbsolutePath().normalize();
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.f_256952_);
        biomes.register(Biomes.PLAINS, new Biome());
        biomes.register(Biomes.DESERT, new Biome());
        this.registryAccess = new RegistryAccess.ImmutableRegistryAccess(List.of(biomes));
        this.overworld = new ServerLevel(this, Level.f_46428_);
    }

    /**
     * Starts a server on runDir: vanilla content, the mods (ModLoader), the current server, the
     * reload listeners of AddReloadListenerEvent run over the data packs, then the overworld loaded
     * from its save and LevelEvent.Load.
     */
    public static MinecraftServer start(Path runDir) {
        Bootstrap.bootStrap();
        ModLoader.loadMods(runDir);
        MinecraftServer server = new MinecraftServer(runDir);
        ServerLifecycleHooks.setCurrentServer(server);
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        server.reload(event.getListeners(), MultiPackResourceManager.ofClassPathAndWorld(server.worldDir));
        server.overworld.load(server.worldDir.resolve(LEVEL_FILE));
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(server.overworld));
        return server;
    }

    /** Runs every listener (preparing on a background executor, applying on this thread) and waits for all. */
    private void reload(List<PreparableReloadListener> listeners, ResourceManager resourceManager) {
        // This barrier passes each value on at once; Minecraft's waits until every listener has
        // prepared.
        PreparableReloadListener.PreparationBarrier barrier = CompletableFuture::completedFuture;
        Executor background = ForkJoinPool.commonPool();
        List<CompletableFuture<Void>> futures = new ArrayList<>();
        for (PreparableReloadListener listener : listeners) {
            futures.add(listener.m_5540_(barrier, resourceManager, InactiveProfiler.INSTANCE, InactiveProfiler.INSTANCE,
                    background, this));
        }
        CompletableFuture<Void> all = CompletableFuture.allOf(futures.toArray(new CompletableFuture[0]));
        while (!all.isDone()) {
            runAllTasks();
            try {
                all.get(1, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                // keep running the tasks the listeners queued on this thread
            } catch (Exception e) {
                break;
            }
        }
        runAllTasks();
        all.join();
    }

    /** One tick of each level (LevelTickEvent START, time, block entities, END), then the queued tasks. */
    public void tick() {
        // Minecraft also posts ServerTickEvent START and END around the level ticks; this stub
        // posts only the level's.
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, overworld));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, overworld));
        runAllTasks();
    }

    /** LevelEvent.Save, the level saved, ServerStoppingEvent, and no current server any more. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Save(overworld));
        overworld.save(worldDir.resolve(LEVEL_FILE));
        // Posted after the save here; Minecraft posts ServerStoppingEvent before it saves the
        // levels.
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        ServerLifecycleHooks.setCurrentServer(null);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getWorldPath: the resource's path in &lt;runDir&gt;/world. */
    public Path m_129843_(LevelResource resource) {
        return worldDir.resolve(resource.getId()).normalize();
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
