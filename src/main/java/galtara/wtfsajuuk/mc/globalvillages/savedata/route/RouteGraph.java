package galtara.wtfsajuuk.mc.globalvillages.savedata.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.GVUtils;

/**
 * Holds one route network of a single type: every node by id, the village nodes in a separate map,
 * and a quadtree over the whole world for proximity checks.
 */
public class RouteGraph {

    /**
     * A new node within this distance of an existing one, inclusive, is rejected.
     */
    public static double minDistance = 30.0;
    /**
     * Two nodes farther apart than this cannot be connected.
     */
    public static double maxDistance = 100.0;

    private RouteNodeType routeType;
    private Map<String, RouteNode> nodes;
    private Map<String, RouteNode> villageNodes;
    private AdaptiveQuadtree quadtree;

    private static final int WORLD_SIZE = 29999984;
    private static final double MAX_NODE_LEVEL = 5.0;

    public RouteGraph(RouteNodeType routeType) {
        this.routeType = routeType;
        this.nodes = new HashMap<>();
        this.villageNodes = new HashMap<>();
        // The quadtree spans from -WORLD_SIZE to +WORLD_SIZE on both axes, so it covers every
        // legal coordinate.
        this.quadtree = new AdaptiveQuadtree(-WORLD_SIZE, -WORLD_SIZE, 2 * WORLD_SIZE, 2 * WORLD_SIZE);
    }

    public int size() {
        // Counts only route nodes; village nodes are stored in both maps and are subtracted here.
        return nodes.size() - villageNodes.size();
    }

    public RouteNode getNode(String nodeId) {
        return nodes.get(nodeId);
    }

    public String getFileName() {
        return routeType.getFileName();
    }

    /**
     * Runs the same checks as addNode without changing anything, so a caller can validate a node
     * before committing to it.
     */
    public void canAddNode(RouteNode node) throws GVGeneralException {
        if (nodes.containsKey(node.getNodeId())) {
            throw new GVGeneralException("Node already exists.");
        }
        if (isTooCloseToExistingNodes(node)) {
            throw new GVGeneralException("Node is too close to existing nodes.");
        }
    }

    public void addNode(RouteNode node) throws GVGeneralException {
        if (nodes.containsKey(node.getNodeId())) {
            throw new GVGeneralException("Node already exists.");
        }
        if (isTooCloseToExistingNodes(node)) {
            throw new GVGeneralException("Node is too close to existing nodes.");
        }
        // Village nodes go into both maps so that size() can exclude them.
        if (node.getType() == RouteNodeType.VILLAGE) {
            villageNodes.put(node.getNodeId(), node);
        }
        nodes.put(node.getNodeId(), node);
        quadtree.insert(node, this);
    }

    private List<RouteNode> connectedNodes(RouteNode node) {
        // Ids with no matching node map to null, so callers must skip null entries.
        return node.getConnectedNodes().stream().map(this::getNode).toList();
    }

    /**
     * Removes the node from both maps and the quadtree, then deletes the back-links held by its
     * neighbours so no other node still lists the removed id.
     */
    public void removeNode(String nodeId) {
        var node = nodes.remove(nodeId);
        if (node != null) {
            villageNodes.remove(nodeId);
            quadtree.remove(node);

            for (var connectedNode : connectedNodes(node)) {
                if (connectedNode != null) {
                    connectedNode.removeConnection(nodeId);
                }
            }
        }
    }

    public void connectNodes(String nodeId1, String nodeId2) throws GVGeneralException {
        var node1 = nodes.get(nodeId1);
        var node2 = nodes.get(nodeId2);
        connectNodes(node1, node2);
    }

    public void connectNodes(RouteNode node1, RouteNode node2) throws GVGeneralException {
        // An unknown id on either side leaves both nodes unchanged rather than throwing.
        if (node1 != null && node2 != null) {
            if (GVUtils.distance(node1, node2) > maxDistance) {
                throw new GVGeneralException("The nodes is to far apart to form a connection.");
            }
            // Links are stored on both ends, so the graph stays undirected.
            node1.addConnection(node2);
            node2.addConnection(node1);
        }
    }

    public void disconnectNodes(String nodeId1, String nodeId2) {
        var node1 = nodes.get(nodeId1);
        var node2 = nodes.get(nodeId2);
        disconnectNodes(node1, node2);
    }

    public void disconnectNodes(RouteNode node1, RouteNode node2) {
        if (node1 != null && node2 != null) {
            node1.removeConnection(node2);
            node2.removeConnection(node1);
        }
    }

    public Set<String> getConnectedNodes(String nodeId) {
        var node = nodes.get(nodeId);
        // Returns the node's own live set, not a copy, or null for an unknown id.
        return node != null ? node.getConnectedNodes() : null;
    }

