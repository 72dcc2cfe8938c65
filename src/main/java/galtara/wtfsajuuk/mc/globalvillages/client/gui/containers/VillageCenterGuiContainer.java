package galtara.wtfsajuuk.mc.globalvillages.client.gui.containers;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import galtara.wtfsajuuk.mc.globalvillages.registries.GVMenuTypes;

/**
 * Menu behind the village overview screen. It holds no slots; the screen shows the village data
 * that VillageCenterSyncPacket sends.
 */
public class VillageCenterGuiContainer extends AbstractContainerMenu {

	public VillageCenterGuiContainer(int id, Inventory playerInventory) {
		// No slots are added. The menu only carries its type and window id.
		super(GVMenuTypes.VILLAGE_CENTER_GUI_CONTAINER.get(), id);
	}

	@Override
	public boolean m_6875_(Player player) {
		// True for every player, so the overview is never closed by this check.
		return true;
	}

	/**
	 * With no slots there is nothing to move, so a shift click always gives an empty stack.
	 */
	@Override
	public ItemStack m_7648_(Player player, int index) {
		return ItemStack.f_41583_;
	}
}
