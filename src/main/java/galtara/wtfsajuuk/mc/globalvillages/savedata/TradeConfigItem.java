/*
 * Extends RewardItemData with integer sell and buy prices; Lombok generates accessors and
 * constructors, and equality compares only these two prices.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItemData;

@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper=false)
public class TradeConfigItem extends RewardItemData {

    private int sellPrice;
    private int buyPrice;

}
