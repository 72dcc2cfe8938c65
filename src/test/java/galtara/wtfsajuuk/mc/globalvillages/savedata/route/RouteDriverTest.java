/*
 * Runs the route-finding job end to end on a file. It builds a land graph with two ways between
 * villages at 0_0_0 and -50_0_0, saves it through TestPersistence, runs tests.Test.main, and then
 * loads both village route files to compare the stored node paths.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata.route;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

import tests.TestPersistence;

/**
 * The route-finding job: the driver reads a land graph file, finds the path between the two
 * villages and writes both village route files.
 */
class RouteDriverTest {

    @Test
    void driverFindsThePathAndWritesBothVillageFiles() throws Exception {
        // Files left by an earlier run are deleted first, so the assertions only pass on files
        // that this run writes.
        File folder = new File("tests/global_villages/route_data");
        File[] old = folder.listFiles();
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
        RouteGraph graph = new RouteGraph(RouteNodeType.LAND);
        graph.addNode(new RouteNode(0, 0, 0, RouteNodeType.VILLAGE));
        graph.addNode(new RouteNode(-50, 0, 0, RouteNodeType.VILLAGE));
        graph.addNode(new RouteNode(-25, 0, 20, RouteNodeType.LAND));
        graph.addNode(new RouteNode(-25, 0, -35, RouteNodeType.LAND));
        // Way through z 20: 2 × sqrt(25² + 20²) ≈ 64.03. Way through z -35: 2 × sqrt(25² + 35²) ≈
        // 86.02. The first way is the one expected.
        graph.connectNodes("0_0_0", "-25_0_20");
        graph.connectNodes("-25_0_20", "-50_0_0");
        graph.connectNodes("0_0_0", "-25_0_-35");
        graph.connectNodes("-25_0_-35", "-50_0_0");
        // The graph is saved with a link to a node it does not hold, so the driver has to find the
        // path despite it.
        graph.getNode("-25_0_20").addConnection("-25_0_60"); // a node the file no longer holds
        TestPersistence.saveFile(graph);

        tests.Test.main(new String[0]);

        // The route files are looked up under these two fixed village ids.
        String villageA = "454c1804-c332-4ce7-ac3d-58a25d275e7c";
        String villageB = "45853104-e432-4a2d-9ba3-7382f566bbdb";
        List<String> path = List.of("0_0_0", "-25_0_20", "-50_0_0");
        assertEquals(path, TestPersistence.loadVillageRoutsFile(villageA)
                .getRoute(villageB, RouteNodeType.LAND).getNodeIds());
        // The second village's route is the same path in reverse.
        assertEquals(List.of("-50_0_0", "-25_0_20", "0_0_0"), TestPersistence.loadVillageRoutsFile(villageB)
                .getRoute(villageA, RouteNodeType.LAND).getNodeIds());
    }
}
