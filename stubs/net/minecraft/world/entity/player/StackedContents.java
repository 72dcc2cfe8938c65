// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.player.StackedContents
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Counts of each item over the stacks accounted (what a recipe book checks against). */
public class StackedContents {
    public final Map<Item, Integer> contents = new HashMap<>();

    /** accountStack */
    public void m_36491_(ItemStack stack) {
        if (!stack.m_41619_()) {
            contents.merge(stack.m_41720_(), stack.m_41613_(), Integer::sum);
        }
    }
}
