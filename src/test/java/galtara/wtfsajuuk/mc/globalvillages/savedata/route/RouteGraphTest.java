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
        RouteGraph.minDistance = 30;
        RouteGraph.maxDistance = 100;
        graph = new RouteGraph(RouteNodeType.LAND);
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
        GVGeneralException e = assertThrows(GVGeneralException.class,
                () -> graph.addNode(new RouteNode(30, 64, 0, RouteNodeType.LAND)));
        assertEquals("Node is too close to existing nodes.", e.getMessage());
        assertThrows(GVGeneralException.class, () -> graph.canAddNode(new RouteNode(0, 70, 10, RouteNodeType.LAND)));
        assertEquals(2, graph.size());
    }

    @Test
    void connectionPastMaximumDistanceIsRefused() throws GVGeneralException {
        graph.addNode(new RouteNode(250, 64, 0, RouteNodeType.LAND));
        assertThrows(GVGeneralException.class, () -> graph.connectNodes("100_64_0", "250_64_0"));
        assertFalse(graph.getConnectedNodes("100_64_0").contains("250_64_0"));
    }

    @Test
    void removingANodeDropsItsNeighboursLinks() {
        graph.removeNode("50_64_35");
        assertFalse(graph.getConnectedNodes("0_64_0").contains("50_64_35"));
        assertFalse(graph.getConnectedNodes("100_64_0").contains("50_64_35"));
        assertEquals(List.of("0_64_0", "50_64_-45", "100_64_0"), path());
    }

    @Test
    void shortestPathPrefersHigherLevelNodes() {
        assertEquals(List.of("0_64_0", "50_64_35", "100_64_0"), path());
        graph.upgradeRoute("0_64_0", "50_64_-45");
        graph.upgradeRoute("50_64_-45", "100_64_0");
        assertEquals(List.of("0_64_0", "50_64_-45", "100_64_0"), path());
    }

    @Test
    void missingEndpointGivesAnEmptyRoute() {
        RouteDetails route = graph.findShortestPath(new RouteNode(0, 64, 0, RouteNodeType.VILLAGE),
                new RouteNode(500, 64, 0, RouteNodeType.VILLAGE));
        assertTrue(route.isEmpty());
    }

    private List<String> path() {
        return graph.findShortestPath(new RouteNode(0, 64, 0, RouteNodeType.VILLAGE),
                new RouteNode(100, 64, 0, RouteNodeType.VILLAGE)).getNodeIds();
    }
}
