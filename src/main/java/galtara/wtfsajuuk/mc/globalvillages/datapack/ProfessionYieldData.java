/*
 * Stores which block ids a profession may work and an integer yield per level key, answering
 * lookups through private getters that swap null fields for empty collections.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ProfessionYieldData {
    private List<String> allowedBlocks = new ArrayList<>();
    private Map<String, Integer> yieldFactors = new HashMap<>();

    /**
     * Lombok's setter can store null, so this getter replaces it with an empty list before
     * isAllowed searches it.
     */
    private List<String> getAllowedBlocks() {
        if (allowedBlocks == null) {
            allowedBlocks = new ArrayList<>();
        }
        return allowedBlocks;
    }
    private Map<String, Integer> getYieldFactors() {
        if (yieldFactors == null) {
            yieldFactors = new HashMap<>();
        }
        return yieldFactors;
    }

    public boolean isAllowed(String block) {
        return this.getAllowedBlocks().contains(block);
    }

    public void addYieldFactor(String level, int yieldAmount) {
        this.getYieldFactors().put(level, yieldAmount);
    }

    /**
     * Gives null, not zero, for a level with no factor.
     */
    public Integer getLevelYield(String level) {
        return this.getYieldFactors().get(level);
    }

    public int getLevelYield(String level, int defaultYield) {
        return this.getYieldFactors().getOrDefault(
            level,
            defaultYield
        );
    }
}
