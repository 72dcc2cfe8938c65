package galtara.wtfsajuuk.mc.globalvillages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import galtara.wtfsajuuk.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.datapack.ProfessionTaxData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.VillagerLevelTaxData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.VillagerTaxData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.VillagerTaxDataManager;
import galtara.wtfsajuuk.mc.globalvillages.savedata.GlobalVillageSaveHandler;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageDataManager;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillagerDataSummary;

/**
 * Handles tax related logic
 */
public class GVTaxHelper {
   /**
    * Static helpers only; not meant to be instantiated.
    */
   private GVTaxHelper() {
   }

   /*
    * Processes the tax for the given level
    *
    * @param level The level the tax is calculated on.
    */
   public static void processTax(ServerLevel level) {
      Collection<VillageData> dataList = VillageDataManager.getVillageDataList(level.m_46472_());
      if (dataList.isEmpty()) {
         GVLogger.info("No village data found for: %s", level.m_46472_().toString());
         return;
      }

      // Prevents taxing a village twice when the list holds several entries with the same id.
      List<String> appliedVillages = new ArrayList<>();

      // Process the tax for villages.
      for (VillageData villageData : dataList) {
         // Entries without a position are skipped and are neither taxed nor saved.
         if (villageData.getPos() != null && !appliedVillages.contains(villageData.getVillageId())) {
            GVLogger.debug("Processing tax for: %s at (%s)", villageData.getVillageId(), villageData.getPos());
            appliedVillages.add(villageData.getVillageId());

            // try to find the village center
            BlockEntity blockEntity = level.m_7702_(villageData.getPos());
            // If no village center block entity is found at the position, no tax is added but the
            // data is still saved.
            if (blockEntity instanceof VillageCenterBlockEntity villageCenterBlockEntity) {
               processTaxForVillage(villageData, villageCenterBlockEntity);
            }

            // Sync changes with file system
            GlobalVillageSaveHandler.saveFile(level.m_46472_(), villageData);
         }
      }
   }

   /**
    * Processes the tax for the given village.
    *
    * @param villageData The village data.
    */
   private static void processTaxForVillage(VillageData villageData, VillageCenterBlockEntity villageCenterBlockEntity) {
      // Falls back to the id so messages and logs always name the village.
      String villageName = villageData.getName();
      if (villageName == null) {
         villageName = villageData.getVillageId();
      }
      String villageString = String.format("%s(%s)", villageName, villageData.getPos());

      // Computed once per village and applied to every villager's reward.
      double totalProductivityReduction = calculateVillageProductivity(villageString, villageData);

      // Track if it does not have storage space
      boolean storageIsFull = false;

      // Add currency and items based on the tax data
      for (VillagerDataSummary villagerSummaryData : villageData.getVillagers().values()) {
         GVLogger.debug("Processing tax for: %s of (%s)", villagerSummaryData.getVillagerEntityId(), villagerSummaryData.getProfession());
         ProfessionTaxData professionTaxData = VillagerTaxDataManager.get(villagerSummaryData.getProfession());
         if (professionTaxData != null) {
            // Levels are looked up by their number as a string key, e.g. level 3 as "3".
            VillagerTaxData villagerTaxData = professionTaxData.get("" + villagerSummaryData.getProfessionLevel());
            if (villagerTaxData != null) {

               if (addCurrencyReward(villageData, villageString, villagerTaxData, villageCenterBlockEntity, totalProductivityReduction)) {
                  storageIsFull = true;
               }

               if (addItemReward(villageData, villageString, villagerTaxData, villageCenterBlockEntity, totalProductivityReduction)) {
                  storageIsFull = true;
               }
            }
         }
      }

      // The owner gets at most one storage message per tax run, however many rewards overflowed.
      if (storageIsFull) {
         GVMessageUtils.sendMessageToPlayer(villageData.getOwnerId(),
               String.format("The storage of village %s is full.", villageString));
      }
   }

   /**
    * Adds currency reward for the given village and villager data.
    *
    * @param villageData The village data.
    * @param villagerTaxData The villager tax data.
    * @param villageCenterBlockEntity The village center block entity.
    * @param totalProductivityReduction The total productivity reduction.
    * @return Whether the village storage is full.
    */
   private static boolean addCurrencyReward(VillageData villageData, String villageString, VillagerTaxData villagerTaxData, VillageCenterBlockEntity villageCenterBlockEntity, double totalProductivityReduction) {
      if (villagerTaxData.getCurrency() > 0) {
         // Example: currency 5 with reduction 0.15 gives ceil(4.25) = 5; a reduction of 1 or more
         // is clamped to a factor of 0 and yields 0.
         int quantityToAdd = (int) Math.ceil(villagerTaxData.getCurrency() * Math.max(0, (1 - totalProductivityReduction)));

         // A zero quantity is still passed on here, unlike the item path, which checks for it.
         return addVillageReward(villageData, villageCenterBlockEntity, VillagerLevelTaxData.getCurrancyInstance(), quantityToAdd);
      }
      return false;
   }

