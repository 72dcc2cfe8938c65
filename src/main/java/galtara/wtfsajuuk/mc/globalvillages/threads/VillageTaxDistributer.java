/*
 * Gathers tax distribution tasks in one static list, then runs them together on the shared
 * four-thread pool and waits for them. Running does not empty the list, so tasks run again unless
 * clearTasks is called between rounds.
 */
package galtara.wtfsajuuk.mc.globalvillages.threads;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class VillageTaxDistributer
{
  private VillageTaxDistributer() {}

  private static final List<Callable<VillageTaxDistributionTask>> tasks = new ArrayList<>();

  public static void clearTasks()
  {
    tasks.clear();
  }

  public static void addTask(VillageTaxDistributionTask task)
  {
    tasks.add(task);
  }

  public static List<Future<VillageTaxDistributionTask>> runDistributions()
      throws InterruptedException
  {
    var scanner = GVScanner.get("VillageTaxDistributer", 4);
    return scanner.invokeAll(tasks);
  }
}
