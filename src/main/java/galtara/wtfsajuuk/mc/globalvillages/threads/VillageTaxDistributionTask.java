/*
 * Computes one village's tax payout as item stacks plus player-facing alert messages, packaged as
 * a Callable so it can run on another thread. call() first turns bed and door shortfalls into a
 * productivity reduction stored in totalReduction. It then walks each profession's levels, looks
 * up the profession's tax data, and adds currency, item, farmland and entity rewards to
 * resultItems. The reduction must be set before any reward is computed, because calculatAmount
 * reads it. Callers read the result and alert lists after call returns; nothing ever clears them,
 * so they only grow.
 */
package galtara.wtfsajuuk.mc.globalvillages.threads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.minecraft.world.item.ItemStack;

import galtara.wtfsajuuk.mc.globalvillages.Config;
import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.datapack.BiomeTaxData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.ProfessionLevelTaxData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.ProfessionTaxData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItemData;
import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItems;
import galtara.wtfsajuuk.mc.globalvillages.datapack.managers.GVDataManagers;
import galtara.wtfsajuuk.mc.globalvillages.dto.FarmDistributionResult;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVEntityTaxHelper;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVFarmlandTaxHelper;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVTranslationHelper;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillagerProfessionCount;

/**
 * call() returns the task itself, so whoever collects the finished task gets the rewards, alerts,
 * village string and village data together.
 */
public class VillageTaxDistributionTask implements Callable<VillageTaxDistributionTask> {
    private List<ItemStack> resultItems = new ArrayList<>();

    private List<String> alertMessages = new ArrayList<>();
    
    private String villageString;
    /**
     * Fraction removed from currency and item quantities. It has no upper bound: any value of 1 or
     * more drives those amounts to zero, though farmland and entity yields ignore it.
     */
    private double totalReduction;

    private VillageData villageData;

    public VillageTaxDistributionTask(VillageData villageData) {
        this.villageData = villageData;
        // getVillageName reads villageData, so the assignment above must come first.
        this.villageString = String.format("%s(%s)", this.getVillageName(), villageData.getPos());
    }

    /**
     * @return the resultItems
     */
    public List<ItemStack> getResultItems() {
        return this.resultItems;
    }
    /**
     * @return the alertMessages
     */
    public List<String> getAlertMessages() {
        return this.alertMessages;
    }

    public String getVillageString() {
        return this.villageString;
    }

    /**
     * @return the villageData
     */
    public VillageData getVillageData() {
        return this.villageData;
    }

    /**
     * Uses the village id when no name has been set.
     */
    public String getVillageName() {
        if(villageData.getName() != null) return villageData.getName();
        return villageData.getVillageId();
    }

    @Override
    public VillageTaxDistributionTask call() {
        GVLogger.debug("Processing tax for village %s", this.villageString);
        // Must run before the profession loop, because every currency and item amount is scaled by
        // totalReduction.
        this.calculateVillageProductivity();
        for(Map.Entry<String, VillagerProfessionCount> entry : villageData.getProfessions().entrySet()) {
            // Professions with a null count contribute nothing and raise no alert.
            if(entry.getValue()==null) continue;
            this.processTaxForProfession(entry.getKey(), entry.getValue());
        }
        return this;
    }

    private void processTaxForProfession(String profession, VillagerProfessionCount count) {
        // Looked up once per profession and passed down; a biome with no tax entry gets the
        // manager's shared fallback data.
        BiomeTaxData biomeTaxData = GVDataManagers.BIOME_TAX.get(this.villageData.getBiome());
        // Turns true once the first level with tax data has been processed, so only that level
        // receives payYields = true.
        boolean yieldsPaid = false;
        for(int level : count.getLevels()) {
            GVLogger.debug("Processing tax for: %s(%d) -> %d", profession, level, count.getLevelCount(level));

            // Lookup profession level tax reward data pack                
            ProfessionTaxData professionTaxData = GVDataManagers.PROFESSION_TAX.get(profession);
            // A profession with no tax entry is skipped at every level, and yieldsPaid stays
            // false.
            if(professionTaxData==null) continue;
            // Level data is keyed by the level's decimal string, so level 3 is looked up as "3".
            ProfessionLevelTaxData villagerTaxData = professionTaxData.getProfession(""+level);
            if(villagerTaxData==null) continue;

            // Process tax for this profession level
            this.processTaxForProfessionLevel(profession, professionTaxData, count, level, villagerTaxData, biomeTaxData, !yieldsPaid);
            yieldsPaid = true;
        }
    }

