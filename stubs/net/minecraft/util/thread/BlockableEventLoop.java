// Stand-in for Minecraft 1.20.1 net.minecraft.util.thread.BlockableEventLoop
package net.minecraft.util.thread;

import com.mojang.logging.LogUtils;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import org.slf4j.Logger;

/** A task queue any thread may add to; its owner runs the tasks on its own thread with runAllTasks. */
public abstract class BlockableEventLoop<R extends Runnable> implements Executor {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final String name;
    private final Queue<Runnable> pendingRunnables = new ConcurrentLinkedQueue<>();

    protected BlockableEventLoop(String name) {
        this.name = name;
    }

    /** Queues the task; it runs at the owner's next runAllTasks. */
    @Override
    public void execute(Runnable task) {
        // Queued even from the owner thread; Minecraft's runs those at once.
        pendingRunnables.add(task);
    }

    /** Runs, on the caller's thread, every queued task, including those queued meanwhile. */
    public void runAllTasks() {
        Runnable task;
        while ((task = pendingRunnables.poll()) != null) {
            try {
                task.run();
            } catch (Exception e) {
                LOGGER.error("Error executing task on {}", name, e);
            }
        }
    }
}
