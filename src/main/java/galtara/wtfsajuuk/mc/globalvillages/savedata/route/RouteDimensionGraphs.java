/*
 * Holds one RouteGraph per route type for a dimension; get loads each graph from RoutePersistence
 * the first time it is asked for and caches it after that. A VILLAGE node has no graph of its own:
 * it is added to and removed from every other type's graph, and connections of VILLAGE type are
 * ignored. Each change saves every graph it touched right away.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata.route;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;

public class RouteDimensionGraphs {

	private final ResourceKey<Level> dimension;
	private final Map<RouteNodeType, RouteGraph> graphs;

	public RouteDimensionGraphs(ResourceKey<Level> dimension) {
		this.dimension = dimension;
		this.graphs = new EnumMap<>(RouteNodeType.class);
	}

	public RouteGraph get(RouteNodeType routeType) {
		return graphs.computeIfAbsent(routeType, this::getOrCreateGraph);
	}

	/**
	 * When loading throws IOException, a new empty graph is created and saved at once instead of
	 * failing the lookup.
	 */
	private RouteGraph getOrCreateGraph(RouteNodeType routeType) {
		try {
			return RoutePersistence.loadGraphFile(dimension, routeType);
		} catch (IOException e) {
			RouteGraph graph = new RouteGraph(routeType);
			saveGraph(dimension, graph);
			return graph;
		}
	}

	/**
	 * Checks the same graphs that addNode would change, so calling this first can raise a
	 * GVGeneralException before addNode has modified and saved any of them.
	 */
	public void canAddNode(RouteNode node) throws GVGeneralException {
		if (node.getType().equals(RouteNodeType.VILLAGE)) {
			for (RouteNodeType nodeType : RouteNodeType.values()) {
				if (!nodeType.equals(RouteNodeType.VILLAGE)) {
					RouteGraph graph = get(nodeType);
					graph.canAddNode(node);
				}
			}
		} else {
			RouteGraph graph = get(node.getType());
			graph.canAddNode(node);
		}
	}

	public void addNode(RouteNode node) throws GVGeneralException {
		if (node.getType().equals(RouteNodeType.VILLAGE)) {
			// Graphs are changed and saved one at a time, so an exception from a later graph
			// leaves the earlier ones already updated.
			for (RouteNodeType nodeType : RouteNodeType.values()) {
				if (!nodeType.equals(RouteNodeType.VILLAGE)) {
					RouteGraph graph = get(nodeType);
					graph.addNode(node);
					saveGraph(dimension, graph);
				}
			}
		} else {
			RouteGraph graph = get(node.getType());
			graph.addNode(node);
			saveGraph(dimension, graph);
		}
	}

	public void addConnection(RouteNodeType routeType, String sourceId, String targetId) throws GVGeneralException {
		if (!routeType.equals(RouteNodeType.VILLAGE)) {
			RouteGraph graph = get(routeType);
			graph.connectNodes(sourceId, targetId);
			saveGraph(dimension, graph);
		}
	}

	public void removeConnection(RouteNodeType routeType, String sourceId, String targetId) {
		if (!routeType.equals(RouteNodeType.VILLAGE)) {
			RouteGraph graph = get(routeType);
			graph.disconnectNodes(sourceId, targetId);
			saveGraph(dimension, graph);
		}
	}

	public void removeNode(String nodeId, RouteNodeType routeType) {
		if (routeType.equals(RouteNodeType.VILLAGE)) {
			for (RouteNodeType nodeType : RouteNodeType.values()) {
				if (!nodeType.equals(RouteNodeType.VILLAGE)) {
					RouteGraph graph = get(nodeType);
					graph.removeNode(nodeId);
					saveGraph(dimension, graph);
				}
			}
		} else {
			RouteGraph graph = get(routeType);
			graph.removeNode(nodeId);
			saveGraph(dimension, graph);
		}
	}

	private void saveGraph(ResourceKey<Level> dimension, RouteGraph graph) {
		RoutePersistence.saveFile(dimension, graph);
	}
}
