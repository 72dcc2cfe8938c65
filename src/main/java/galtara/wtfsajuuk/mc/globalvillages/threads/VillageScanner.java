/*
 * Starts a village rescan in the background by handing a new VillageScanTask to the shared
 * four-thread "VillageScanner" pool without waiting; if the calling thread is interrupted, no scan
 * is queued.
 */
package galtara.wtfsajuuk.mc.globalvillages.threads;

import net.minecraft.server.level.ServerLevel;

import galtara.wtfsajuuk.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;

public class VillageScanner
{
  private VillageScanner() {}

  public static void scanVillage(ServerLevel level, VillageCenterBlockEntity villageCenter,
                                 VillageData data)
  {
    var scanner = GVScanner.get("VillageScanner", 4);
    var task = new VillageScanTask(level, villageCenter, data);
    scanner.submit(task);
  }
}
