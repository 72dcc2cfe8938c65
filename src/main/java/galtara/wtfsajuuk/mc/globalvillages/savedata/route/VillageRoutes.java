/*
 * Holds one village's routes: its own id, the id of its route node, the set of village ids it has
 * routes to, and a RouteDetailsList. The lookup methods only delegate to that list.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata.route;

import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Data
@AllArgsConstructor
public class VillageRoutes {
  private String villageId;
  private String nodeId;
  private Set<String> connectedVillageIds;
  private RouteDetailsList routes;

  public VillageRoutes(String villageId, String nodeId) {
    // This constructor starts with empty collections, and addRouteDetails then keeps the id set
    // and the route list in step.
    this(villageId, nodeId, new HashSet<>(), new RouteDetailsList());
  }

  public boolean isConnectedTo(String destinationVillage) {
    return routes.isConnectedTo(destinationVillage);
  }

  public RouteDetails getShortestRoute(String destinationVillage) {
    return routes.getShortestRoute(destinationVillage);
  }

  public RouteDetails getRoute(String destinationVillage, RouteNodeType routeType) {
    return routes.getRoute(destinationVillage, routeType);
  }

  private void addRouteDestination(String destinationVillage) {
    // Covers a null set, for example one passed through the all-args constructor, by creating the
    // set on first use.
    if (connectedVillageIds == null) {
      connectedVillageIds = new HashSet<>();
    }
    connectedVillageIds.add(destinationVillage);
  }

  public void addRouteDetails(String destinationVillage, RouteDetails details) {
    addRouteDestination(destinationVillage);
    routes.addRoute(destinationVillage, details);
  }
}
