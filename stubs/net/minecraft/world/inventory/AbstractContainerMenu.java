// Stand-in for Minecraft 1.20.1 net.minecraft.world.inventory.AbstractContainerMenu
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    @Nullable
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public abstract boolean m_6875_(Player player); // stillValid

    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack

    /**
     * moveItemStackTo: moves the stack into the menu slots [from, to) (backwards when reverse), first
     * onto stacks of the same item and tag, then into empty slots; true when anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int from, int to, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < to - from && !stack.m_41619_(); n++) {
                Slot slot = slots.get(reverse ? to - 1 - n : from + n);
                ItemStack target = slot.getItem();
                int limit = slot.getMaxStackSize(stack);
                // The game merges only when the stack is stackable; this pass does not check that.
                if (pass == 0 && !target.m_41619_() && ItemStack.m_150942_(stack, target)) {
                    int amount = Math.min(stack.m_41613_(), limit - target.m_41613_());
                    if (amount > 0) {
                        target.m_41769_(amount);
                        stack.m_41774_(amount);
                        slot.set(target);
                        moved = true;
                    }
                } else if (pass == 1 && target.m_41619_()) {
                    // The game also requires the slot's mayPlace to accept the stack before
                    // filling an empty slot; this stub fills any empty slot.
                    slot.set(stack.m_41620_(Math.min(stack.m_41613_(), limit)));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
