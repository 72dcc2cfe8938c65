// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.player.Inventory
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

/** A player's 36 slots (0-8 the hotbar) and its offhand, which is container slot 36. */
public class Inventory implements Container {
    /**
     * The game's inventory has four armour slots at 36 to 39 and puts the offhand at 40; this stub
     * has no armour, so it holds 37 slots.
     */
    private static final int OFFHAND_SLOT = 36;

    public final NonNullList<ItemStack> items = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> offhand = NonNullList.m_122780_(1, ItemStack.f_41583_);
    /** The selected hotbar slot, 0 to 8. */
    public int selected;
    /** player */
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack getSelected() {
        return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.f_41583_;
    }

    /** findSlotMatchingItem: the first of the 36 slots holding the same item with the same tag, or -1. */
    public int m_36030_(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).m_41619_() && ItemStack.m_150942_(stack, items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds the stack: first onto stacks of the same item and tag (the selected slot, the offhand, then
     * the others), then into empty slots. The stack keeps what did not fit; true when anything went in.
     */
    public boolean add(ItemStack stack) {
        // Has no creative case; the game's add empties a creative player's stack when none of it
        // fits.
        if (stack.m_41619_()) {
            return false;
        }
        int before = stack.m_41613_();
        List<Integer> order = new ArrayList<>(List.of(selected, OFFHAND_SLOT));
        for (int i = 0; i < items.size(); i++) {
            if (i != selected) {
                order.add(i);
            }
        }
        for (int slot : order) {
            ItemStack held = m_8020_(slot);
            if (!held.m_41619_() && ItemStack.m_150942_(held, stack)) {
                int amount = Math.min(stack.m_41613_(), Math.min(held.m_41741_(), m_6893_()) - held.m_41613_());
                if (amount > 0) {
                    held.m_41769_(amount);
                    stack.m_41774_(amount);
                }
            }
        }
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                items.set(i, stack.m_41620_(Math.min(stack.m_41613_(), stack.m_41741_())));
            }
        }
        return stack.m_41613_() < before;
    }

    private List<ItemStack> listOf(int slot) {
        return slot == OFFHAND_SLOT ? offhand : items;
    }

    private int indexIn(int slot) {
        return slot == OFFHAND_SLOT ? 0 : slot;
    }

    @Override
    public int m_6643_() {
        return items.size() + offhand.size();
    }

    @Override
    public boolean m_7983_() {
        return items.stream().allMatch(ItemStack::m_41619_) && offhand.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < m_6643_() ? listOf(slot).get(indexIn(slot)) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        return slot >= 0 && slot < m_6643_() ? ContainerHelper.m_18969_(listOf(slot), indexIn(slot), amount) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return slot >= 0 && slot < m_6643_() ? ContainerHelper.m_18966_(listOf(slot), indexIn(slot)) : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        listOf(slot).set(indexIn(slot), stack);
    }

    @Override
    public void m_6596_() {
    }

    /**
     * The game instead checks that the owner is not removed and is within 8 blocks of the player.
     */
    @Override
    public boolean m_6542_(Player player) {
        return player == this.f_35978_;
    }

    @Override
    public void m_6211_() {
        items.clear();
        offhand.clear();
    }
}
