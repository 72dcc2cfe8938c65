/*
 * Turns counts of farmland crop blocks into per-item rewards shared out among villagers by level,
 * then optionally scaled by biome. calculatePotentialYield looks up each allowed crop in the
 * CROP_YIELD manager, multiplies its per-crop yield by the count and sums it per item into
 * potentialYield. calculateTotalPotentialYield totals those quantities. calculateDistribution
 * splits each villager level's capacity across the items that level can handle, in proportion to
 * their potential and capped at each item's potential. biomeAdjustment then rescales the results.
 * The methods must run in this order, since each later step reads fields that an earlier one
 * fills.
 */
package galtara.wtfsajuuk.mc.globalvillages.calculators;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import lombok.Data;

import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.datapack.BiomeTaxData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.ItemYieldData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.ProfessionFarmYieldData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItemData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.managers.GVDataManagers;
import galtara.wtfsajuuk.mc.globalvillages.savedata.FarmlandData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillagerProfessionCount;

@Data
public class FarmDistributionCalculator {
    private VillagerProfessionCount villagers;
    private ProfessionFarmYieldData yeldData;
    private FarmlandData farmland;
    /**
     * Sum of every potential quantity, set by calculateTotalPotentialYield and used as the divisor
     * in calculateDistribution.
     */
    private int totalPotentialYield;

    private Map<String,RewardItemData> potentialYield;
    /**
     * Minimum villager level per item, filled alongside potentialYield.
     */
    private Map<String,Integer> itemRequiredLevels;
    private Map<String,RewardItemData> itemResultYields;


    private void setPotentialYield(Map<String, RewardItemData> potentialYield) {
        this.potentialYield = potentialYield;
    }

    /**
     * Created on first access, so totals and distribution see an empty map rather than null when
     * no crop produced anything.
     */
    private Map<String, RewardItemData> getPotentialYield() {
        if (this.potentialYield == null) {
            this.setPotentialYield(new HashMap<>());
        }
        return potentialYield;
    }

    private void setItemRequiredLevels(Map<String, Integer> itemRequiredLevels) {
        this.itemRequiredLevels = itemRequiredLevels;
    }

    private Map<String, Integer> getItemRequiredLevels() {
        if (this.itemRequiredLevels == null) {
            this.setItemRequiredLevels(new HashMap<>());
        }
        return itemRequiredLevels;
    }

    /**
     * Keyed by item, so a later crop yielding the same item adds to the earlier potential and
     * replaces its required level.
     */
    private void addItemPotentialYieldData(String item, RewardItemData yieldAmount, int requiredLevel) {
        // The first entry stores yieldAmount itself; adding into it later is harmless because each
        // caller builds a new RewardItemData.
        RewardItemData current = this.getPotentialYield().putIfAbsent(item,yieldAmount);
        if (current != null) {
            current.setQuantity(current.getQuantity() + yieldAmount.getQuantity());
        }
        this.getItemRequiredLevels().put(item,requiredLevel);
    }

    private void setItemResultYields(Map<String, RewardItemData> itemResultYields) {
        this.itemResultYields = itemResultYields;
    }

    public Map<String, RewardItemData> getItemResultYields() {
        if (this.itemResultYields == null) {
            this.setItemResultYields(new HashMap<>());
        }
        return itemResultYields;
    }

    /**
     * The first share of an item stores newItem itself, and later shares add their quantity into
     * that stored object, so a fresh RewardItemData must be passed each time.
     */
    private void addRewardCount(RewardItemData newItem) {
        String item = newItem.getItem();

        RewardItemData current = this.getItemResultYields().putIfAbsent(
                item, newItem
        );

        if (current != null) {
            current.setQuantity(current.getQuantity() + newItem.getQuantity());
        }
    }

    private boolean canHandle(String cropItem, int level) {
        // Reads the field without the lazy getter; this works because every key checked here came
        // from potentialYield, and adding such a key also created this map and gave the key a
        // level.
        return level >= this.itemRequiredLevels.get(cropItem);
    }

