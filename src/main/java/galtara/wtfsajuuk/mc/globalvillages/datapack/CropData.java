/*
 * Pairs the minimum level needed for a crop with the reward items it yields.
 */
package galtara.wtfsajuuk.mc.globalvillages.datapack;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class CropData {
    private int requiredLevel;
    private List<RewardItemData> yield;
}
