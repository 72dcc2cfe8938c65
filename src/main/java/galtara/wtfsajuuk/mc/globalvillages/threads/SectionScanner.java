/*
 * Runs section scan tasks on the shared four-thread "SectionScanner" pool and waits for all of
 * them, returning their futures in task order, or an empty list if the caller is interrupted.
 */
package galtara.wtfsajuuk.mc.globalvillages.threads;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class SectionScanner
{
  private SectionScanner() {}

  public static List<Future<SectionScanTask>> scanSectionTask(
      List<Callable<SectionScanTask>> tasks)
      throws InterruptedException
  {
    var scanner = GVScanner.get("SectionScanner", 4);
    return scanner.invokeAll(tasks);
  }
}
