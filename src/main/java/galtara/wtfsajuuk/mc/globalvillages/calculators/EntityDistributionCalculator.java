/*
 * Turns counts of entities into per-item rewards shared out among villagers by level.
 * calculatePotentialYield multiplies each allowed entity's per-entity yield by its count into
 * potentialYield and records the level each item needs. calculateTotalPotentialYield sums those
 * quantities into totalPotentialYield. calculateDistribution gives each villager level a capacity,
 * splits it across the items that level can handle in proportion to their potential, and
 * accumulates the shares into itemResultYields. The three calls must run in that order, because
 * the last one reads potentialYield and totalPotentialYield directly.
 */
package galtara.wtfsajuuk.mc.globalvillages.calculators;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import lombok.Data;

import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.datapack.ItemYieldData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.ProfessionEntityYieldData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItemData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.EntityCountData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillagerProfessionCount;

@Data
public class EntityDistributionCalculator {
    private VillagerProfessionCount villagers;
    private ProfessionEntityYieldData yeldData;
    private EntityCountData entityCount;
    /**
     * Sum of every potential quantity, written by calculateTotalPotentialYield and used as the
     * divisor in calculateDistribution.
     */
    private int totalPotentialYield;

    /**
     * Keyed by item; itemRequiredLevels holds the minimum villager level for the same keys, and
     * addItemPotentialYieldData always writes both together.
     */
    private Map<String,RewardItemData> potentialYield;
    private Map<String,Integer> itemRequiredLevels;
    /**
     * Final amount per item after distribution, built up by addRewardCount.
     */
    private Map<String,RewardItemData> itemResultYields;

    private void setPotentialYield(Map<String, RewardItemData> potentialYield) {
        this.potentialYield = potentialYield;
    }

    /**
     * Created on first access, so the maps exist even when no entity produced anything.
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
     * Uses put, so a later entity yielding the same item replaces both the earlier potential and
     * its required level instead of adding to them.
     */
    private void addItemPotentialYieldData(String item, RewardItemData yieldAmount, int requiredLevel) {
        this.getPotentialYield().put(item,yieldAmount);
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
     * that stored object, so each call needs a freshly built RewardItemData.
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

    /**
     * Every key that calculateDistribution passes here came from potentialYield, which was filled
     * together with this map, so the lookup finds a level to unbox.
     */
    private boolean canHandle(String item, int level) {
        return level >= this.getItemRequiredLevels().get(item);
    }

    public void calculatePotentialYield() {
        for (Map.Entry<String,Integer> entry : this.entityCount.entrySet()) {
            String entityId = entry.getKey();

            if (this.yeldData.isAllowed(entityId)) {
                ItemYieldData entityYieldData  = this.yeldData.getYieldData(entityId);

                if (entityYieldData != null) {
                    if (entityYieldData.isRandomItem()) {
                        // Picks one entry of the item list at random, so repeated runs can differ;
                        // nextInt(0, size) throws when the list is empty.
                        int index = ThreadLocalRandom.current().nextInt(0, entityYieldData.getItemYield().size());
                        RewardItemData itemData = entityYieldData.getItemYield().get(index);

                        String item = itemData.getItem();
                        // Per-entity quantity times entity count, e.g. 2 per entity × 5 entities =
                        // 10.
                        int itemPotentialYield = itemData.getQuantity() * entry.getValue();
                        GVLogger.debug("%s PotentialYield: %d x %d = %d",item,itemData.getQuantity(),entry.getValue(),itemPotentialYield);
                        RewardItemData yieldItem = new RewardItemData(item, itemData.getTag(), itemPotentialYield);

                        this.addItemPotentialYieldData(item, yieldItem , entityYieldData.getRequiredLevel());
                    }
                    else {
                        for (RewardItemData itemData : entityYieldData.getItemYield()) {
                            String item = itemData.getItem();
                            int itemPotentialYield = itemData.getQuantity() * entry.getValue();
                            GVLogger.debug("%s PotentialYield: %d x %d = %d",item,itemData.getQuantity(),entry.getValue(),itemPotentialYield);

                            RewardItemData yieldItem = new RewardItemData(item, itemData.getTag(), itemPotentialYield);
                            this.addItemPotentialYieldData(item, yieldItem , entityYieldData.getRequiredLevel());
                        }
                    }
                }
                else{
                    GVLogger.debug("No yield data for: %s", entityId);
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
            // Example: 3 villagers at this level × 10 per villager gives a capacity of 30.
            int capacity = villager.getValue() * levelYield;

            GVLogger.debug("%s capacity: %d x %d = %d", villager.getKey(),villager.getValue(),levelYield, capacity );

            for (Map.Entry<String, RewardItemData> itemYield : this.potentialYield.entrySet() ) {
                if (this.canHandle(itemYield.getKey(),villagerLevel)) {
                    RewardItemData potentialYieldItem = itemYield.getValue();
                    GVLogger.debug("potentialYieldItem = %d",potentialYieldItem.getQuantity());
                    // This item's share of the capacity, in proportion to its part of the whole
                    // potential and truncated: 30 × 40 / 100 = 12. Computing in double keeps the
                    // product from overflowing int.
                    int amount = (int)((capacity * (double)potentialYieldItem.getQuantity()) / this.totalPotentialYield);

                    GVLogger.debug("amount: %d x (%d/%d) = %d",capacity,potentialYieldItem.getQuantity(),this.totalPotentialYield,amount);
                    this.addRewardCount(
                            new RewardItemData(itemYield.getKey(),potentialYieldItem.getTag(),amount)
                    );
                }
            }
        }

        // Several levels can each take a share of the same item, so the summed result is capped at
        // that item's potential: shares of 30 and 25 against a potential of 40 end at 40.
        for (Map.Entry<String, RewardItemData> entry : this.getItemResultYields().entrySet()) {
            RewardItemData reward = entry.getValue();
            int itemPotentialYield = this.potentialYield.get(entry.getKey()).getQuantity();
            reward.setQuantity(Math.min(reward.getQuantity(), itemPotentialYield));

            GVLogger.debug("%s production: %d" , reward.getItem() , reward.getQuantity());
        }
    }
}
