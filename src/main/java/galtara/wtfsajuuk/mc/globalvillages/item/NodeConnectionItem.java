/*
 * Shared base for route tools that link route nodes and place new ones. On the server, m_7203_
 * takes the hit from the subclass's getHit. A RouteNodeBlock of the item's type or VILLAGE goes to
 * addSelection; otherwise a route node may be placed next to the hit block. selectedNodeIds holds
 * each player's first pick, and the next different node adds a connection through
 * RouteGraphManager and clears it. A newly placed node also goes through addSelection, so it is
 * either selected or linked to the earlier pick.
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
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.GVMessageUtils;
import galtara.wtfsajuuk.mc.globalvillages.block.RouteNodeBlock;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteGraphManager;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNode;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNodeType;

public abstract class NodeConnectionItem extends Item {
	/**
	 * Used for every connection and every placed node; VILLAGE nodes can be picked, but new nodes
	 * always get this type.
	 */
	protected RouteNodeType nodeType;
	protected BlockItem routeItem;
	// The item is one object for every player, so each player's selection is kept by their UUID.
	protected Map<UUID, String> selectedNodeIds = new HashMap<>();

	protected NodeConnectionItem(RouteNodeType nodeType, BlockItem routeItem) {
		super(new Item.Properties());
		this.nodeType = nodeType;
		this.routeItem = routeItem;
	}

	protected abstract BlockHitResult getHit(Level level, Player player);

	/**
	 * Compares the player's double y with the block's int y. For example, 63.5 against 64 counts
	 * as below, but 64.0 against 64 does not.
	 */
	public boolean isPlayerBelowBlock(Player player, BlockPos blockPos) {
		double playerY = player.m_20186_();
		int blockY = blockPos.m_123342_();

		return playerY < blockY; //smaller y is lower
	}

	public void clearSelection(Player player) {
		selectedNodeIds.remove(player.m_20148_());
	}

	/**
	 * If addConnection throws, the player sees the message and the selection stays, so another
	 * node can be tried.
	 */
	public void addSelection(ResourceKey<Level> dimension, Player player, String nodeId) {
		String selectedNodeId = selectedNodeIds.get(player.m_20148_());
		if (selectedNodeId == null) {
			selectedNodeIds.put(player.m_20148_(), nodeId);
			GVMessageUtils.sendMessageToPlayer(player, String.format("Node %s selected.", nodeId));
		} else if (!selectedNodeId.equals(nodeId)) {
			try {
				RouteGraphManager.addConnection(dimension, nodeType, selectedNodeId, nodeId);
				GVMessageUtils.sendMessageToPlayer(player,
						String.format("Connection added from %s to %s.", selectedNodeId, nodeId));
				clearSelection(player);
			} catch (GVGeneralException e) {
				GVMessageUtils.sendMessageToPlayer(player, e.getMessage());
			}
		}
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
			InteractionHand hand) {
		ItemStack itemInHand = player.m_21120_(hand);
		if (level instanceof ServerLevel serveLevel) {
			// With nothing selected, this falls through to the hit logic even when m_6047_ is
			// true.
			if (player.m_6047_() && selectedNodeIds.containsKey(player.m_20148_())) {
				clearSelection(player);
				GVMessageUtils.sendMessageToPlayer(player, "Node selection cleared");
			} else {
				BlockHitResult hitResult = getHit(serveLevel, player);
				BlockPos hitPos = hitResult.m_82425_();
				BlockState hitBlockState = serveLevel.m_8055_(hitPos);
				if (hitBlockState.m_60734_() instanceof RouteNodeBlock routeBlock
						&& (routeBlock.isNodeType(nodeType)
								|| routeBlock.isNodeType(RouteNodeType.VILLAGE))) {
					addSelection(serveLevel.m_46472_(), player, RouteNode.nodeId(hitPos));
				} else if (nodeType != null) {
					// The default spot is m_7494_ of the hit; for LAND, with the player below the
					// hit block, it switches to m_7495_.
					BlockPos placePos = hitPos.m_7494_();
					if (nodeType == RouteNodeType.LAND && isPlayerBelowBlock(player, hitPos)) {
						placePos = hitPos.m_7495_();
					}

					BlockState placeBlockState = serveLevel.m_8055_(placePos);
					// Placement only happens when m_60795_ holds for the state at placePos;
					// otherwise the method falls through to m_19090_.
					if (placeBlockState != null && placeBlockState.m_60795_()) {
						GVLogger.info("hitBlockState: %s", placeBlockState);
						GVLogger.info("hitBlockState block: %s", placeBlockState.m_60734_());
						ItemStack stack = new ItemStack(routeItem);
						int slotNumber = player.m_150109_().m_36030_(stack);
						// Only a slot number of 0 or more continues; any other value sends the
						// not-enough-items message.
						if (slotNumber >= 0) {
							stack = player.m_150109_().m_8020_(slotNumber);
							try {
								// Throws before the world is changed, so a rejected node leaves no
								// block behind.
								RouteGraphManager.canAddNode(serveLevel.m_46472_(),
										new RouteNode(placePos, nodeType));
								GVLogger.info("slotNumber: %d", slotNumber);
								BlockPlaceContext blockPlaceContext = new BlockPlaceContext(
										serveLevel, player, hand, itemInHand, hitResult);
								// The state comes from m_5573_ of routeItem's block, using a
								// context built from the original hit. A null state returns
								// m_19100_ and nothing is placed.
								BlockState placementState = routeItem.m_40614_()
										.m_5573_(blockPlaceContext);
								GVLogger.info("placementState: %s", placementState);
								if (placementState != null) {
									serveLevel.m_46597_(placePos, placementState);
									RouteNode node = new RouteNode(placePos, nodeType);
									RouteGraphManager.addNode(serveLevel.m_46472_(), node);
									addSelection(serveLevel.m_46472_(), player, node.getNodeId());
									// The inventory stack found above loses one item, not the held
									// tool; when m_7500_ is true the count is left as it is.
									if (!player.m_7500_()) {
										stack.m_41764_(stack.m_41613_() - 1);
										player.m_150109_().m_6836_(slotNumber, stack);
									}
									return InteractionResultHolder.m_19090_(itemInHand);
								} else {
									return InteractionResultHolder.m_19100_(itemInHand);
								}
							} catch (GVGeneralException e) {
								GVMessageUtils.sendMessageToPlayer(player, e.getMessage());
								return InteractionResultHolder.m_19100_(itemInHand);
							}

						} else {
							GVMessageUtils.sendMessageToPlayer(player,
									"You dont have enough route items in your inventory to place a route node.");
							return InteractionResultHolder.m_19100_(itemInHand);
						}
					}
				}
			}
		}

		return InteractionResultHolder.m_19090_(itemInHand);
	}
}
