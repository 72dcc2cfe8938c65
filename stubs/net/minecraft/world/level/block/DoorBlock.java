// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.DoorBlock
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;

/** A door: two blocks, the lower half where it is placed and the upper half above it. */
public class DoorBlock extends Block {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

    public DoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Only facing and half; Minecraft's door also has OPEN, HINGE and POWERED.
        builder.m_61104_(FACING, HALF);
    }

    /** The lower half, facing the player's look, when the place above is free; else nothing. */
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // No build-height check, unlike Minecraft.
        if (!context.m_43725_().m_8055_(context.m_8083_().m_7494_()).canBeReplaced()) {
            return null;
        }
        return defaultBlockState().m_61124_(FACING, context.m_8125_());
    }

    /** Sets the upper half above the placed lower half. */
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        level.m_46597_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER));
    }

    /** The other half goes with the broken one. */
    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest,
            FluidState fluid) {
        BlockPos other = state.getValue(HALF) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
        if (level.m_8055_(other).m_60713_(this)) {
            level.m_46597_(other, Blocks.f_50016_.defaultBlockState());
        }
        return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
    }
}
