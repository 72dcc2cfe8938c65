/*
 * Holds the outcome of one tax reward calculation: the villagers' yield capacity, the total
 * potential yield the calculator found, and the reward item stacks gathered for it.
 */
package galtara.wtfsajuuk.mc.globalvillages.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import net.minecraft.world.item.ItemStack;

@Data
public class FarmDistributionResult {
    private int totalCapacity;
    /**
     * The constructor does not set this, so it stays 0 until a tax helper stores the calculator's
     * total.
     */
    private int totalPotentialYield;
    private List<ItemStack> rewardItems;

    public FarmDistributionResult(int totalCapacity) {
        this.totalCapacity = totalCapacity;
        this.rewardItems = new ArrayList<ItemStack>();
    }

    public void addRewardItem(ItemStack stack) {
        this.rewardItems.add(stack);
    }

    public void addAllRewardItem(List<ItemStack> stacks) {
        this.rewardItems.addAll(stacks);
    }
}
