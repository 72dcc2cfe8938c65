/*
 * Sends each route operation to a per-dimension RouteDimensionGraphs object kept in one static map
 * keyed by dimension, creating that object the first time a dimension is used. Every public method
 * is static and only delegates, so callers never hold the per-dimension object themselves, and the
 * private constructor keeps the class from being instantiated.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata.route;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;

public class RouteGraphManager {

    private RouteGraphManager() {
    }

    private static final Map<ResourceKey<Level>, RouteDimensionGraphs> GRAPHS = new HashMap<>();

    private static RouteDimensionGraphs get(ResourceKey<Level> dimension) {
        // computeIfAbsent builds a missing entry by passing the dimension key to the
        // RouteDimensionGraphs constructor, so any call, even a removal or a check, creates an
        // entry for a dimension not seen before.
        return GRAPHS.computeIfAbsent(dimension, RouteDimensionGraphs::new);
    }

    public static void canAddNode(ResourceKey<Level> dimension, RouteNode node) throws GVGeneralException {
        get(dimension).canAddNode(node);
    }

    public static void addNode(ResourceKey<Level> dimension, RouteNode node) throws GVGeneralException {
        get(dimension).addNode(node);
    }

    public static void removeNode(ResourceKey<Level> dimension, String nodeId, RouteNodeType routeType) {
        get(dimension).removeNode(nodeId, routeType);
    }

    public static void addConnection(ResourceKey<Level> dimension, RouteNodeType routeType, String sourceId,
            String targetId)
            throws GVGeneralException {
        get(dimension).addConnection(routeType, sourceId, targetId);
    }

    public static void removeConnection(ResourceKey<Level> dimension, RouteNodeType routeType, String sourceId,
            String targetId) {
        get(dimension).removeConnection(routeType, sourceId, targetId);
    }

}
