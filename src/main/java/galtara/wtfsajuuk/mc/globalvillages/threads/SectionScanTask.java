/*
 * Counts what lies in one box of block positions around a village center: beds, doors and every
 * scanned position, plus crops and berry bushes grouped by block id. It also remembers where a
 * waystone block was found. call runs on a pool thread, clears the counters, checks for an
 * interrupt before each block and returns itself, so the Future's result is read back through the
 * getters. The center position is always left out of every count.
 */
package galtara.wtfsajuuk.mc.globalvillages.threads;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.Callable;

import lombok.Getter;
import lombok.val;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;

import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.RuntimeInterruptedException;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVIdHelper;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVModHelper;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVTimeHelper;
import galtara.wtfsajuuk.mc.globalvillages.savedata.FarmlandData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;

public class SectionScanTask implements Callable<SectionScanTask>
{
  private final ServerLevel level;
  private final BlockPos centerPos;
  private final BlockPos start;
  private final BlockPos end;

  /**
   * Counts every scanned position except the center, air included, so it measures the box rather
   * than the buildings.
   */
  @Getter
  private int totalBlocks;
  @Getter
  private int beds;
  @Getter
  private int doors;
  /**
   * Replaced with a new map at the start of each call, so counts never carry over between runs.
   */
  private FarmlandData farmland = new FarmlandData();

  /**
   * If several waystones are in the box, the last one met in scan order is kept.
   */
  @Getter
  private BlockPos waystoneBlock;

  /**
   * Returns the farmland map built by the last call, or an empty one if call never ran past its
   * interrupt check.
   */
  public Map<String, Integer> getFarmland()
  {
    return farmland;
  }

  public SectionScanTask(ServerLevel level, BlockPos centerPos, BlockPos start, BlockPos end)
  {
    this.level = level;
    this.centerPos = centerPos;
    this.start = start;
    this.end = end;
  }

  public boolean isForVillage(VillageData data)
  {
    return this.centerPos.equals(data.getPos());
  }

  @Override
  public SectionScanTask call()
  {
    GVLogger.info("Section scanning task started");

    if(!Thread.currentThread().isInterrupted())
    {
      val startTime = LocalDateTime.now();
      beds = 0;
      doors = 0;
      totalBlocks = 0;
      farmland = new FarmlandData();
      try
      {
        // An interrupt inside scanBlock throws RuntimeInterruptedException, which ends this loop
        // early and leaves the counts partial.
        BlockPos.m_121990_(this.start, this.end).forEach(this::scanBlock);
        val time = GVTimeHelper.getTimeString(startTime, LocalDateTime.now());
        GVLogger.info("Section scanning task ended in %s", time);
      }
      catch(RuntimeInterruptedException e)
      {
        GVLogger.info("Section scanning task interupted");
        // Sets the interrupt flag again so the pool thread and any later checks still see the
        // cancellation.
        Thread.currentThread().interrupt();
      }
    }
    else
    {
      GVLogger.info("Section scanning interrupted");
    }
    // Returns this even after an interrupt, so callers may receive partial counts.
    return this;
  }

  private void scanBlock(BlockPos pos) throws RuntimeInterruptedException
  {
    // Checked for each block so a cancellation takes effect within one block instead of after the
    // whole box.
    if(Thread.currentThread().isInterrupted())
    {
      throw new RuntimeInterruptedException();
    }

    if(!pos.equals(centerPos))
    {
      this.totalBlocks++;
      val state = this.level.m_8055_(pos);
      val block = state.m_60734_();
      if(GVIdHelper.isNotAir(block))
      {
        this.proccessBlock(block, pos);
      }
    }
  }

  private void proccessBlock(Block block, BlockPos pos)
  {
    // Branch order decides the category: a bed, door or farm block is never checked as a bush, and
    // only blocks matching none of the first four branches are tested for a waystone.
    if(block instanceof BedBlock)
    {
      this.beds++;
    }
    else if(block instanceof DoorBlock)
    {
      this.doors++;
    }
    else if(block instanceof FarmBlock)
    {
      // The crop standing on the farm block is counted, not the farm block itself; bushes are
      // skipped here because the bush branch counts them when their own position is scanned.
      val blockAboveState = this.level.m_8055_(pos.m_7918_(0, 1, 0));
      if(blockAboveState != null
          && GVIdHelper.isNotAir(blockAboveState)
          && !this.isFarmableBush(blockAboveState))
      {
        this.farmland.addFarmlandBlock(GVIdHelper.blockId(blockAboveState));
      }
    }
    else if(this.isFarmableBush(block))
    {
      this.farmland.addFarmlandBlock(GVIdHelper.blockId(block));
    }
    else
    {
      this.waystoneCheck(block, pos);
    }
  }

  private boolean isFarmableBush(BlockState blockState)
  {
    return this.isFarmableBush(blockState.m_60734_());
  }

  private boolean isFarmableBush(Block block)
  {
    return block instanceof SweetBerryBushBlock
        || GVModHelper.isVineryGrapeBushBlock(block)
        || GVModHelper.isSourceBerryBushBlock(block);
  }

  private boolean waystoneCheck(Block block, BlockPos pos)
  {
    if(GVModHelper.isWaystoneBlock(block))
    {
      this.waystoneBlock = pos.m_7949_();
      return true;
    }
    return false;
  }
}
