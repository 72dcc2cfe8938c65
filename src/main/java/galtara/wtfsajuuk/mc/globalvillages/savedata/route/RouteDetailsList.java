/*
 * Stores routes grouped first by RouteNodeType and then by destination village id. Each type and
 * destination pair holds at most one route, so addRoute replaces any earlier one.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata.route;

import java.util.HashMap;
import java.util.Map;

public class RouteDetailsList extends HashMap<RouteNodeType, HashMap<String, RouteDetails>> {
	private static final long serialVersionUID = -1368112235795765254L;

	public void addRoute(String destinationVillage, RouteDetails details) {
		Map<String, RouteDetails> routeList = computeIfAbsent(details.getRouteType(), type -> new HashMap<>());
		routeList.put(destinationVillage, details);
	}

	/**
	 * Checks each route type in enum order and keeps a route only if it is strictly lighter, so on
	 * equal weights the earlier type wins; returns null when no type has a route to the
	 * destination.
	 */
	public RouteDetails getShortestRoute(String destinationVillage) {
		RouteDetails result = null;
		for (RouteNodeType routeType : RouteNodeType.values()) {
			RouteDetails route = getRoute(destinationVillage, routeType);
			if (route != null) {
				if (route.isShorter(result)) {
					result = route;
				}
			}
		}

		return result;
	}

	public RouteDetails getRoute(String destinationVillage, RouteNodeType routeType) {
		Map<String, RouteDetails> routeList = get(routeType);
		if (routeList != null) {
			return routeList.get(destinationVillage);
		}
		return null;
	}

	public boolean isConnectedTo(String destinationVillage) {
		for (RouteNodeType routeType : RouteNodeType.values()) {
			Map<String, RouteDetails> routeList = get(routeType);
			if (routeList != null) {
				if (routeList.containsKey(destinationVillage)) {
					return true;
				}
			}
		}
		return false;
	}
}
