/*
 * Standalone route-finding run outside the game. It switches the logger to print mode, loads the
 * land route graph or starts an empty one, and loads or creates route records for two villages. It
 * then times a shortest-path search between two village nodes 50 blocks apart and stores the route
 * on the first village and its reverse on the second. Finally it prints the node ids and saves
 * both village files. The graph itself is not saved.
 */
package tests;

import java.io.IOException;
import java.time.LocalDateTime;

import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVTimeHelper;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteDetails;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteGraph;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNode;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNodeType;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.VillageRoutes;

public class Test {
    private static RouteGraph getGraph(){
        try {
            return TestPersistence.loadGraphFile(RouteNodeType.LAND);
        } catch (IOException | IllegalArgumentException e) {
            System.out.println("Failed to loade creating new graph");
            return new RouteGraph(RouteNodeType.LAND);
        }
    }

    private static VillageRoutes getVillage(String id, String nodeId) {
        try {
            return TestPersistence.loadVillageRoutsFile(id);
        } catch (IOException | IllegalArgumentException e) {
            // A missing or unreadable file yields a fresh record. The node id is used only in that
            // case; a loaded record keeps its own.
            return new VillageRoutes(id, nodeId);
        }
    }

    public static void main(String[] args) throws IOException {
        // Print mode keeps GVLogger away from Config, whose flags are never loaded here.
        GVLogger.setPrintMode(true);

        RouteGraph graph = getGraph();
        System.out.println("graph b:" + graph.size());

        RouteNode villageA = new RouteNode(0, 0, 0, RouteNodeType.VILLAGE);
        RouteNode villageB = new RouteNode(-50, 0, 0, RouteNodeType.VILLAGE);

        VillageRoutes village1 = getVillage("454c1804-c332-4ce7-ac3d-58a25d275e7c", villageA.getNodeId());
        VillageRoutes village2 = getVillage("45853104-e432-4a2d-9ba3-7382f566bbdb", villageB.getNodeId());

        LocalDateTime startTime = LocalDateTime.now();
        System.out.println("Start search at: " + startTime );
        RouteDetails result = graph.findShortestPath(villageA, villageB);
        System.out.println("Search took: " + GVTimeHelper.getTimeString(startTime, LocalDateTime.now()) );

        village1.addRouteDetails(village2.getVillageId(), result);
        // The second village gets the reversed route, so each side holds the path in its own
        // direction.
        village2.addRouteDetails(village1.getVillageId(), result.reversed());
        
        for (String nodeIds : result.getNodeIds()) {
            System.out.print(nodeIds + " -> ");
        }
        System.out.println();

        
        TestPersistence.saveFile(village1);
        TestPersistence.saveFile(village2);
    }
}
