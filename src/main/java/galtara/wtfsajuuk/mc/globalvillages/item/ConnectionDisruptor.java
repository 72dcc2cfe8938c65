/*
 * Lets each player remove a connection between two route nodes by picking two route node blocks in
 * turn. On the server, m_7203_ finds the hit block and, for a RouteNodeBlock, passes its node id
 * to addSelection. The first pick is stored per player; a second, different pick calls
 * RouteGraphManager.removeConnection and clears that player's entries in both maps. When m_6047_
 * is true and a selection exists, m_7203_ clears the selection instead of picking.
 */
package galtara.wtfsajuuk.mc.globalvillages.item;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;
import galtara.wtfsajuuk.mc.globalvillages.GVMessageUtils;
import galtara.wtfsajuuk.mc.globalvillages.block.RouteNodeBlock;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteGraphManager;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNode;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNodeType;

public class ConnectionDisruptor extends Item {
	// The item is one object for every player, so each player's selection and its node type are
	// kept by their UUID.
	protected Map<UUID, RouteNodeType> nodeTypes = new HashMap<>();
	/**
	 * Holds the first picked node id per player; a player who has an entry here is partway through
	 * a selection.
	 */
	protected Map<UUID, String> selectedNodeIds = new HashMap<>();

	public ConnectionDisruptor() {
		super(new Item.Properties());
	}

	/**
	 * ClipContext.Fluid.NONE means fluids are not treated as hit blocks.
	 */
	protected BlockHitResult getHit(Level level, Player player) {
		return m_41435_(level, player, ClipContext.Fluid.NONE);
	}

	/**
	 * Removes both entries together, so neither map keeps a value the other lacks.
	 */
	public void clearSelection(Player player) {
		nodeTypes.remove(player.m_20148_());
		selectedNodeIds.remove(player.m_20148_());
	}

	/**
	 * Throws GVGeneralException unless a node is already selected; the same id again is ignored,
	 * and a different id removes the connection to it.
	 */
	public void addVillageSelection(ResourceKey<Level> dimension, Player player, String nodeId)
			throws GVGeneralException {
		String selectedNodeId = selectedNodeIds.get(player.m_20148_());
		if (selectedNodeId == null) {
			throw new GVGeneralException(
					"Please select a route node before selecting a village node to disconnect!");
		}
		if (!selectedNodeId.equals(nodeId)) {
			addSelection(dimension, player, nodeId);
		}
	}

	/**
	 * With no selection, stores nodeId; otherwise a different id removes the link using the stored
	 * type. For example, picking "A" then "B" removes A to B and clears both maps.
	 */
	private void addSelection(ResourceKey<Level> dimension, Player player, String nodeId) {
		String selectedNodeId = selectedNodeIds.get(player.m_20148_());
		if (selectedNodeId == null) {
			selectedNodeIds.put(player.m_20148_(), nodeId);
			GVMessageUtils.sendMessageToPlayer(player, String.format("Node %s selected.", nodeId));
		} else if (!selectedNodeId.equals(nodeId)) {
			RouteGraphManager.removeConnection(dimension, nodeTypes.get(player.m_20148_()), selectedNodeId, nodeId);
			GVMessageUtils.sendMessageToPlayer(player,
					String.format("Connection removed from %s to %s.", selectedNodeId, nodeId));
			clearSelection(player);
		}
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack itemInHand = player.m_21120_(hand);
		if (level instanceof ServerLevel serveLevel) {
			// Clearing needs an existing selection, so with m_6047_ true and nothing selected the
			// hit block is still picked.
			if (player.m_6047_() && selectedNodeIds.containsKey(player.m_20148_())) {
				clearSelection(player);
				GVMessageUtils.sendMessageToPlayer(player, "Node selection cleared");
			} else {
				BlockHitResult hitResult = getHit(serveLevel, player);
				BlockPos hitPos = hitResult.m_82425_();
				BlockState hitBlockState = serveLevel.m_8055_(hitPos);
				if (hitBlockState.m_60734_() instanceof RouteNodeBlock routeBlock) {
					// Once a node is selected, a block of another type fails this check and
					// nothing changes.
					if (!selectedNodeIds.containsKey(player.m_20148_())
							|| routeBlock.isNodeType(nodeTypes.get(player.m_20148_()))) {
						// The first pick sets the node type, which is later passed to
						// removeConnection.
						nodeTypes.put(player.m_20148_(), routeBlock.getNodeType());
						addSelection(serveLevel.m_46472_(), player, RouteNode.nodeId(hitPos));
						return InteractionResultHolder.m_19090_(itemInHand);
					}
				}
			}
		}

		// Every path returns m_19090_, including picks that change nothing.
		return InteractionResultHolder.m_19090_(itemInHand);
	}
}
