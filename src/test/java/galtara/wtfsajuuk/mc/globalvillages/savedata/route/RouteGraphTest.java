/*
 * Checks the route graph's rules on a small graph built fresh before each test: the distance
 * limits for adding and connecting nodes, removing links together with their node, the shortest
 * path and how route levels change it, the proximity check across many nodes, and an empty result
 * for a missing endpoint. The minimum and maximum distances are static fields, so they are set
 * again for every test.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata.route;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;

/**
 * The rules the route graph rests on.
 */
class RouteGraphTest {
    private RouteGraph graph;

    @BeforeEach
    void setUp() throws GVGeneralException {
        // Set before any node is added, because addNode and connectNodes check against these
        // static limits.
        RouteGraph.minDistance = 30;
        RouteGraph.maxDistance = 100;
        graph = new RouteGraph(RouteNodeType.LAND);
        // Villages at x 0 and x 100. The land node at z 35 is hypot(50, 35) ≈ 61.03 from each of
        // them, and the node at z -45 is hypot(50, 45) ≈ 67.27; both distances lie between 30 and
        // 100.
        graph.addNode(new RouteNode(0, 64, 0, RouteNodeType.VILLAGE));
        graph.addNode(new RouteNode(100, 64, 0, RouteNodeType.VILLAGE));
        graph.addNode(new RouteNode(50, 64, 35, RouteNodeType.LAND));
        graph.addNode(new RouteNode(50, 64, -45, RouteNodeType.LAND));
        graph.connectNodes("0_64_0", "50_64_35");
        graph.connectNodes("50_64_35", "100_64_0");
        graph.connectNodes("0_64_0", "50_64_-45");
        graph.connectNodes("50_64_-45", "100_64_0");
    }

    @Test
    void nodeWithinMinimumDistanceIsRefused() {
        // (30, 64, 0) is exactly 30 from 0_64_0, so a distance equal to the minimum is refused.
        GVGeneralException e = assertThrows(GVGeneralException.class,
                () -> graph.addNode(new RouteNode(30, 64, 0, RouteNodeType.LAND)));
        assertEquals("Node is too close to existing nodes.", e.getMessage());
        // canAddNode throws rather than returning false; (0, 70, 10) is about 11.7 from 0_64_0.
        assertThrows(GVGeneralException.class, () -> graph.canAddNode(new RouteNode(0, 70, 10, RouteNodeType.LAND)));
        assertEquals(2, graph.size());
    }

    @Test
    void connectionPastMaximumDistanceIsRefused() throws GVGeneralException {
        // 250_64_0 has no node within 30, so adding it succeeds; it is 150 from 100_64_0, past the
        // 100 maximum.
        graph.addNode(new RouteNode(250, 64, 0, RouteNodeType.LAND));
        assertThrows(GVGeneralException.class, () -> graph.connectNodes("100_64_0", "250_64_0"));
        // The refused connection leaves no link behind on either side.
        assertFalse(graph.getConnectedNodes("100_64_0").contains("250_64_0"));
    }

    @Test
    void removingANodeDropsItsNeighboursLinks() {
        graph.removeNode("50_64_35");
        assertFalse(graph.getConnectedNodes("0_64_0").contains("50_64_35"));
        assertFalse(graph.getConnectedNodes("100_64_0").contains("50_64_35"));
        // With the z 35 node gone, the only remaining way is through the z -45 node.
        assertEquals(List.of("0_64_0", "50_64_-45", "100_64_0"), path());
    }

    @Test
    void shortestPathPrefersHigherLevelNodes() {
        // Before any upgrade the z 35 way wins, 122.07 against 134.54.
        assertEquals(List.of("0_64_0", "50_64_35", "100_64_0"), path());
        graph.upgradeRoute("0_64_0", "50_64_-45");
        graph.upgradeRoute("50_64_-45", "100_64_0");
        assertEquals(List.of("0_64_0", "50_64_-45", "100_64_0"), path());
        // At level 6 the level factor would be 0; an edge still costs its length.
        for (int i = 0; i < 3; i++) {
            graph.upgradeRoute("50_64_-45", "100_64_0");
        }
        // The weight asserted is the plain length of both z -45 edges, 2 × 67.27 ≈ 134.54, to
        // within 1e-9.
        assertEquals(2 * Math.hypot(50, 45), graph.findShortestPath(new RouteNode(0, 64, 0, RouteNodeType.VILLAGE),
                new RouteNode(100, 64, 0, RouteNodeType.VILLAGE)).getWeight(), 1e-9);
    }

