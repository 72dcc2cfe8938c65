/*
 * Holds the per-node data carried by RouteNode: its type, route level, visit count and an optional
 * set of village ids.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata.route;

import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RouteNodeInfo {

  private RouteNodeType type;
  private int routeLevel;
  private long visitCount;
  private Set<String> connectedVillages;

  public RouteNodeInfo(RouteNodeType type) {
    // A new record starts at level 1 with zero visits, and the village set stays null until
    // addConnectedVillage first runs.
    this(type, 1, 0, null);
  }

  public void addConnectedVillage(String id) {
    if (connectedVillages == null) {
      connectedVillages = new HashSet<>();
    }
    connectedVillages.add(id);
  }
}
