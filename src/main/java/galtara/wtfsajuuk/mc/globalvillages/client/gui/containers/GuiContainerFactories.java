package galtara.wtfsajuuk.mc.globalvillages.client.gui.containers;

import java.util.function.Supplier;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;

/**
 * Menu type suppliers used at registration time. Both are Forge menu types, so the client
 * rebuilds each menu from the extra data the server sends when it opens one.
 */
public class GuiContainerFactories {
	/**
	 * Holds only static suppliers.
	 */
	private GuiContainerFactories() {
	}

	/**
	 * The village overview reads nothing from the extra data.
	 */
	public static final Supplier<MenuType<VillageCenterGuiContainer>> newVillageCenterGuiContainer = () -> IForgeMenuType
			.create((windowId, inv, data) -> new VillageCenterGuiContainer(windowId, inv));

	/**
	 * The trade config menu reads the market block's position from the extra data.
	 */
	public static final Supplier<MenuType<TradeConfigContainer>> newTradeConfigContainer = () -> IForgeMenuType
			.create(TradeConfigContainer::new);

}
