/*
 * Moves lists of stacks into a GVInventory or a Container and returns what did not fit, with one
 * leftover entry for each input stack that was not fully placed.
 */
package galtara.wtfsajuuk.mc.globalvillages.helpers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import galtara.wtfsajuuk.mc.globalvillages.block.entity.GVInventory;

public class GVInventoryHelper {
	public static List<ItemStack> addItemToInventory(GVInventory inventory, List<ItemStack> itemStacks) {
		List<ItemStack> remainingItems = new ArrayList<>();
		for (ItemStack itemStack : itemStacks) {
			itemStack = inventory.addItem(itemStack);
			if (!itemStack.m_41619_()) {
				remainingItems.add(itemStack);
			}
		}
		return remainingItems;
	}

	public static ItemStack addItemToContainer(final Container container, ItemStack itemStack) {
		if (itemStack.m_41619_()) {
			return ItemStack.f_41583_;
		}
		// Slots are tried in index order. The first empty slot takes the whole stack, and a
		// matching slot is topped up, with any overflow carried on to later slots.
		for (int i = 0; i < container.m_6643_(); i++) {
			ItemStack slotItemStack = container.m_8020_(i);
			if (slotItemStack.m_41619_()) {
				container.m_6836_(i, itemStack);
				return ItemStack.f_41583_;
			} else if (ItemStack.m_150942_(slotItemStack, itemStack)) {
				int maxStackSize = slotItemStack.m_41741_();
				int newStackSize = slotItemStack.m_41613_() + itemStack.m_41613_();
				if (newStackSize <= maxStackSize) {
					slotItemStack.m_41769_(itemStack.m_41613_());
					return ItemStack.f_41583_;
				} else {
					// With a max of 64, a slot holding 50 and an incoming 20 give 70, so the slot
					// is set to 64. The incoming stack object itself is cut to 6 before the loop
					// moves on.
					slotItemStack.m_41764_(maxStackSize);
					itemStack.m_41764_(newStackSize - maxStackSize);
				}
			}
		}
		return itemStack;
	}

	public static List<ItemStack> addItemToContainer(final Container container, List<ItemStack> itemStacks) {
		List<ItemStack> remainingItems = new ArrayList<>();
		for (ItemStack itemStack : itemStacks) {
			itemStack = addItemToContainer(container, itemStack);
			if (!itemStack.m_41619_()) {
				remainingItems.add(itemStack);
			}
		}
		return remainingItems;
	}
}
