/*
 * Builds the reward for entity-based tax by giving a village's profession counts, counted entities
 * and yield data to an EntityDistributionCalculator. The result starts with the villagers' yield
 * capacity for that yield data, then takes the calculator's total potential yield. Only when that
 * total is above zero does it compute the distribution and turn each per-item yield into item
 * stacks. Items that fail to convert are logged and skipped.
 */
package galtara.wtfsajuuk.mc.globalvillages.helpers;

import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.calculators.EntityDistributionCalculator;
import galtara.wtfsajuuk.mc.globalvillages.datapack.ProfessionEntityYieldData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItemData;
import galtara.wtfsajuuk.mc.globalvillages.dto.FarmDistributionResult;
import galtara.wtfsajuuk.mc.globalvillages.savedata.EntityCountData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillagerProfessionCount;

public class GVEntityTaxHelper {

    private GVEntityTaxHelper() {

    }

    public static FarmDistributionResult calculateReward(VillagerProfessionCount villagersPreLevel,
            EntityCountData entityCounts, ProfessionEntityYieldData yeldData) {
        FarmDistributionResult result = new FarmDistributionResult(villagersPreLevel.yieldCapacity(yeldData));

        EntityDistributionCalculator distributionCalculator = new EntityDistributionCalculator();

        distributionCalculator.setVillagers(villagersPreLevel);
        distributionCalculator.setYeldData(yeldData);
        distributionCalculator.setEntityCount(entityCounts);

        // The result's potential yield is still 0 here, because the FarmDistributionResult
        // constructor leaves it unset, so the calculator is given 0.
        distributionCalculator.setTotalPotentialYield(result.getTotalPotentialYield());
        distributionCalculator.calculatePotentialYield();
        result.setTotalPotentialYield(distributionCalculator.calculateTotalPotentialYield());
        // With a total of zero or less, the result is returned with its capacity set and no reward
        // items.
        if (result.getTotalPotentialYield() > 0) {
            distributionCalculator.calculateDistribution();

            for (RewardItemData rewardItem : distributionCalculator.getItemResultYields().values()) {
                try {
                    // One reward entry can expand into several stacks; a failing entry is logged
                    // so the rest are still added.
                    result.addAllRewardItem(rewardItem.toItemStack());
                } catch (GVGeneralException e) {
                    GVLogger.error(e.getMessage());
                }
            }
        }

        return result;
    }

}
