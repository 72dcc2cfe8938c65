/*
 * Fixed-size item store backed by a list of non-null stacks, with optional change listeners and
 * its own save and load under one subtag. Insertion first tops up existing stacks of the same item
 * and tags, then puts the remainder into the first empty slot; removal by item type drains
 * matching slots from the last slot backward. Most mutating methods end in m_6596_, which notifies
 * every registered listener; m_8016_, load and direct edits through getItems do not.
 */
package galtara.wtfsajuuk.mc.globalvillages.block.entity;

import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.ContainerListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.StackedContentsCompatible;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GVInventory implements Container, StackedContentsCompatible {

    /**
     * Key of the subtag holding the slots inside the block entity's tag; load and save both use
     * it.
     */
    private static final String FIELD_INVENTORY = "Inventory";

    /**
     * Every slot starts as the shared empty stack; setItems can swap in another list, while size
     * stays as constructed.
     */
    protected NonNullList<ItemStack> items;
    protected final int size;
    /**
     * Created on the first addListener call, so null just means no listener has been added yet.
     */
    @Nullable
    private List<ContainerListener> listeners;

    public GVInventory(int size) {
        this.size = size;
        this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    public void addListener(ContainerListener listener) {
        if (listeners == null) {
            listeners = Lists.newArrayList();
        }
        listeners.add(listener);
    }

    public void removeListener(ContainerListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * When the subtag is missing the current slots are left as they are; otherwise ContainerHelper
     * reads the saved stacks into the existing list.
     */
    public void load(CompoundTag nbt) {
        if (nbt.m_128441_(FIELD_INVENTORY)) {
            ContainerHelper.m_18980_(nbt.m_128469_(FIELD_INVENTORY), this.items);
        }
    }

    /**
     * Writes all slots into a fresh compound and nests it under the inventory key, replacing any
     * earlier entry.
     */
    protected void save(CompoundTag nbt) {
        CompoundTag inventory = new CompoundTag();
        ContainerHelper.m_18973_(inventory, this.items);
        nbt.m_128365_(FIELD_INVENTORY, inventory);
    }

    @Override
    public void m_6211_() { //clearContent
        this.items.clear();
        this.m_6596_();
    }

    /**
     * Reports the size given at construction, which can differ from the list length after
     * setItems.
     */
    @Override
    public int m_6643_() {
        return size;
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack itemstack : this.items) {
            if (!itemstack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean m_271862_(Container pInventory, int pIndex, ItemStack pItemStack) {
        return Container.super.m_271862_(pInventory, pIndex, pItemStack);
    }

    @Override
    public ItemStack m_8020_(int pIndex) {
        // Out-of-range indices yield the empty stack instead of throwing.
        return pIndex >= 0 && pIndex < this.size ? this.items.get(pIndex) : ItemStack.f_41583_;
    }

    public NonNullList<ItemStack> getItems() {
        return this.items;
    }

    public void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    /**
     * Works on a copy so the caller's stack is not changed, and returns what did not fit or the
     * empty stack. Example: slot 0 holds 60 of an item with limit 64 and 10 more are added: 4 top
     * up slot 0, the remaining 6 go to the first empty slot, and the empty stack is returned.
     */
    public ItemStack addItem(ItemStack pStack) {
        if (pStack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        pStack = pStack.m_41777_();
        this.moveItemToOccupiedSlotsWithSameType(pStack);
        if (pStack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        this.moveItemToEmptySlots(pStack);
        return pStack.m_41619_() ? ItemStack.f_41583_ : pStack;
    }

    /**
     * Walks slots from last to first, splitting off only what is still needed, and stops once the
     * amount is reached; matching compares the item alone, not tags, and the result can hold fewer
     * than requested. Example: asking for 10 with 4 in slot 5 and 8 in slot 2 takes 4 from slot 5,
     * then 6 from slot 2, leaving 2 there.
     */
    public ItemStack removeItemType(Item pItem, int pAmount) {
        ItemStack removed = new ItemStack(pItem, 0);

        for (int i = this.size - 1; i >= 0; --i) {
            ItemStack slotStack = this.m_8020_(i);
            if (slotStack.m_41720_().equals(pItem)) {
                int stillNeeded = pAmount - removed.m_41613_();
                ItemStack taken = slotStack.m_41620_(stillNeeded);
                removed.m_41769_(taken.m_41613_());
                if (removed.m_41613_() == pAmount) {
                    break;
                }
            }
        }

        if (!removed.m_41619_()) {
            this.m_6596_();
        }

        return removed;
    }

    /**
     * Listeners are told only when something was actually taken.
     */
    @Override
    public ItemStack m_7407_(int pIndex, int pCount) {
        ItemStack itemstack = ContainerHelper.m_18969_(this.items, pIndex, pCount);
        if (!itemstack.m_41619_()) {
            this.m_6596_();
        }
        return itemstack;
    }

    /**
     * Clears the slot without notifying listeners.
     */
    @Override
    public ItemStack m_8016_(int pIndex) {
        ItemStack itemstack = this.items.get(pIndex);
        if (itemstack.m_41619_()) {
            return ItemStack.f_41583_;
        } else {
            this.items.set(pIndex, ItemStack.f_41583_);
            return itemstack;
        }
    }

    /**
     * The stack is stored by reference, so capping its count afterwards also caps the stored slot.
     */
    @Override
    public void m_6836_(int pIndex, ItemStack pStack) {
        this.items.set(pIndex, pStack);
        if (!pStack.m_41619_() && pStack.m_41613_() > this.m_6893_()) {
            pStack.m_41764_(this.m_6893_());
        }
        this.m_6596_();
    }

    /**
     * Calls each listener with this inventory; with no listeners it does nothing.
     */
    @Override
    public void m_6596_() {
        if (this.listeners != null) {
            for (ContainerListener containerlistener : this.listeners) {
                containerlistener.m_5757_(this);
            }
        }

    }

    @Override
    public boolean m_6542_(Player pPlayer) { // stillValid
        return true;
    }

    /**
     * Hands every slot, empty ones included, to the helper.
     */
    @Override
    public void m_5809_(StackedContents pHelper) { // fillStackedContents
        for (ItemStack itemstack : this.items) {
            pHelper.m_36491_(itemstack);
        }
    }

    /**
     * Puts the whole remainder into the first empty slot and empties the source; if no slot is
     * empty the source keeps its count and becomes addItem's return value.
     */
    private void moveItemToEmptySlots(ItemStack stack) {
        for (int i = 0; i < this.size; ++i) {
            ItemStack itemstack = this.m_8020_(i);
            if (itemstack.m_41619_()) {
                this.m_6836_(i, stack.m_278832_());
                return;
            }
        }
    }

    /**
     * Tops up each slot holding the same item with the same tags, stopping once the source is used
     * up.
     */
    private void moveItemToOccupiedSlotsWithSameType(ItemStack pStack) {
        for (int i = 0; i < this.size; ++i) {
            ItemStack itemstack = this.m_8020_(i);
            if (ItemStack.m_150942_(itemstack, pStack)) {
                this.moveItemsBetweenStacks(pStack, itemstack);
                if (pStack.m_41619_()) {
                    return;
                }
            }
        }
    }

    /**
     * Room in the destination is the smaller of the container limit and the item's own limit,
     * minus its current count. Example: destination 60, source 10, limits 64 moves 4 and leaves 6
     * in the source; a full destination moves 0 and nothing changes.
     */
    private void moveItemsBetweenStacks(ItemStack pSource, ItemStack pDest) {
        int maxCount = Math.min(this.m_6893_(), pDest.m_41741_());
        int moveCount = Math.min(pSource.m_41613_(), maxCount - pDest.m_41613_());
        if (moveCount > 0) {
            pDest.m_41769_(moveCount);
            pSource.m_41774_(moveCount);
            this.m_6596_();
        }
    }
}
