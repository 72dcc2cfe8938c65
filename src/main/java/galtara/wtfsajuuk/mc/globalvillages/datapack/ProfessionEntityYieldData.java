/*
 * Maps entity ids to their item yield data and level names to yield factors. Either map is
 * recreated lazily, so instances with a missing map still answer lookups.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class ProfessionEntityYieldData implements IYieldData {

    private Map<String, ItemYieldData> allowedEntities = new HashMap<String, ItemYieldData>();
    private Map<String, Integer> yieldFactors = new HashMap<String, Integer>();

    private Map<String, ItemYieldData> getAllowedEntities() {
        if (allowedEntities == null)
            allowedEntities = new HashMap<>();
        return allowedEntities;
    }

    private Map<String, Integer> getYieldFactors() {
        if (yieldFactors == null)
            yieldFactors = new HashMap<>();
        return yieldFactors;
    }

    public boolean isAllowed(String entityId) {
        // Tests key presence only, so an id mapped to null counts as allowed while getYieldData
        // returns null for it.
        return getAllowedEntities().keySet().contains(entityId);
    }

    public ItemYieldData getYieldData(String entityId) {
        return getAllowedEntities().get(entityId);
    }

    @Override
    public void addYieldFactor(String level, int yieldAmount) {
        getYieldFactors().put(level, yieldAmount);
    }

    @Override
    public Integer getLevelYield(String level) {
        // Returns null when the level has no factor; use the two-argument form for a fallback.
        return getYieldFactors().get(level);
    }

    @Override
    public int getLevelYield(String level, int defaultYield) {
        return getYieldFactors().getOrDefault(level, defaultYield);
    }
}
