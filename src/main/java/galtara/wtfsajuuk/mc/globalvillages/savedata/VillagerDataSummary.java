/*
 * Holds a villager's entity id, profession and profession level; profession stays empty and level
 * stays 0 until set.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata;

import lombok.Data;

@Data
public class VillagerDataSummary {
    private String villagerEntityId = "";
    private String profession = "";
    private int professionLevel = 0;

    public VillagerDataSummary(String villagerEntityId) {
        this.villagerEntityId = villagerEntityId;
    }
}
