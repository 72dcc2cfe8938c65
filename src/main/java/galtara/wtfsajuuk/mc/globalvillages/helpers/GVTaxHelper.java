/*
 * Runs one round of village tax for a server level. Villages recorded for the level's dimension
 * become distribution tasks run through VillageTaxDistributer, and their results are applied back
 * on the calling thread. processTax fixes the order: clear, schedule, run, apply. Each finished
 * task sends its alerts to the village owner, puts its items into the village center, buffers what
 * does not fit, and saves that village's data.
 */
package galtara.wtfsajuuk.mc.globalvillages.helpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import galtara.wtfsajuuk.mc.globalvillages.Config;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.GVMessageUtils;
import galtara.wtfsajuuk.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItemData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.GlobalVillageSaveHandler;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageDataManager;
import galtara.wtfsajuuk.mc.globalvillages.threads.VillageTaxDistributer;
import galtara.wtfsajuuk.mc.globalvillages.threads.VillageTaxDistributionTask;

public class GVTaxHelper {
    private GVTaxHelper() {
    }

    public static void processTax(ServerLevel level) {
        Collection<VillageData> villageDataList = VillageDataManager.getVillageDataList(level.m_46472_());
        if (villageDataList.isEmpty()) {
            GVLogger.debug("No village data found for: %s", level.m_46472_().toString());
            return;
        }

        // The distributer's task list is cleared before this call's tasks are added. Results are
        // read only after all tasks are queued.
        VillageTaxDistributer.clearTasks();
        scheduleTaxTasks(level, villageDataList);
        processCompletedTasks(level);
    }

    private static void scheduleTaxTasks(ServerLevel level, Collection<VillageData> villageDataList) {
        // Ids handled in this pass. Because this is a List, each contains check scans it linearly.
        List<String> processed = new ArrayList<>();
        for (VillageData villageData : villageDataList) {
            // Skip villages without a position or that were already processed.
            if (villageData.getPos() != null && !processed.contains(villageData.getVillageId())) {
                GVLogger.info("Processing tax for: %s at (%s)", villageData.getVillageId(), villageData.getPos());
                // The id is marked before the block entity check, so a later entry with the same
                // id is skipped even when this one had no village center and got no task. For
                // example, with two entries both having id A, only the first is examined.
                processed.add(villageData.getVillageId());
                BlockEntity entity = level.m_7702_(villageData.getPos());
                // Only schedule when a village center is actually at the position.
                if (entity instanceof VillageCenterBlockEntity) {
                    VillageTaxDistributer.addTask(new VillageTaxDistributionTask(villageData));
                }
            }
        }
    }

    private static void processCompletedTasks(ServerLevel level) {
        try {
            List<Future<VillageTaxDistributionTask>> futures = VillageTaxDistributer.runDistributions();
            for (Future<VillageTaxDistributionTask> future : futures) {
                // get blocks until that task finishes, and results are applied in the order of the
                // returned futures.
                VillageTaxDistributionTask task = future.get();
                processTaskAlertMessages(task);
                processTaskRewardItems(level, task);
            }
        } catch (InterruptedException e) {
            GVLogger.error("Error while scanning village", e);
            // An interrupt or a failed task stops handling of every remaining result, not only the
            // one that failed; only an interrupt marks the thread interrupted again.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            GVLogger.error("Error while scanning village", e);
        }
    }

    private static void processTaskAlertMessages(VillageTaxDistributionTask task) {
        VillageData villageData = task.getVillageData();
        if (!task.getAlertMessages().isEmpty()) {
            GVMessageUtils.sendMessageToPlayer(villageData.getOwnerId(),
                    String.format("Your village %s has the following problems: ", task.getVillageString()));
            for (String message : task.getAlertMessages()) {
                GVMessageUtils.sendMessageToPlayer(villageData.getOwnerId(), message);
            }
        }
    }

    private static void processTaskRewardItems(ServerLevel level, VillageTaxDistributionTask task) {
        VillageData villageData = task.getVillageData();
        // The block entity is looked up again at apply time. If no village center is there now,
        // the result items are neither stored nor buffered.
        BlockEntity entity = level.m_7702_(villageData.getPos());
        if (entity instanceof VillageCenterBlockEntity villageCenterBlockEntity) {
            List<ItemStack> remainingItems = villageCenterBlockEntity.addRewardItems(task.getResultItems());
            if (!remainingItems.isEmpty()) {
                if (Config.alertPlayerStorage) {
                    GVMessageUtils.sendMessageToPlayer(villageData.getOwnerId(),
                            String.format("The storage of village %s is full.", task.getVillageString()));
                }
                // Leftover stacks are converted to RewardItemData and added to the village buffer
                // with their quantities, so they are kept in the village data rather than
                // discarded.
                Collection<RewardItemData> items = RewardItemData.fromItemStacks(remainingItems);
                for (RewardItemData rewardItem : items) {
                    villageData.addItemsToBuffer(rewardItem, rewardItem.getQuantity()); // Add to buffer.
                }
            }
        }

        // Saving happens for every task result, including when no village center was found at the
        // position.
        GlobalVillageSaveHandler.saveFile(level.m_46472_(), villageData);
    }
}
