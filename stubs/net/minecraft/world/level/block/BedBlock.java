// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.BedBlock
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
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;

/** A bed: two blocks, the foot where it is placed and the head one further along the player's look. */
public class BedBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<BedPart> PART = BlockStateProperties.BED_PART;

    public BedBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(PART, BedPart.FOOT));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Only facing and part; Minecraft's bed also has OCCUPIED and carries a block entity.
        builder.m_61104_(f_54117_, PART);
    }

    /** The foot, facing the player's look, when the head's place is free; else nothing. */
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction facing = context.m_8125_();
        BlockPos head = context.m_8083_().relative(facing);
        if (!context.m_43725_().m_8055_(head).canBeReplaced()) {
            return null;
        }
        return defaultBlockState().m_61124_(f_54117_, facing);
    }

    /** Sets the head beside the placed foot. */
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Runs on both sides; Minecraft sets the head only on the server.
        level.m_46597_(pos.relative(state.getValue(f_54117_)), state.m_61124_(PART, BedPart.HEAD));
    }

    /** The other half goes with the broken one. */
    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest,
            FluidState fluid) {
        Direction toOther = state.getValue(PART) == BedPart.FOOT ? state.getValue(f_54117_) : state.getValue(f_54117_).m_122424_();
        BlockPos other = pos.relative(toOther);
        if (level.m_8055_(other).m_60713_(this)) {
            level.m_46597_(other, Blocks.f_50016_.defaultBlockState());
        }
        return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
    }
}
