/*
 * Shared base for village market blocks: it gates placement on the closest village, records the
 * placed position in that village and the village id on the block entity, opens the block entity's
 * menu on use, and clears the village entry on removal. Subclasses supply the one-per-village rule
 * and which village field to set; placement checks run before the after-placement hook, which
 * looks the closest village up again.
 */
package galtara.wtfsajuuk.mc.globalvillages.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import galtara.wtfsajuuk.mc.globalvillages.Config;
import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.GVMessageUtils;
import galtara.wtfsajuuk.mc.globalvillages.GVUtils;
import galtara.wtfsajuuk.mc.globalvillages.block.entity.MarketBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageDataManager;

public abstract class MarketBlock extends Block implements EntityBlock {

	protected MarketBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
	
	/**
	 * Throws with a player-facing message when the village cannot take another block of this type.
	 */
	protected abstract void placementAllowedInVillage(VillageData villageData) throws GVGeneralException;
	/**
	 * pos is the block's position after placement and null on removal.
	 */
	protected abstract void updateVillageData(VillageData villageData, BlockPos pos);

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		BlockPos blockPos = context.m_8083_();
		Level level = context.m_43725_();
		// Checks run only on a ServerLevel; elsewhere the base placement state is returned.
		if (level instanceof ServerLevel) {
			ServerLevel serverLevel = (ServerLevel) level;
			Player player = context.m_43723_();
			VillageData vd = VillageDataManager.closestVillageData(serverLevel.m_46472_(), blockPos);
			// With no village in this dimension no check applies and placement goes ahead.
			if (vd != null) {
				int distance = GVUtils.distance(blockPos, vd.getPos());
				// The limit is exclusive of villageSize: with villageSize 50, a distance of 50 is
				// refused and 49 passes on to the owner check.
				if (distance >= Config.villageSize) {
					GVMessageUtils.sendMessageToPlayer(player.m_20149_(), "A market place block has to be placed inside a village!");
					return null;
				} else if (!vd.isOwner(player)) {
					GVMessageUtils.sendMessageToPlayer(player.m_20149_(), "Market place block can only be placed in a village if you own it!");
					return null;
				}
				
				// Call to check if our block type is allowed to be placed - throws GVGeneralException if not allowed
				try {
					// Runs last, so the type rule is only checked for an owner placing inside the
					// village.
					placementAllowedInVillage(vd);
				} catch (GVGeneralException e) {
					GVMessageUtils.sendMessageToPlayer(player.m_20149_(), e.getMessage());
					return null;
				}
				GVLogger.info("Block can be placed");
			} 
		}
		return super.m_5573_(context);
	}


	public void m_6402_(Level level, BlockPos blockPos, BlockState state, @Nullable LivingEntity entity,
			ItemStack stack) {
		if (level instanceof ServerLevel) {
			ServerLevel serverLevel = (ServerLevel) level;
			BlockEntity be = level.m_7702_(blockPos);
			if (be instanceof MarketBlockEntity) {
				MarketBlockEntity marketBE = (MarketBlockEntity) be;
				// The village is found again by closeness, and its id is stored on the block
				// entity so removal can find the same village.
				VillageData vd = VillageDataManager.closestVillageData(serverLevel.m_46472_(), blockPos);
				if (vd != null) {
					updateVillageData(vd, blockPos);
					VillageDataManager.updateVillageData(serverLevel.m_46472_(), vd);
					marketBE.setVillageCenterId(vd.getVillageId());
				}
			}
		}
	}

	public InteractionResult m_6227_(BlockState blockState, Level level, BlockPos blockPos, Player player,
			InteractionHand hand, BlockHitResult result) {
		// The menu is only opened when the level flag f_46443_ is false; SUCCESS is returned
		// either way, whether or not a menu opened.
		if (!level.f_46443_) {
			BlockEntity be = level.m_7702_(blockPos);
			if (be instanceof MenuProvider) {
				MenuProvider menuProvider = (MenuProvider) be;
				player.m_5893_(menuProvider);
			}

		}
		return InteractionResult.SUCCESS;
	}

	@Override
	public void m_6810_(BlockState blockState, Level level, BlockPos blockPos, BlockState newBlock,
			boolean isMoving) {
		// Nothing is done when the new state is of this same block, so a mere state change keeps
		// the village entry.
		if (!blockState.m_60713_(newBlock.m_60734_())) {
			if (level instanceof ServerLevel) {
				ServerLevel serverLevel = (ServerLevel) level;
				BlockEntity be = level.m_7702_(blockPos);
				if (be instanceof MarketBlockEntity) {
					MarketBlockEntity marketBE = (MarketBlockEntity) be;
					// Uses the id stored at placement rather than the closest village, so the
					// right village is cleared even if another one is nearer.
					VillageData vd = VillageDataManager.get(serverLevel.m_46472_(), marketBE.getVillageCenterId());
					if (vd != null) {
						updateVillageData(vd, null);
						VillageDataManager.updateVillageData(serverLevel.m_46472_(), vd);
					}
				}
			}
			// Runs after the lookup above, which still needs the block entity at this position.
			level.m_46747_(blockPos);
		}
	}

}
