/*
 * Represents one route point: block coordinates, an id built from them, the ids of the nodes it
 * links to, and a RouteNodeInfo holding its type and level. Links are stored as id strings rather
 * than references, so a graph must look each id up to reach the neighbour. Equality and hashing
 * use the id alone.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata.route;

import java.util.HashSet;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import net.minecraft.core.BlockPos;

@Getter
@Setter
@ToString
public class RouteNode {

    private String nodeId;
    private int x;
    private int y;
    private int z;
    private final Set<String> connectedNodes;
    private RouteNodeInfo info;

    public RouteNode(int x, int y, int z, RouteNodeType type) {
        // The id is computed once here from the coordinates, and the generated coordinate setters
        // do not recompute it.
        this.nodeId = nodeId(x, y, z);
        this.x = x;
        this.y = y;
        this.z = z;
        this.info = new RouteNodeInfo(type);
        this.connectedNodes = new HashSet<>();
    }

    public RouteNode(BlockPos pos, RouteNodeType type) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), type);
    }

    public void addConnection(RouteNode otherNode) {
        addConnection(otherNode.nodeId);
    }

    /**
     * Because connectedNodes is a HashSet, adding the same id twice keeps one entry. The link is
     * one-way, which is why RouteGraph.connectNodes calls this on both ends.
     */
    public void addConnection(String otherNodeId) {
        connectedNodes.add(otherNodeId);
    }

    public void removeConnection(RouteNode otherNode) {
        removeConnection(otherNode.nodeId);
    }

    public void removeConnection(String otherNodeId) {
        connectedNodes.remove(otherNodeId);
    }

    /**
     * The level lives in info rather than on the node, so it travels with the RouteNodeInfo
     * object.
     */
    public void setRouteLevel(int level) {
        this.info.setRouteLevel(level);
    }

    public int getRouteLevel() {
        return this.info.getRouteLevel();
    }

    public RouteNodeType getType() {
        return info.getType();
    }

    public static String nodeId(BlockPos pos) {
        return nodeId(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    /**
     * Example: coordinates (10, 64, -5) give the id "10_64_-5".
     */
    public static String nodeId(int x, int y, int z) {
        return String.format("%d_%d_%d", x, y, z);
    }

    /**
     * Two nodes with the same coordinates are equal even if their types or links differ;
     * RouteGraph's goal test in findShortestPath relies on this comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof RouteNode other) {
            return this.nodeId.equals(other.nodeId);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return nodeId.hashCode();
    }
}
