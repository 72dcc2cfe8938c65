/*
 * Holds the currency amount and the tax items for one profession level.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProfessionLevelTaxData {

    private int currency ;
    private List<RewardItemData> taxItems;

}
