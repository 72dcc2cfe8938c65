/*
 * Describes the reward items an entity yields and the level it requires.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack;

import java.util.List;

import lombok.Data;

@Data
public class ItemYieldData {

    private int requiredLevel;
    private boolean randomItem;
    private List<RewardItemData> itemYield;
    
}
