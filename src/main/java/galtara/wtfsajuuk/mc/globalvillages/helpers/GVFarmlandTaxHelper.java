/*
 * Builds the reward for farmland tax by giving a village's profession counts, farmland data and
 * yield data to a FarmDistributionCalculator. The result starts with the villagers' yield
 * capacity, then takes the calculator's total potential yield. When that total is above zero, the
 * calculator computes the distribution, applies the biome adjustment, and each resulting per-item
 * yield is turned into item stacks. Items that fail to convert are logged and skipped, so the
 * other items are still returned.
 */
package galtara.wtfsajuuk.mc.globalvillages.helpers;

import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.calculators.FarmDistributionCalculator;
import galtara.wtfsajuuk.mc.globalvillages.datapack.BiomeTaxData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.ProfessionFarmYieldData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItemData;
import galtara.wtfsajuuk.mc.globalvillages.dto.FarmDistributionResult;
import galtara.wtfsajuuk.mc.globalvillages.savedata.FarmlandData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillagerProfessionCount;

public class GVFarmlandTaxHelper {

    private GVFarmlandTaxHelper() {

    }

    public static FarmDistributionResult calculateReward(VillagerProfessionCount villagersPreLevel,
            FarmlandData farmland, ProfessionFarmYieldData yeldData, BiomeTaxData biomeTaxData) {
        FarmDistributionResult result = new FarmDistributionResult(villagersPreLevel.yieldCapacity(yeldData));
        FarmDistributionCalculator distributionCalculator = new FarmDistributionCalculator();

        distributionCalculator.setVillagers(villagersPreLevel);
        distributionCalculator.setYeldData(yeldData);
        distributionCalculator.setFarmland(farmland);

        // The result's potential yield is still 0 here, since the constructor does not set it, so
        // the calculator is given 0.
        distributionCalculator.setTotalPotentialYield(result.getTotalPotentialYield());
        distributionCalculator.calculatePotentialYield();
        result.setTotalPotentialYield(distributionCalculator.calculateTotalPotentialYield());
        // A total of zero or less skips both distribution and biome adjustment and returns no
        // reward items.
        if (result.getTotalPotentialYield() > 0) {
            distributionCalculator.calculateDistribution();
            // Runs after calculateDistribution and before collection, so the collected yields are
            // the ones the biome data has adjusted.
            distributionCalculator.biomeAdjustment(biomeTaxData);

            // Collect the reward items after biome adjustment
            for (RewardItemData rewardItem : distributionCalculator.getItemResultYields().values()) {
                try {
                    result.addAllRewardItem(rewardItem.toItemStack());
                } catch (GVGeneralException e) {
                    GVLogger.error(e.getMessage());
                }
            }
        }

        return result;
    }

}
