/*
 * Base for route node blocks: each carries a fixed node type, drops itself as a single item, and
 * removes its node from that type's route graph when replaced by a different block.
 */
package galtara.wtfsajuuk.mc.globalvillages.block;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteGraphManager;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNode;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNodeType;

public abstract class RouteNodeBlock extends Block {

	/**
	 * Set once in the constructor and passed on removal so the graph manager knows which graph
	 * holds the node.
	 */
	private final RouteNodeType nodeType;

	public RouteNodeBlock(BlockBehaviour.Properties properties, RouteNodeType nodeType) {
		super(properties);
		this.nodeType = nodeType;
	}

	public RouteNodeType getNodeType() {
		return nodeType;
	}

	public boolean isNodeType(RouteNodeType type) {
		// Compares with equals, so a null argument gives false.
		return nodeType.equals(type);
	}

	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		// Ignores the loot parameters: every break yields exactly one item of this block, and logs
		// it.
		GVLogger.info("Drop item: %s", new ItemStack(this));
		return Collections.singletonList(new ItemStack(this));
	}

	// Called when the block is replaced by another block (can also be called for
	// setting air).
	@Override
	public void m_6810_(BlockState blockState, Level level, BlockPos blockPos, BlockState newBlock,
			boolean isMoving) {
		if (!blockState.m_60713_(newBlock.m_60734_())) {
			if (level instanceof ServerLevel) {
				ServerLevel serverLevel = (ServerLevel) level;
				GVLogger.debug("Remove node: %s",RouteNode.nodeId(blockPos));
				// The node id is derived from the position alone, so removal needs no stored state
				// on the block.
				RouteGraphManager.removeNode(serverLevel.m_46472_(), RouteNode.nodeId(blockPos), nodeType);
			}
		}
		// Called in every case so the base removal handling still runs.
		super.m_6810_(blockState, level, blockPos, newBlock, isMoving);
	}

}
