/*
 * Holds one villager level's tax: the level number, a currency amount and its list of tax items.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class VillagerTaxData {
    private int level;
    private int currency;
    private List<VillagerLevelTaxData> taxItems;
}
