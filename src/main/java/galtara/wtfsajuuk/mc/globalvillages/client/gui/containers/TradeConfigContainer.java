package galtara.wtfsajuuk.mc.globalvillages.client.gui.containers;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import galtara.wtfsajuuk.mc.globalvillages.block.entity.MarketBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVMenuTypes;

/**
 * Menu of a market block. The extra data holds the block's position, which is read back here to
 * find the market's block entity in the player's level.
 */
public class TradeConfigContainer extends AbstractContainerMenu {

	/**
	 * Kept even when blockEntity is null, so the position stays known.
	 */
	private final BlockPos pos;
	private final MarketBlockEntity blockEntity;

	public TradeConfigContainer(int id, Inventory playerInventory, FriendlyByteBuf data) {
		super(GVMenuTypes.TRADE_CONFIG_GUI_CONTAINER.get(), id);
		// Must read exactly what the server wrote as extra data, here a single position.
		this.pos = data.m_130135_();
		// Null when the block at the position is no longer a market, e.g. broken before the
		// client built its menu.
		BlockEntity entity = playerInventory.f_35978_.m_9236_().m_7702_(this.pos);
		// Callers of getBlockEntity must handle null.
		this.blockEntity = entity instanceof MarketBlockEntity market ? market : null;
	}

	public BlockPos getPos() {
		return this.pos;
	}

	public MarketBlockEntity getBlockEntity() {
		return this.blockEntity;
	}

	@Override
	public boolean m_6875_(Player player) {
		// True for every player, so this check never closes the menu.
		return true;
	}

	/**
	 * The menu holds no slots, so a shift click moves nothing.
	 */
	@Override
	public ItemStack m_7648_(Player player, int index) {
		return ItemStack.f_41583_;
	}
}
