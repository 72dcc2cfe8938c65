// Stand-in for Minecraft 1.20.1 net.minecraft.world.ContainerHelper
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    private ContainerHelper() {
    }

    /** removeItem: splits up to amount off the stack in the slot. */
    public static ItemStack m_18969_(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && !items.get(slot).m_41619_() && amount > 0
                ? items.get(slot).m_41620_(amount)
                : ItemStack.f_41583_;
    }

    /** takeItem: empties the slot and returns what it held. */
    public static ItemStack m_18966_(List<ItemStack> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.f_41583_) : ItemStack.f_41583_;
    }

    /** saveAllItems: "Items" list of the non-empty slots, each with its "Slot" byte. */
    public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> items) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (!stack.m_41619_()) {
                CompoundTag entry = new CompoundTag();
                entry.putByte("Slot", (byte) i);
                stack.save(entry);
                list.add(entry);
            }
        }
        tag.m_128365_("Items", list);
        return tag;
    }

    /** loadAllItems: puts each saved stack back into its slot; slots not in the tag are left as they are. */
    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items) {
        if (!(tag.m_128423_("Items") instanceof ListTag list)) {
            return;
        }
        for (Tag element : list) {
            if (element instanceof CompoundTag entry) {
                int slot = entry.getByte("Slot") & 255;
                if (slot < items.size()) {
                    items.set(slot, ItemStack.of(entry));
                }
            }
        }
    }
}
