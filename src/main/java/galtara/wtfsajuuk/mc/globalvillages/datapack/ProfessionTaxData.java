/*
 * Collects a profession's per-level tax entries together with its farm and entity yield data, each
 * created lazily on first access.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ProfessionTaxData {
    
    // Tax data keyed by profession level
    private Map<String, ProfessionLevelTaxData> professionTax;

    // Yield data for farmland blocks and for entities
    private ProfessionFarmYieldData farmYieldData;
    private ProfessionEntityYieldData entityYieldData;
    
    /**
     * Resets only the level tax map; farm and entity yield data are kept.
     */
    public void clear() {
        professionTax = new HashMap<>();
    }

    public void addData(String level, ProfessionLevelTaxData data) {
        getProfessionTax().put(level, data);
    }

    public ProfessionLevelTaxData getProfession(String level) {
        return getProfessionTax().get(level);
    }

    public Map<String, ProfessionLevelTaxData> getProfessionTax() {
        if (professionTax == null) professionTax = new HashMap<>();
        return professionTax;
    }

    /**
     * A view of the current map's values. Later addData calls show through it, but after clear it
     * still reflects the replaced map.
     */
    public Collection<ProfessionLevelTaxData> getDataList() {
        return getProfessionTax().values();
    }

    /**
     * Stores a farm yield factor, not tax data, and creates the farm yield object if needed, which
     * makes hasFarmYieldData true.
     */
    public void addData(String level, int yieldAmount) {
        getFarmYieldData().addYieldFactor(level, yieldAmount);
    }

    /**
     * A level with no factor yields 0.
     */
    public int getLevelYield(String level) {
        return getFarmYieldData().getLevelYield(level, 0);
    }

    public ProfessionFarmYieldData getFarmYieldData() {
        if (farmYieldData == null)
            farmYieldData =  new ProfessionFarmYieldData();
        return farmYieldData;
    }

    /**
     * Reports whether the object exists. Any call to getFarmYieldData, getLevelYield or the int
     * addData creates it first, so check this before calling those.
     */
    public boolean hasFarmYieldData() {
        return farmYieldData != null;
    }

    public ProfessionEntityYieldData getEntityYieldData() {
        if (entityYieldData == null)
            entityYieldData = new ProfessionEntityYieldData();
        return entityYieldData;
    }

    public boolean hasEntityYieldData() {
        return entityYieldData != null;
    }
}