    @Test
    void aQueuedNodeReachedAgainByAShorterWayIsTakenInItsNewOrder() throws GVGeneralException {
        // Levels 3, 5, 2 and 4 make the way through -50_64_0 and -70_64_-45 cost 179.9 against
        // 181.1 for the direct link.
        RouteGraph levels = new RouteGraph(RouteNodeType.LAND);
        // Each row is x, z and route level, all at y 64; levels 2 and 5 are land nodes, and levels
        // 3 and 4 are village nodes.
        int[][] nodes = { { 0, 0, 3 }, { -90, -10, 4 }, { -70, -45, 2 }, { -50, 0, 5 }, { 20, -40, 2 } };
        for (int[] n : nodes) {
            RouteNode node = new RouteNode(n[0], 64, n[1], n[2] == 2 || n[2] == 5 ? RouteNodeType.LAND : RouteNodeType.VILLAGE);
            node.setRouteLevel(n[2]);
            levels.addNode(node);
        }
        for (String[] link : new String[][] { { "0_64_0", "-70_64_-45" }, { "0_64_0", "-90_64_-10" }, { "0_64_0", "-50_64_0" },
                { "-90_64_-10", "-70_64_-45" }, { "-70_64_-45", "20_64_-40" }, { "-70_64_-45", "-50_64_0" } })
            levels.connectNodes(link[0], link[1]);
        assertEquals(List.of("0_64_0", "-50_64_0", "-70_64_-45", "-90_64_-10"), levels.findShortestPath(
                new RouteNode(0, 64, 0, RouteNodeType.VILLAGE), new RouteNode(-90, 64, -10, RouteNodeType.VILLAGE)).getNodeIds());
    }

    @Test
    void proximityCheckSeesEveryNodeThroughSplitsAndRemovals() throws GVGeneralException {
        // 28 more nodes in the quadrant of 0_64_0: the world quadrant splits, then its own part.
        for (int i = 0; i < 28; i++)
            graph.addNode(new RouteNode(200 + 40 * (i % 7), 64, 100 + 40 * (i / 7), RouteNodeType.LAND));
        graph.removeNode("200_64_100");
        graph.removeNode("50_64_-45"); // the last node of its quadrant
        // (245, 145) is about 7.07 from 240_64_140, the grid node with i = 8, so the check has to
        // find a node that is still there after the removals.
        assertThrows(GVGeneralException.class, () -> graph.canAddNode(new RouteNode(245, 64, 145, RouteNodeType.LAND)));
        assertThrows(GVGeneralException.class, () -> graph.canAddNode(new RouteNode(5, 64, 5, RouteNodeType.LAND)));
        // A node far off in another quadrant is still accepted.
        graph.addNode(new RouteNode(-500, 64, -500, RouteNodeType.LAND));

        // 31 nodes in the last column of a quadrant of odd width (1874999, six splits down).
        for (int i = 0; i < 31; i++)
            graph.addNode(new RouteNode(1874998, 64, 40 * i, RouteNodeType.LAND));
        // z 20 lies 20 from both 0 and 40 on the same column, so it has to be refused.
        assertThrows(GVGeneralException.class, () -> graph.canAddNode(new RouteNode(1874998, 64, 20, RouteNodeType.LAND)));
    }

    @Test
    void missingEndpointGivesAnEmptyRoute() {
        // 500_64_0 is not in the graph, so the result is an empty route and no exception is
        // thrown.
        RouteDetails route = graph.findShortestPath(new RouteNode(0, 64, 0, RouteNodeType.VILLAGE),
                new RouteNode(500, 64, 0, RouteNodeType.VILLAGE));
        assertTrue(route.isEmpty());
    }

    private List<String> path() {
        return graph.findShortestPath(new RouteNode(0, 64, 0, RouteNodeType.VILLAGE),
                new RouteNode(100, 64, 0, RouteNodeType.VILLAGE)).getNodeIds();
    }
}
