package galtara.wtfsajuuk.mc.globalvillages.savedata;

import java.util.HashMap;

/**
 * Map from farmland block name to how many such blocks were counted; a name absent from the map
 * reads as zero, and totals are summed with plain int addition.
 */
public class FarmlandData extends HashMap<String, Integer> {
    private static final long serialVersionUID = -7280639358137800914L;

    /**
     * Adds a single farmland block to the count.
     *
     * @param blockName The block name.
     */
    public void addFarmlandBlock(String blockName) {
        addFarmlandBlock(blockName, 1);
    }

    /**
     * Adds multiple farmland blocks to the count.
     *
     * @param blockName The block name.
     * @param amount    The amount to add.
     */
    public void addFarmlandBlock(String blockName, int amount) {
        // An unseen block name starts at zero, so adding 4 then 1 leaves 5 under that name;
        // negative amounts lower the count.
        int currentAmount = getOrDefault(blockName, 0);
        put(blockName, currentAmount + amount);
    }

    /**
     * Calculates the total potential yield of all farmland blocks.
     *
     * @return The total potential yield.
     */
    public int totalPotentialYield() {
        int totalPotentialYield = 0;
        // All block counts are added together, so {x=3, y=6} yields 9 and an empty map yields 0.
        for (int potentialYield : values()) {
            totalPotentialYield += potentialYield;
        }
        return totalPotentialYield;
    }
}
