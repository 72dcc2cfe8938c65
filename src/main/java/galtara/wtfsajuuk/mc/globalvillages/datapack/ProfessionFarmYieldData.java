/*
 * Lists the block ids a profession may farm and maps level names to integer yield factors,
 * recreating either collection if it is null.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ProfessionFarmYieldData implements IYieldData {

    private List<String> allowedBlocks = new ArrayList<>();
    private Map<String, Integer> yieldFactors = new HashMap<String, Integer>();

    private List<String> getAllowedBlocks() {
        if (allowedBlocks == null)
            allowedBlocks = new ArrayList<>();
        return allowedBlocks;
    }

    private Map<String, Integer> getYieldFactors() {
        if (yieldFactors == null)
            yieldFactors = new HashMap<>();
        return yieldFactors;
    }

    public boolean isAllowed(String block) {
        // Exact list match, linear in list size; duplicate entries change nothing.
        return getAllowedBlocks().contains(block);
    }

    @Override
    public void addYieldFactor(String level, int yieldAmount) {
        getYieldFactors().put(level, yieldAmount);
    }

    @Override
    public Integer getLevelYield(String level) {
        return getYieldFactors().get(level);
    }

    @Override
    public int getLevelYield(String level, int defaultYield) {
        // Returns defaultYield only when the level key is absent.
        return getYieldFactors().getOrDefault(level, defaultYield);
    }
}
