/*
 * Route tool for LAND nodes, built on NodeConnectionItem with GVItems.LAND_ROUTE_NODE as the item
 * used up; LAND also enables its rule for placing under a block hit from below.
 */
package galtara.wtfsajuuk.mc.globalvillages.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import galtara.wtfsajuuk.mc.globalvillages.registries.GVItems;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNodeType;

public class LandSurveyorStaff extends NodeConnectionItem {

	public LandSurveyorStaff() {
		super(RouteNodeType.LAND, GVItems.LAND_ROUTE_NODE.get());
	}

	/**
	 * ClipContext.Fluid.NONE means fluids are not hit.
	 */
	@Override
	protected BlockHitResult getHit(Level level, Player player) {
		return m_41435_(level, player, ClipContext.Fluid.NONE);
	}
}