    /**
     * Currency and items are paid once per level. Farmland and entity rewards receive the whole
     * count rather than the level, so they are only paid with the first level that has tax data.
     */
    private void processTaxForProfessionLevel(String profession, ProfessionTaxData professionTaxData, VillagerProfessionCount count, int level, ProfessionLevelTaxData villagerTaxData, BiomeTaxData biomeTaxData, boolean payYields) {
        // Currency
        this.addCurrencyReward(villagerTaxData, count.getLevelCount(level));
        // Items
        this.addItemReward(villagerTaxData, count.getLevelCount(level), biomeTaxData);

        // Farmland and entity helpers take the whole profession count, so repeating them for each
        // level would multiply the yields.
        if(!payYields) return;
        // Farmland
        if(villageData.getFarmland() != null && !villageData.getFarmland().isEmpty()) {
            this.addFarmlandRewards(profession, count, professionTaxData, biomeTaxData);
        }

        // Entities
        if(villageData.getEntityCounts() != null && !villageData.getEntityCounts().isEmpty()) {
            this.addEntityRewards(profession, count, professionTaxData);
        }
    }

    private void addCurrencyReward(ProfessionLevelTaxData villagerTaxData, int villagersCount) {
        if(villagerTaxData.getCurrency() > 0) {
            // Currency uses a biome factor of 1, so only the productivity reduction and the
            // villager count scale it.
            int reward = this.calculatAmount(villagerTaxData.getCurrency(), villagersCount, 1);
            this.addVillageReward(RewardItems.getCurrancyInstance(), reward);
        }
    }

    private void addItemReward(ProfessionLevelTaxData villagerTaxData, int villagersCount, BiomeTaxData biomeTaxData) {
        for (RewardItemData levelTaxData : villagerTaxData.getTaxItems()) {
            // Each item gets its own biome adjustment, so the same profession can yield different
            // amounts of different items in one biome.
            int amount = this.calculatAmount(levelTaxData.getQuantity(), villagersCount, biomeTaxData.getItemAdjustment(levelTaxData.getItem()));
            if(amount > 0) {
                this.addVillageReward(levelTaxData, amount);
                continue;
            }
            // A zero amount is logged only when a reduction exists; zeros caused by quantity or
            // biome factor pass silently.
            if(this.totalReduction > 0)
                GVLogger.debug("Village productivity reduction of %.2f to heigh for item: %s", this.totalReduction, levelTaxData.getItem());
        }
    }

    private void addFarmlandRewards(String profession, VillagerProfessionCount count, ProfessionTaxData professionTaxData, BiomeTaxData biomeTaxData) {
        if(professionTaxData.hasFarmYieldData()) {
            GVLogger.debug("Processing farmland for: %s in biome %s", profession, GVTranslationHelper.getTranslatedText(biomeTaxData.getName()));
            int alertThreshold = Config.alertPlayerProductionThreshold;
            FarmDistributionResult result = GVFarmlandTaxHelper.calculateReward(count, villageData.getFarmland(), professionTaxData.getFarmYieldData(), biomeTaxData);
            // Positive means potential yield exceeds what these villagers can work; negative means
            // capacity is left idle.
            int difference = result.getTotalPotentialYield()-result.getTotalCapacity();
            // The threshold is strict: with a threshold of 5, a difference of exactly 5 raises no
            // alert.
            if(Config.alertPlayerProduction && Math.abs(difference) > alertThreshold) {
                if(difference > 0)
                    this.alertMessages.add(String.format("For the profession %s you have %d more farm blocks than your farmers can handel", profession, difference));
                else if(difference < 0)
                    this.alertMessages.add(String.format("For the profession %s your farmers capacity exceeds your farms by %d farm blocks", profession, difference * -1));
            }
            this.resultItems.addAll(result.getRewardItems());
        }
    }

