/*
 * Route tool for WATER nodes, built on NodeConnectionItem with GVItems.WATER_ROUTE_NODE as the
 * item used up. Its LAND-only rule never applies, so new nodes always go at m_7494_ of the hit.
 */
package galtara.wtfsajuuk.mc.globalvillages.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import galtara.wtfsajuuk.mc.globalvillages.registries.GVItems;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNodeType;

public class WaterNavigatorCompass extends NodeConnectionItem {

	protected WaterNavigatorCompass() {
		super(RouteNodeType.WATER, GVItems.WATER_ROUTE_NODE.get());
	}

	/**
	 * ClipContext.Fluid.WATER lets water count as a hit, unlike the Fluid.NONE used by the land
	 * staff.
	 */
	@Override
	protected BlockHitResult getHit(Level level, Player player) {
		return m_41435_(level, player, ClipContext.Fluid.WATER);
	}
}