   /*
    * Adds item reward for the given village and villager data.
    */
   private static boolean addItemReward(VillageData villageData, String villageString, VillagerTaxData villagerTaxData, VillageCenterBlockEntity villageCenterBlockEntity, double totalProductivityReduction) {
      boolean fullStorage = false;
      for (VillagerLevelTaxData levelTaxData : villagerTaxData.getTaxItems()) {
         // Rounding up means any reduction below 1 still yields at least one item when the
         // quantity is positive.
         int quantityToAdd = (int) Math.ceil(levelTaxData.getQuantity() * Math.max(0, (1 - totalProductivityReduction)));
         if (quantityToAdd > 0) {
            if (addVillageReward(villageData, villageCenterBlockEntity, levelTaxData, quantityToAdd)) {
               fullStorage = true;
            }
         } else {
            GVLogger.error("Village productivity reduction of %.2f to heigh for item: %s",
                  totalProductivityReduction, levelTaxData.getItem());
         }
      }
      return fullStorage;
   }

   /*
    * Shared code for adding rewards to the village.
    */
   private static boolean addVillageReward(VillageData villageData, VillageCenterBlockEntity villageCenterBlockEntity, VillagerLevelTaxData levelTaxData, int quantityToAdd) {
      try {
         // The returned list holds the stacks the storage could not take.
         List<ItemStack> newStorageItems = villageCenterBlockEntity.addRewardItems(levelTaxData.toItemStack(quantityToAdd));

         // entire quantity given to the village storage
         if (newStorageItems.isEmpty()) {
            return false;
         }

         // Calculate the remaining item count && populate buffer
         int remainingItemCount = 0;
         for (ItemStack itemStack : newStorageItems) {
            remainingItemCount += itemStack.m_41613_();
         }
         // Overflow is kept in the village buffer rather than dropped, and counts as full storage.
         villageData.addItemsToBuffer(levelTaxData, remainingItemCount);

         return true;
      } catch (GVGeneralException e) {
         GVLogger.error(e.getMessage());

         return false;
      }
   }

   /**
    * This method determines the productivity of a village based on the presence of beds and doors.
    * If the village does not have enough beds or doors, the productivity is reduced.
    * The method sends a message to the village owner if the village does not have enough beds or doors.
    * It also calculates the total productivity reduction based on the difference between the number of villagers and the number of beds and doors.
    * The total productivity reduction is calculated as follows:
    * - For each missing bed, a fixed percentage (bedReductionFactor) is added to the total reduction.
    * - For each missing door, a fixed percentage (doorReductionFactor) is added to the total reduction.
    *
    * @param villageString The string representation of the village.
    * @param villageData The data of the village.
    * @return The total productivity reduction.
    */
   private static double calculateVillageProductivity(String villageString, VillageData villageData) {
      int numRequiredBeds = villageData.getVillagersCount(); // Each villager needs one bed.
      // Integer division: 5 villagers require 2 doors.
      int numRequiredDoors = numRequiredBeds / 2; // Each door can accommodate two villagers.

      // Calculate the differences between the required and actual number of beds and doors
      int bedDifference = Math.max(0, numRequiredBeds - villageData.getNumberOfBeds());
      // Surplus beds or doors are clamped to zero so they never offset a shortage elsewhere.
      int doorDifference = Math.max(0, numRequiredDoors - villageData.getNumberOfDoors());

      // Check if the village has enough beds and doors
      if (villageData.getNumberOfBeds() < numRequiredBeds || villageData.getNumberOfDoors() < numRequiredDoors) {
         GVLogger.info("Not enough rooms for village: %s at %s", villageData.getVillageId(), villageData.getPos());

         // Send a message to the village owner if the village needs more beds or doors
         GVMessageUtils.sendMessageToPlayer(villageData.getOwnerId(),
               String.format("Your village %s needs some more beds and doors. Productivity of the village is reduced.",
                     villageString));
      }

      // Constants for calculating the productivity reduction
      double bedReductionFactor = 0.10; // 10% reduction for each missing bed
      double doorReductionFactor = 0.05; // 5% reduction for each missing door

      // Calculate the total productivity reduction
      double totalProductivityReduction = (bedDifference * bedReductionFactor) + (doorDifference * doorReductionFactor);

      GVLogger.debug("totalReduction for village %s: %.2f", villageData.getVillageId(), totalProductivityReduction);
      
      return totalProductivityReduction;
   }
}
