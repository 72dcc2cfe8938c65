/*
 * Rescans the cube of blocks around a village center off the server thread. The cube is split into
 * eight boxes that SectionScanner scans in parallel, and their counts are summed into a throwaway
 * VillageData. Two jobs are then queued on the server work queue in order: copying the totals into
 * the live village data, and calling onScanComplete with this task. The waystone position found by
 * the sections is read back from here through its getter.
 */
package galtara.wtfsajuuk.mc.globalvillages.threads;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import lombok.Getter;
import lombok.val;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.util.LogicalSidedProvider;
import net.minecraftforge.fml.LogicalSide;

import galtara.wtfsajuuk.mc.globalvillages.Config;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVTimeHelper;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVTranslationHelper;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;

public class VillageScanTask implements Runnable
{
  private final ServerLevel level;
  private final VillageCenterBlockEntity villageCenter;
  @Getter
  private VillageData villageData;
  @Getter
  private List<BlockPos> entityBlocks;
  @Getter
  private BlockPos waystoneBlock;

  public VillageScanTask(ServerLevel level, VillageCenterBlockEntity villageCenter,
                         VillageData data)
  {
    this.level = level;
    this.villageCenter = villageCenter;
    this.villageData = data;
  }

  @Override
  public void run()
  {
    try
    {
      val startTime = LocalDateTime.now();
      GVLogger.info("Village scanning task started");
      // The radius from the config sets the cube's half-width on each axis.
      val radius = Config.villageSize;
      GVLogger.debug("radius: %d", radius);
      val villageCenterId = villageCenter.getStringId();
      GVLogger.debug("villageCenterId: %s", villageCenterId);
      val owner = villageCenter.getOwner().toString();
      GVLogger.debug("owner: %s", owner);
      val centerPos = villageCenter.m_58899_();
      GVLogger.debug("centerPos: %s", centerPos);
      villageData.setName(GVTranslationHelper.getTranslatedText(villageCenter.m_7770_()));
      GVLogger.debug("name: %s", villageData.getName());
      // Returns normally even if the thread was interrupted, so onScanComplete below is still
      // queued in that case.
      scanBlocks(radius, centerPos);

      val time = GVTimeHelper.getTimeString(startTime, LocalDateTime.now());
      GVLogger.info("Village scanning ended in %s", time);
      // Force back to the main thread to add results
      LogicalSidedProvider.WORKQUEUE.get(LogicalSide.SERVER)
          .execute(() -> villageCenter.onScanComplete(this));
    }
    catch(InterruptedException e)
    {
      // Raised by invokeAll when this thread is interrupted while it waits for the sections.
      GVLogger.error("Village scan interupted: " + e.getMessage());
      Thread.currentThread().interrupt();
    }
    catch(Exception e)
    {
      // Any failure before the final execute means onScanComplete is never queued for this scan.
      GVLogger.error("Village scan failed: " + e.getMessage(), e);
    }
  }

  /**
   * Each axis is split into a low side from -radius to -1 and a high side from 0 to radius,
   * measured from the center; the eight combinations give one box per octant, so no two boxes
   * share a position. With radius 3 the x sides are -3..-1 and 0..3. The center lies in the last
   * box, where SectionScanTask skips it.
   */
  private List<Callable<SectionScanTask>> getScanSections(int radius, BlockPos centerPos)
  {
    List<Callable<SectionScanTask>> tasks = new ArrayList<>(8);
    tasks.add(
        new SectionScanTask(this.level, centerPos, centerPos.m_7918_(-radius, -radius, -radius),
                            centerPos.m_7918_(-1, -1, -1)));
    tasks.add(
        new SectionScanTask(this.level, centerPos, centerPos.m_7918_(0, -radius, -radius),
                            centerPos.m_7918_(radius, -1, -1)));
    tasks.add(
        new SectionScanTask(this.level, centerPos, centerPos.m_7918_(-radius, -radius, 0),
                            centerPos.m_7918_(-1, -1, radius)));
    tasks.add(
        new SectionScanTask(this.level, centerPos, centerPos.m_7918_(0, -radius, 0),
                            centerPos.m_7918_(radius, -1, radius)));
    tasks.add(
        new SectionScanTask(this.level, centerPos, centerPos.m_7918_(-radius, 0, -radius),
                            centerPos.m_7918_(-1, radius, -1)));
    tasks.add(
        new SectionScanTask(this.level, centerPos, centerPos.m_7918_(0, 0, -radius),
                            centerPos.m_7918_(radius, radius, -1)));
    tasks.add(
        new SectionScanTask(this.level, centerPos, centerPos.m_7918_(-radius, 0, 0),
                            centerPos.m_7918_(-1, radius, radius)));
    tasks.add(
        new SectionScanTask(this.level, centerPos, centerPos.m_7918_(0, 0, 0),
                            centerPos.m_7918_(radius, radius, radius)));
    return tasks;
  }

  private void scanBlocks(int radius, BlockPos centerPos) throws InterruptedException
  {
    val tasks = this.getScanSections(radius, centerPos);

    // Returning here queues no update, and the live counts stay as they were.
    if(Thread.currentThread().isInterrupted())
    {
      return;
    }

    // Sums go into a copy with the same id, owner and position, so the live data is never touched
    // from this worker thread, and the position lets isForVillage match.
    var tmpData = new VillageData(villageData.getVillageId(), villageData.getOwnerId(),
                                  villageData.getPos());
    tmpData.resetBlockCounts();

    // Blocks until all eight sections finish, or returns an empty list if this thread is
    // interrupted.
    val futures = SectionScanner.scanSectionTask(tasks);
    for(val future : futures)
    {
      // Breaking out skips the remaining sections, but the update below still runs with the
      // partial totals.
      if(Thread.currentThread().isInterrupted())
      {
        break;
      }

      try
      {
        // The future is already done after invokeAll, so get does not wait; an ExecutionException
        // means that section threw and its counts are left out.
        val task = future.get();
        onSectionScanCompleted(tmpData, task);
      }
      catch(ExecutionException e)
      {
        GVLogger.error("Village scan failed: " + e.getMessage(), e);
      }
    }

    // The live village data is read and saved on the server thread, so the totals go into it
    // there, ahead of the onScanComplete call that run() queues next.
    LogicalSidedProvider.WORKQUEUE.get(LogicalSide.SERVER).execute(() -> {
      // Resetting first makes the new totals replace the previous scan's instead of adding to
      // them.
      this.villageData.resetBlockCounts();
      // Beds and doors span two blocks each
      this.villageData.setNumberOfBeds(tmpData.getNumberOfBeds() / 2);
      this.villageData.setNumberOfDoors(tmpData.getNumberOfDoors() / 2);
      this.villageData.addTotalBlocks(tmpData.getTotalBlocks());
      if(!tmpData.getFarmland().isEmpty())
      {
        this.villageData.addAll(tmpData.getFarmland());
      }
    });
  }

  private void onSectionScanCompleted(VillageData tmpData, SectionScanTask task)
  {
    // A section only counts when its center equals the village's stored position.
    if(task.isForVillage(tmpData))
    {
      tmpData.addBeds(task.getBeds());
      tmpData.addDoors(task.getDoors());
      tmpData.addTotalBlocks(task.getTotalBlocks());
      if(!task.getFarmland().isEmpty())
      {
        tmpData.addAll(task.getFarmland());
      }
      // A later section in list order overrides a waystone found by an earlier one.
      if(task.getWaystoneBlock() != null)
      {
        this.waystoneBlock = task.getWaystoneBlock();
      }
    }
  }
}