    public void upgradeRoute(String nodeId1, String nodeId2) {
        var node1 = nodes.get(nodeId1);
        var node2 = nodes.get(nodeId2);
        if (node1 != null && node2 != null && node1.getConnectedNodes().contains(nodeId2)) {
            // A connection has no level of its own, so both endpoint nodes are upgraded.
            node1.setRouteLevel(node1.getRouteLevel() + 1);
            node2.setRouteLevel(node2.getRouteLevel() + 1);
        }
    }

    private boolean isTooCloseToExistingNodes(RouteNode newNode) {
        // The quadtree only narrows the candidates; the exact distance test below decides.
        var nearbyNodes = quadtree.query(newNode, minDistance, this);

        for (RouteNode existingNode : nearbyNodes) {
            if (GVUtils.distance(newNode, existingNode) <= minDistance) {
                return true;
            }
        }

        return false;
    }

    /**
     * Dijkstra search weighted by heuristic(). Returns an empty RouteDetails when either endpoint
     * is missing or no path exists.
     */
    public RouteDetails findShortestPath(RouteNode startVillage, RouteNode endVillage) {
        RouteDetails result = new RouteDetails(routeType);

        if (!nodes.containsKey(startVillage.getNodeId()) || !nodes.containsKey(endVillage.getNodeId())) {
            GVLogger.error("One or both villages are not in the graph.");
            return result;
        }

        // Create a calculation node for every node in the graph
        Map<String, RouteCalculationNode> calculationNodes = new HashMap<>();

        for (RouteNode node : nodes.values()) {
            // Every node gets a fresh calculation node, so no state carries over between searches.
            calculationNodes.put(node.getNodeId(), new RouteCalculationNode(node));
        }

        var startCalcNode = calculationNodes.get(startVillage.getNodeId());
        startCalcNode.setDistanceFromStart(0);

        // The open set - nodes we need to explore
        PriorityQueue<RouteCalculationNode> openSet = new PriorityQueue<>(
                Comparator.comparingDouble(RouteCalculationNode::getDistanceFromStart));
        openSet.add(startCalcNode);

        while (!openSet.isEmpty()) {
            // Pop the node with the lowest distance from the start
            var currentCalcNode = openSet.poll();
            var currentNode = currentCalcNode.getNode();

            // Goal reached
            if (currentNode.equals(endVillage)) {
                return reconstructPath(currentCalcNode, result);
            }

            // Explore all neighbors
            for (String neighborId : currentNode.getConnectedNodes()) {
                // A connection to an id that is not in the graph gives null here and is skipped.
                var neighborCalcNode = calculationNodes.get(neighborId);
                if (neighborCalcNode == null) {
                    continue;
                }

                // Calculate the tentative distance from the start node to the neighbor through
                // the current node
                double tentativeGScore = currentCalcNode.getDistanceFromStart()
                        + heuristic(currentNode, neighborCalcNode.getNode());

                if (tentativeGScore < neighborCalcNode.getDistanceFromStart()) {
                    // This path to the neighbor node is better, record it
                    neighborCalcNode.setPredecessor(currentCalcNode);
                    // A node already in the queue is taken out before its distance drops and put
                    // back after, so the queue orders it by its new distance.
                    openSet.remove(neighborCalcNode);
                    neighborCalcNode.setDistanceFromStart(tentativeGScore);
                    openSet.add(neighborCalcNode);
                }
            }
        }

        // No path found
        GVLogger.error("No path found.");
        return result;
    }

    /**
     * Edge cost: the distance multiplied by the smaller level factor (MAX_NODE_LEVEL - level + 1).
     * For example, 60 blocks between a level-1 node and a level-3 node gives factors 5 and 3, so
     * the cost is 60 * 3 = 180. A higher level makes the edge cheaper, down to a factor of 1 at
     * level 5 or above.
     */
    private double heuristic(RouteNode node1, RouteNode node2) {
        // Distance between the two nodes
        double baseDistance = GVUtils.distance(node1, node2);

        // Multiply the distance by the smaller of the two level factors
        double levelA = MAX_NODE_LEVEL - node1.getRouteLevel() + 1;
        double levelB = MAX_NODE_LEVEL - node2.getRouteLevel() + 1;
        double levelFactor = Math.max(1, Math.min(levelA, levelB));

        return baseDistance * levelFactor;
    }

    private RouteDetails reconstructPath(RouteCalculationNode endCalcNode, RouteDetails result) {
        List<RouteNode> path = new ArrayList<>();
        var current = endCalcNode;

        // Walks predecessor links back to the start, which has no predecessor, then reverses them
        // into start-to-end order.
        while (current != null) {
            path.add(current.getNode());
            current = current.getPredecessor();
        }

        Collections.reverse(path);
        result.setNodeIds(path.stream().map(RouteNode::getNodeId).toList());
        if (endCalcNode != null) {
            result.setWeight(endCalcNode.getDistanceFromStart());
        }
        return result;
    }
}
