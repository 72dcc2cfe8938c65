/*
 * Totals stacks per item id from GVIdHelper.itemId, so stacks of one item with differing data
 * share one entry whose data comes from the first stack added. Empty stacks are ignored.
 */
package galtara.wtfsajuuk.mc.globalvillages.helpers;

import java.util.HashMap;

import net.minecraft.world.item.ItemStack;

public class GVItemStackCounter extends HashMap<String, ItemStack> {
	private static final long serialVersionUID = -170267874964074524L;

	public void add(ItemStack itemStack) {
		if (!itemStack.m_41619_()) {
			final String item = GVIdHelper.itemId(itemStack);
			if (this.containsKey(item)) {
				this.get(item).m_41764_(this.get(item).m_41613_() + itemStack.m_41613_());
			} else {
				this.put(item, itemStack.m_41777_());
			}
		}
	}
}
