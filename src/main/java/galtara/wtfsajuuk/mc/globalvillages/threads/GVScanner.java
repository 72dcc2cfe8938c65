/*
 * Keeps one fixed-size thread pool per name in a static map, so every caller asking for the same
 * name shares a pool and its threads. Pools are created lazily by get, and submit and invokeAll
 * quietly skip the work when the calling thread is already interrupted. shutdownScanners stops
 * each pool on its own new thread and then empties the map, so a later get builds a fresh pool.
 */
package galtara.wtfsajuuk.mc.globalvillages.threads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import lombok.val;

import galtara.wtfsajuuk.mc.globalvillages.GVLogger;

public class GVScanner
{
  private static Map<String, GVScanner> scanners = new HashMap<>();
  private final ExecutorService executor;
  private final String name;

  public static synchronized GVScanner get(String className, int threadCount)
  {
    // The thread count only matters the first time a name is seen; later calls with another count
    // get the existing pool unchanged.
    return scanners.computeIfAbsent(className, name -> new GVScanner(name, threadCount));
  }

  public static synchronized void shutdownScanners()
  {
    for(val entry : scanners.entrySet())
    {
      GVLogger.debug("Shutting down scanner '%s'", entry.getKey());
      // Each pool's shutdown can wait up to nine seconds, so it runs on a separate thread and the
      // caller returns at once.
      val t = new Thread(() -> entry.getValue().shutdown());
      t.start();
    }
    scanners = new HashMap<>();
  }

  private GVScanner(String name, int threadCount)
  {
    executor = Executors.newFixedThreadPool(threadCount);
    this.name = name;
  }

  public Future<?> submit(Runnable task)
  {
    // Callers must handle a null result, which means the task was never queued.
    if(!Thread.currentThread().isInterrupted())
    {
      return executor.submit(task);
    }
    else
    {
      return null;
    }
  }

  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
      throws InterruptedException
  {
    if(!Thread.currentThread().isInterrupted())
    {
      return executor.invokeAll(tasks);
    }
    else
    {
      // An empty list stands for "nothing ran", so loops over the result simply do nothing.
      return new ArrayList<>();
    }
  }

  private void shutdown()
  {
    GVLogger.debug("Shutting down scanner '%s'", name);
    executor.shutdown();
    try
    {
      // Waits up to three times three seconds, calling shutdownNow after every wait that times
      // out.
      for(int i = 0; i < 3; i++)
      {
        if(!executor.awaitTermination(3, TimeUnit.SECONDS))
        {
          GVLogger.debug("Waiting for scanner '%s' to shut down...", name);
          executor.shutdownNow();
        }
      }
      Thread.currentThread().interrupt();
    }
    catch(InterruptedException ie)
    {
      GVLogger.error("Shutdown throw InterruptedException");
      Thread.currentThread().interrupt();
    }
  }
}
