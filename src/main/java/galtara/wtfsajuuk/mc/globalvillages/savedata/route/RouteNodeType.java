/*
 * Lists the three node kinds, each paired with the name RouteGraph and RoutePersistence use for
 * its saved graph file.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata.route;

public enum RouteNodeType {

    LAND("land_route_graph"),
    WATER("water_route_graph"),
    VILLAGE("village_route_graph");

    private final String fileName;

    private RouteNodeType(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