    private void addEntityRewards(String profession, VillagerProfessionCount count, ProfessionTaxData professionTaxData) {
        if(professionTaxData.hasEntityYieldData()) {
            GVLogger.debug("Processing entity for: %s", profession);
            int alertThreshold = Config.alertPlayerProductionThreshold;
            FarmDistributionResult result = GVEntityTaxHelper.calculateReward(count, villageData.getEntityCounts(), professionTaxData.getEntityYieldData());
            // Same sign convention as farmland: positive means more entities than the villagers
            // can handle.
            int difference = result.getTotalPotentialYield()-result.getTotalCapacity();
            if(Config.alertPlayerProduction && Math.abs(difference) > alertThreshold) {
                if(difference > 0)
                    this.alertMessages.add(String.format("For the profession %s you have %d more entities than your villagers can handel", profession, difference));
                else if(difference < 0)
                    this.alertMessages.add(String.format("For the profession %s your villagers capacity exceeds your entities by %d", profession, difference * -1));
            }
            this.resultItems.addAll(result.getRewardItems());
        }
    }

    private int calculatAmount(int quantity, int villagerCount, double biomeFactor) {
        // The ceiling is taken before the multiplications, then the product is truncated. Example:
        // quantity 3 with reduction 0.25 gives 2.25, rounded up to 3; with 4 villagers that is 12,
        // and a biome factor of 0.5 gives 6. The outer max keeps a negative biome factor from
        // producing a negative amount.
        return Math.max(0, (int)(Math.ceil(quantity*Math.max(0, 1-this.totalReduction))*villagerCount*biomeFactor));
    }

    private void addVillageReward(RewardItemData levelTaxData, int amount) {
        // A failed conversion is logged and only this reward is dropped, so the remaining rewards
        // are still paid.
        try {
            this.resultItems.addAll(levelTaxData.toItemStack(amount));
        } catch(GVGeneralException e) {
            GVLogger.error(e.getMessage());
        }        
    }

    private void calculateVillageProductivity() {
        int requiredBeds = villageData.getVillagersCount();
        // Integer division rounds down: 5 villagers need 2 doors.
        int requiredDoors = requiredBeds / 2; // 1 door can be shared between 2 villagers

        // Deficits are clamped at zero, so surplus beds or doors never raise productivity.
        int bedDeficit = Math.max(0, requiredBeds - villageData.getNumberOfBeds());
        int doorDeficit = Math.max(0, requiredDoors - villageData.getNumberOfDoors());

        if (villageData.getNumberOfBeds() < requiredBeds) {
            GVLogger.debug("Not enough beds for village: %s at %s", villageData.getVillageId(), villageData.getPos());
            this.alertMessages.add(String.format("Your village %s needs some more beds. Productivity of the village is reduced.", this.villageString));
        }
        if (villageData.getNumberOfDoors() < requiredDoors) {
            GVLogger.debug("Not enough doors for village: %s at %s", villageData.getVillageId(), villageData.getPos());
            this.alertMessages.add(String.format("Your village %s needs some more doors. Productivity of the village is reduced.", this.villageString));
        }

        double bedReductionFactor = 0.1; // 10% reduction per missing bed
        double doorReductionFactor = 0.05; // 5% reduction per missing door

        // Example: 6 villagers, 4 beds and 2 doors need 3 doors, so 2 missing beds give 0.2 and 1
        // missing door gives 0.05, for a total of 0.25.
        this.totalReduction = (bedDeficit * bedReductionFactor) + (doorDeficit * doorReductionFactor);
        GVLogger.debug("totalReduction for village %s: %.2f", villageData.getVillageId(), this.totalReduction);
    }
}
