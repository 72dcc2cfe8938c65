/*
 * A BlockItem whose m_6225_ always returns InteractionResult.PASS, so BlockItem's own handling of
 * that call is skipped; ItemFactories builds both route node items this way.
 */
package galtara.wtfsajuuk.mc.globalvillages.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

public class NoPlaceBlockItem extends BlockItem {

	public NoPlaceBlockItem(Block block, Item.Properties properties) {
		super(block, properties);
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		return InteractionResult.PASS;
	}
}
