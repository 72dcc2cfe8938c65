// Stand-in for Minecraft 1.20.1 net.minecraft.world.inventory.Slot
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** One slot of a menu: a view of one slot of a container, with its place on the screen. */
public class Slot {
    public final Container container;
    private final int slot;
    public final int x;
    public final int y;
    /** The slot's index in its menu, set by AbstractContainerMenu.addSlot. */
    public int index;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return container.m_8020_(slot);
    }

    public boolean hasItem() {
        return !getItem().m_41619_();
    }

    public void set(ItemStack stack) {
        container.m_6836_(slot, stack);
        container.m_6596_();
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(container.m_6893_(), stack.m_41741_());
    }
}
