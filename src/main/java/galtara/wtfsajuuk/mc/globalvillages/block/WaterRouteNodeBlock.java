/*
 * Defines a route node of type WATER with a WATERLOGGED state and a fixed box shape. It may be
 * placed only on top of the block Blocks.f_49990_, or one block above it when the block in between
 * passes m_60783_ on its UP face. m_5573_ first defers to RouteNodeBlock, then decides the
 * waterlogged flag and acceptance from the blocks below the target.
 */
package galtara.wtfsajuuk.mc.globalvillages.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import galtara.wtfsajuuk.mc.globalvillages.GVMessageUtils;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNodeType;

public class WaterRouteNodeBlock extends RouteNodeBlock {

    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    /**
     * The box spans 1 to 15 on x and z and 0 to 16 on y, and m_5940_ returns it for every state.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(1, 0, 1, 15, 16, 15);


    public WaterRouteNodeBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283942_)
                .m_60978_(0.5f)
                .m_60918_(SoundType.f_56744_).m_60953_(s -> 15)
                .m_60955_(), RouteNodeType.WATER);
        // The default state starts with WATERLOGGED false. This works only because m_7926_
        // declares the property, since setting an undeclared property throws.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(WATERLOGGED, false));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState state = super.m_5573_(context);
        // A null from RouteNodeBlock means the parent refused, so that refusal is passed on
        // unchanged.
        if (state == null) return state;
        Level world = context.m_43725_();
        BlockPos blockPos = context.m_8083_();
        BlockState currentState = world.m_8055_(blockPos);
        // Example: if the target at y=63 holds Blocks.f_49990_, the checks move to y=64. The shift
        // changes only which positions are checked, because the returned state carries no
        // position.
        if (currentState.m_60713_(Blocks.f_49990_)) {
            blockPos = blockPos.m_7494_();
            currentState = world.m_8055_(blockPos);
        }
        // If the checked position fails m_60795_, the method falls through to null with no
        // message.
        if (currentState.m_60795_()) {
            boolean waterlogged = world.m_6425_(blockPos).m_76170_();
            state = state.m_61124_(WATERLOGGED, waterlogged);

            BlockPos belowPos = blockPos.m_7495_();
            BlockState belowState = world.m_8055_(blockPos.m_7495_());
            BlockState belowBelowState = world.m_8055_(blockPos.m_7495_().m_7495_());
            // Example with the target at y=64: f_49990_ at y=63 is accepted. Stone at y=63 over
            // f_49990_ at y=62 is accepted only if the stone passes m_60783_ for UP.
            if (belowState.m_60713_(Blocks.f_49990_) || (belowBelowState.m_60713_(Blocks.f_49990_) && belowState.m_60783_(world, belowPos, Direction.UP))) {
                return state;
            }

            // The message is sent only when neither of the two blocks below is f_49990_. If
            // f_49990_ lies two below but the middle block fails m_60783_, the method returns null
            // silently.
            if (!belowState.m_60713_(Blocks.f_49990_) && !belowBelowState.m_60713_(Blocks.f_49990_)) {
                GVMessageUtils.sendMessageToPlayer(context.m_43723_().m_20149_(), "Water nodes has to be placed on or one block above water.");
            }
        }
        return null;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> stateManager) {
        stateManager.m_61104_(WATERLOGGED);
    }

    @Deprecated
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

}
