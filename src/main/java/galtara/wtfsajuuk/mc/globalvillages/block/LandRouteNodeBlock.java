/*
 * A small, light-giving route node for the land graph whose state records a horizontal facing and
 * whether it hangs from a ceiling, both chosen from the placement context on top of the base
 * route-node state.
 */
package galtara.wtfsajuuk.mc.globalvillages.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNodeType;

public class LandRouteNodeBlock extends RouteNodeBlock {

	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
	public static final BooleanProperty HANGING = BlockStateProperties.f_61435_;
	/**
	 * A box 6 wide, 6 deep and 10 tall, centred in the block, in sixteenths; it is returned for
	 * every state, so a hanging node keeps the same shape.
	 */
	private static final VoxelShape SHAPE = Block.m_49796_(5.0D, 0.0D, 5.0D, 11.0D, 10.0D, 11.0D);

	public LandRouteNodeBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_60978_(0.5F)
				.m_60953_(state -> 15), RouteNodeType.LAND);
		// NORTH and not hanging hold only until placement sets real values.
		m_49959_(this.f_49792_.m_61090_()
				.m_61124_(FACING, Direction.NORTH)
				.m_61124_(HANGING, false));
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		BlockState superState = super.m_5573_(context);
		// A null state means placement was refused, so it is passed on unchanged.
		if(superState == null) {
			return superState;
		}
		
		// Placed against the underside of a block: the node hangs
		Direction direction = context.m_43719_();
		boolean hanging = direction == Direction.DOWN;
		// FACING becomes the opposite of the horizontal direction the context reports.
		return superState.m_61124_(FACING, context.m_8125_().m_122424_())
				.m_61124_(HANGING, hanging);
	}

	/**
	 * Both properties must be declared here, or setting them in the constructor and on placement
	 * would fail.
	 */
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(FACING, HANGING);
	}

	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

}
