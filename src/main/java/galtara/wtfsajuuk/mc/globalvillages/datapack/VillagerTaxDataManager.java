/*
 * Keeps a static map from profession name to ProfessionTaxData; clear replaces it with an empty
 * map, and addData and get create it on first use.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack;

import java.util.HashMap;
import java.util.Map;

public class VillagerTaxDataManager {
    private static Map<String, ProfessionTaxData> taxData;

    public static void clear() {
        taxData = new HashMap<>();
    }

    public static void addData(String profession, ProfessionTaxData data) {
        if (taxData == null) {
            clear();
        }
        // A repeated profession replaces its earlier entry.
        taxData.put(profession, data);
    }

    public static ProfessionTaxData get(String profession) {
        if (taxData == null) {
            clear();
        }
        // Returns null for a profession with no entry.
        return taxData.get(profession);
    }
}