    public void calculatePotentialYield() {
        for (Map.Entry<String,Integer> entry : this.farmland.entrySet()) {
            String cropBlock = entry.getKey();

            if (this.yeldData.isAllowed(cropBlock)) {
                // Per-crop yield comes from the shared CROP_YIELD manager, while yeldData only
                // decides whether the crop is allowed and supplies the level yields.
                ItemYieldData cropData = GVDataManagers.CROP_YIELD.get(cropBlock);
                if (cropData != null) {
                    if (cropData.isRandomItem()) {
                        // Picks one entry of the item list at random, so repeated runs can differ;
                        // nextInt(0, size) throws when the list is empty.
                        int index = ThreadLocalRandom.current().nextInt(0, cropData.getItemYield().size());
                        RewardItemData itemData = cropData.getItemYield().get(index);

                        String item = itemData.getItem();
                        // Per-block quantity times block count, e.g. 3 per block × 12 blocks = 36.
                        int itemPotentialYield = itemData.getQuantity() * entry.getValue();
                        GVLogger.debug("%s PotentialYield: %d x %d = %d",item,itemData.getQuantity(),entry.getValue(),itemPotentialYield);
                        RewardItemData yieldItem = new RewardItemData(item, itemData.getTag(), itemPotentialYield);

                        this.addItemPotentialYieldData(item, yieldItem , cropData.getRequiredLevel());
                    }
                    else {
                        for (RewardItemData itemData : cropData.getItemYield()) {
                            String item = itemData.getItem();
                            int itemPotentialYield = itemData.getQuantity() * entry.getValue();
                            GVLogger.debug("%s PotentialYield: %d x %d = %d",item,itemData.getQuantity(),entry.getValue(),itemPotentialYield);

                            RewardItemData yieldItem = new RewardItemData(item, itemData.getTag(), itemPotentialYield);
                            this.addItemPotentialYieldData(item, yieldItem , cropData.getRequiredLevel());
                        }
                    }
                }
                else{
                    GVLogger.debug("No yield data for: %s", cropBlock);
                }
            }
        }
    }

    public int calculateTotalPotentialYield() {
        this.totalPotentialYield = 0;
        for (Map.Entry<String,RewardItemData> entry : this.getPotentialYield().entrySet()) {
            this.totalPotentialYield += entry.getValue().getQuantity();
        }

        GVLogger.debug("totalPotentialYield = %d",this.totalPotentialYield);

        return this.totalPotentialYield;
    }

    public void calculateDistribution() {
        for (Map.Entry<String,Integer> villager : this.villagers.entrySet()) {
            // Villager keys are levels written as text; a non-numeric key makes parseInt throw
            // NumberFormatException.
            int villagerLevel = Integer.parseInt(villager.getKey());
            int levelYield = this.yeldData.getLevelYield(villager.getKey(),0);
            // Example: 4 villagers at this level × 5 per villager gives a capacity of 20.
            int capacity = villager.getValue() * levelYield;

            GVLogger.debug("%s capacity: %d x %d = %d", villager.getKey(),villager.getValue(),levelYield, capacity );

            for (Map.Entry<String, RewardItemData> itemYield : this.potentialYield.entrySet() ) {
                if (this.canHandle(itemYield.getKey(),villagerLevel)) {
                    RewardItemData potentialYieldItem = itemYield.getValue();
                    GVLogger.debug("potentialYieldItem = %d",potentialYieldItem.getQuantity());
                    // This item's share of the capacity, in proportion to its part of the whole
                    // potential and truncated: 20 × 36 / 50 = 14.4, which becomes 14. Computing in
                    // double keeps the product from overflowing int.
                    int amount = (int)((capacity * (double)potentialYieldItem.getQuantity()) / this.totalPotentialYield);

                    GVLogger.debug("amount: %d x (%d/%d) = %d",capacity,potentialYieldItem.getQuantity(),this.totalPotentialYield,amount);
                    this.addRewardCount(
                            new RewardItemData(itemYield.getKey(),potentialYieldItem.getTag(),amount)
                    );
                }
            }
        }

        // Several levels can each take a share of the same item, so the summed result is capped at
        // that item's potential: shares of 14 and 30 against a potential of 36 end at 36.
        for (Map.Entry<String, RewardItemData> entry : this.getItemResultYields().entrySet()) {
            RewardItemData reward = entry.getValue();
            int itemPotentialYield = this.potentialYield.get(entry.getKey()).getQuantity();
            reward.setQuantity(Math.min(reward.getQuantity(), itemPotentialYield));

            GVLogger.debug("%s production: %d" , reward.getItem() , reward.getQuantity());
        }
    }

    /**
     * Must follow calculateDistribution, since it only rescales entries already in
     * itemResultYields; with no entries it changes nothing.
     */
    public void biomeAdjustment(BiomeTaxData biomeTaxData) {
        for (Map.Entry<String, RewardItemData> entry : this.getItemResultYields().entrySet()) {
            RewardItemData reward = entry.getValue();

            // Multiplies by the biome factor for the item and rounds up: 7 × 1.5 = 10.5 becomes
            // 11. It runs on the capped results, so a factor above 1 can lift a result past the
            // item's potential.
            int biomeAdjusted = (int)Math.ceil(reward.getQuantity() * biomeTaxData.getItemAdjustment(reward.getItem()));
            reward.setQuantity(biomeAdjusted);

            GVLogger.debug("%s biome ajusted: %d" , reward.getItem() , reward.getQuantity());
        }
    }
}
