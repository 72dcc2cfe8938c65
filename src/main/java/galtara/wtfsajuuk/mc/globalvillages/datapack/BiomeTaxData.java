/*
 * Stores per-biome tax adjustment factors keyed by item id and resolves an item's factor in order:
 * this biome's maps, then one base biome's maps, then this biome's default. Farmland entries win
 * over item entries at each step.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BiomeTaxData {
    

    /**
     * Shared fallback biome with a default of 1.0, so each item resolves to 1.0 unless entries are
     * added.
     */
    public static final BiomeTaxData UNKNOWN_BIOME_DATA = new BiomeTaxData("Undocumented", 1.0);

    private String name;
    private String baseBiomeId;
    private BiomeTaxData baseBiome;
    private double defaultAdjustment = 0;
    private Map<String, Double> itemAdjustments = new HashMap<>();
    private Map<String, Double> farmlandAdjustments = new HashMap<>();

    public BiomeTaxData(String name, double defaultAdjustment) {
        this();
        this.name = name;
        this.defaultAdjustment = defaultAdjustment;
    }

    private Map<String, Double> getItemAdjustments() {
        if (itemAdjustments == null) itemAdjustments = new HashMap<>();
        return itemAdjustments;
    }

    private Map<String, Double> getFarmlandAdjustments() {
        if (farmlandAdjustments == null) farmlandAdjustments = new HashMap<>();
        return farmlandAdjustments;
    }

    /**
     * Null means no entry, unlike the public lookup. A key present in both maps yields the
     * farmland value.
     */
    private Double getAdjustment(String item) {
        if (getFarmlandAdjustments().get(item) != null)
            return getFarmlandAdjustments().get(item);
        else if (getItemAdjustments().get(item) != null) 
            return getItemAdjustments().get(item); 
        return null;
    }

    public double getItemAdjustment(String item) {
        Double adjustment = getAdjustment(item);
        if (adjustment != null)
            return adjustment;
        // Only the base biome's own maps count, not its base or its default. With an own default
        // of 0.5, a base default of 2.0 and no entries anywhere, the result is 0.5.
        if (baseBiome != null) {
            adjustment = baseBiome.getAdjustment(item);
            if (adjustment != null)
                return adjustment;
        }
        return defaultAdjustment;
    }



}
