/*
 * Base for block entities that hold items. Each instance owns a GVInventory of fixed size and
 * routes container, sided-access and save/load calls to it or to its item list. The slot methods
 * here work directly on the list that getItems returns, so this class and the inventory share that
 * one list. Every slot is reachable from any side and accepts insertion and extraction, and the
 * menu it opens is a chest menu over this container. Subclasses supply the display name and two
 * item-change hooks.
 */
package galtara.wtfsajuuk.mc.globalvillages.block.entity;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import galtara.wtfsajuuk.mc.globalvillages.GlobalConstants;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVInventoryHelper;

public abstract class GVBlockEntityWithInventory extends BaseContainerBlockEntity implements WorldlyContainer, GlobalConstants {

    /**
     * Owns the slots; every item method here reads or replaces its list.
     */
    protected final GVInventory inventory;

    protected GVBlockEntityWithInventory(BlockEntityType<?> blockType, BlockPos pos, BlockState state, int size) {
        super(blockType, pos, state);
        inventory = new GVInventory(size);
    }

    /**
     * Base fields load first, then the slots from the inventory's own subtag.
     */
    @Override
    public void m_142466_(CompoundTag nbt) {
        super.m_142466_(nbt);
        this.inventory.load(nbt);
    }

    @Override
    protected void m_183515_(CompoundTag nbt) {
        super.m_183515_(nbt);
        this.inventory.save(nbt);
    }

    // START Container<> stuff

    @Override
    public int m_6643_() {
        return inventory.m_6643_();
    }

    /**
     * Offers every slot index from 0 to size minus 1, whatever the side.
     */
    @Override
    public int[] m_7071_(Direction pSide) {
        return IntStream.range(0, this.m_6643_()).toArray();
    }

    protected Component m_6820_() {
        return m_5446_();
    }

    /**
     * Falls back to the subclass's display name when no custom name has been set.
     */
    @Override
    public Component m_7770_() {
        if (super.m_7770_() == null) {
            return m_5446_();
        }
        return super.m_7770_();
    }

    /**
     * Wraps plain text as a literal component, so the name is shown as given and not translated.
     */
    public void setCustomName(String name) {
        super.m_58638_(Component.m_237113_(name));
    }

    /**
     * Insertion is allowed for any slot, stack and side; m_7157_ likewise allows extraction
     * everywhere.
     */
    @Override
    public boolean m_7155_(int pIndex, ItemStack pStack, Direction pDirection) {
        return true;
    }

    @Override
    public boolean m_7157_(int index, ItemStack stack, Direction direction) {
        return true;
    }

    protected NonNullList<ItemStack> getItems() {
       return inventory.getItems();
    }
    
    protected void setItems(NonNullList<ItemStack> items) {
        inventory.setItems(items);
    }

    public ItemStack addItem(ItemStack itemStack) {
        return inventory.addItem(itemStack);
    }

    public List<ItemStack> addItems(List<ItemStack> itemStacks) {
        return GVInventoryHelper.addItemToInventory(inventory, itemStacks);
    }

    @Override
    protected AbstractContainerMenu m_6555_(int pId, Inventory pPlayer) {
        return ChestMenu.m_39246_(pId, pPlayer, this);
    }

    /**
     * Spectators are refused even when the base check passes.
     */
    @Override
    public boolean m_7525_(Player pPlayer) {
        return super.m_7525_(pPlayer) && !pPlayer.m_5833_();
    }

    @Override
    public boolean m_7983_() {
        return getItems().stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int pIndex) {
        return getItems().get(pIndex);
    }

    /**
     * Marks this block entity changed and fires onItemsRemoved only when a nonempty stack came
     * out; this m_6596_ is the block entity's own, so listeners registered on the inventory are
     * not called.
     */
    @Override
    public ItemStack m_7407_(int pIndex, int pCount) {
        ItemStack itemstack = ContainerHelper.m_18969_(getItems(), pIndex, pCount);
        if (!itemstack.m_41619_()) {
            m_6596_();
            onItemsRemoved();
        }
        return itemstack;
    }

    /**
     * Takes the whole slot without marking anything changed or firing the removal hook.
     */
    @Override
    public ItemStack m_8016_(int pIndex) {
        return ContainerHelper.m_18966_(this.getItems(), pIndex);
    }

    /**
     * Stores the stack object itself, then caps its count to the container limit, which caps the
     * stored slot too.
     */
    @Override
    public void m_6836_(int pIndex, ItemStack pStack) {
        getItems().set(pIndex, pStack);
        if (pStack.m_41613_() > this.m_6893_()) {
            pStack.m_41764_(this.m_6893_());
        }
        m_6596_();
    }

    /**
     * Delegates to the shared block-entity validity check from Container.
     */
    @Override
    public boolean m_6542_(Player pPlayer) {
        return Container.m_272074_(this, pPlayer);
    }

    @Override
    public void m_6211_() {
        getItems().clear();
    }

    /**
     * Subclass hooks; in this class only a nonempty m_7407_ calls onItemsRemoved.
     */
    protected abstract void onItemsRemoved();
    protected abstract void onItemsAdded();
}
