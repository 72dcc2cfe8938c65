package galtara.wtfsajuuk.mc.globalvillages.savedata.route;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import galtara.wtfsajuuk.mc.globalvillages.GVUtils;

/**
 * Spatial index of route node ids over a rectangle; a leaf splits into four quadrants once it
 * holds more than 30 ids, down to depth 10.
 */
public class AdaptiveQuadtree {
	private static final int MAX_CAPACITY = 30;
	private static final int MAX_DEPTH = 10;

	private int x, z, width, height;
	private int depth;
	private Set<String> nodeIds;
	private AdaptiveQuadtree[] children;
	private boolean subdivided;

	public AdaptiveQuadtree(int x, int z, int width, int height) {
		this(x, z, width, height, 0);
	}

	public AdaptiveQuadtree(int x, int z, int width, int height, int depth) {
		this.x = x;
		this.z = z;
		this.width = width;
		this.height = height;
		this.nodeIds = new HashSet<>();
		this.subdivided = false;
		this.depth = depth;
	}

	// Insert a node into the quadtree
	public void insert(RouteNode node, RouteGraph graph) {
		// Nodes outside this quadrant's half-open bounds are silently ignored.
		if (!contains(node)) {
			return;
		}
		int nodeX = node.getX();
		int nodeZ = node.getZ();

		if (subdivided) {
			int index = getIndex(nodeX, nodeZ);
			children[index].insert(node, graph);
		} else {
			nodeIds.add(node.getNodeId());
			// At depth 10 a leaf keeps growing past 30 ids instead of splitting.
			if (nodeIds.size() > MAX_CAPACITY && depth < MAX_DEPTH) {
				subdivide();
				// Only ids still found in the graph are moved down; stale ids are dropped by the
				// clear below.
				for (String id : nodeIds) {
					RouteNode routeNode = graph.getNode(id);
					if (routeNode != null) {
						int routeNodeX = routeNode.getX();
						int routeNodeZ = routeNode.getZ();
						children[getIndex(routeNodeX, routeNodeZ)].insert(routeNode, graph);
					}
				}
				nodeIds.clear();
			}
		}
	}

	// Remove a node from the quadtree
	public boolean remove(RouteNode node) {
		if (children != null) {
			int index = getIndex(node);
			if (index != -1) {
				boolean removed = children[index].remove(node);
				// A subdivided child keeps its ids in its own children, so only an empty leaf
				// merges.
				if (removed && children[index].nodeIds.isEmpty() && !children[index].subdivided) {
					merge(index);
				}
				return removed;
			}
		}
		boolean removed = nodeIds.remove(node.getNodeId());
		if (nodeIds.isEmpty() && depth > 0) {
			merge(-1);
		}
		return removed;
	}

	// Query nodes within a certain range
	public Set<RouteNode> query(RouteNode node, double range, RouteGraph graph) {
		Set<RouteNode> result = new HashSet<>();
		int nodeX = node.getX();
		int nodeZ = node.getZ();

		if (!intersects(nodeX, nodeZ, range)) {
			return result;
		}

		if (subdivided) {
			for (AdaptiveQuadtree child : children) {
				result.addAll(child.query(node, range, graph));
			}
		} else {
			// Iterator allows dropping ids whose node is no longer in the graph
			Iterator<String> iterator = nodeIds.iterator();
			while (iterator.hasNext()) {
				String nodeId = iterator.next();
				// The queried node never appears in its own result.
				if (!nodeId.equals(node.getNodeId())) {
					RouteNode routeNode = graph.getNode(nodeId); // Retrieve the RouteNode from the graph
					if (routeNode != null) {
						double distance = GVUtils.distance(routeNode, node);
						if (distance <= range) {
							result.add(routeNode);
						}
					} else {
						iterator.remove();
					}
				}
			}
		}
		return result;
	}

	// Subdivide the quadtree into four children
	private void subdivide() {
		// Integer halving: an odd width of 5 gives children of width 2 and 3, so the upper
		// children take the last column.
		int halfWidth = width / 2;
		int halfHeight = height / 2;

		children = new AdaptiveQuadtree[4];
		children[0] = new AdaptiveQuadtree(x, z, halfWidth, halfHeight, depth + 1);
		children[1] = new AdaptiveQuadtree(x + halfWidth, z, width - halfWidth, halfHeight, depth + 1);
		children[2] = new AdaptiveQuadtree(x, z + halfHeight, halfWidth, height - halfHeight, depth + 1);
		children[3] = new AdaptiveQuadtree(x + halfWidth, z + halfHeight, width - halfWidth, height - halfHeight, depth + 1);

		subdivided = true;
	}

	// Merge the children into the parent node, which becomes a leaf again
	private void merge(int excludeIndex) {
		if (children == null) {
			return;
		}
		for (int i = 0; i < children.length; i++) {
			if (i != excludeIndex && children[i] != null) {
				// A subdivided child first takes back the ids of its own children.
				children[i].merge(-1);
				nodeIds.addAll(children[i].nodeIds);
			}
		}
		children = null;
		subdivided = false;
	}

	// Check if the node is within the bounds of the current quadrant
	private boolean contains(RouteNode node) {
		int nodeX = node.getX();
		int nodeZ = node.getZ();
		// Lower bounds are inclusive and upper bounds exclusive, so a point on a shared edge
		// belongs to exactly one quadrant.
		return (nodeX >= x && nodeX < x + width && nodeZ >= z && nodeZ < z + height);
	}

	// Check if the range query intersects with this quadrant
	private boolean intersects(int x, int z, double range) {
		// Box test against the query square; points inside it are then filtered by the exact
		// distance.
		return (x - range < this.x + width && x + range > this.x && z - range < this.z + height && z + range > this.z);
	}

	// Determine the index of the child quadrant where the node belongs
	private int getIndex(RouteNode node) {
		return getIndex(node.getX(), node.getZ());
	}

	private int getIndex(int nodeX, int nodeZ) {
		int midWidth = x + width / 2;
		int midHeight = z + height / 2;

		// Index 0 and 1 are the lower z half, 0 and 2 the lower x half, matching the child order
		// in subdivide.
		boolean top = nodeZ < midHeight;
		boolean left = nodeX < midWidth;

		if (top) {
			return left ? 0 : 1;
		} else {
			return left ? 2 : 3;
		}
	}
}
