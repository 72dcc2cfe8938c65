/*
 * Describes one route of a given RouteNodeType as an ordered list of node ids and a weight. The
 * one-argument constructor starts with an empty path and weight Double.MAX_VALUE, isShorter counts
 * a null other as longer, and reversed copies the id list before flipping it.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RouteDetails {
	private RouteNodeType routeType;
	private List<String> nodeIds;
	private double weight;

	public RouteDetails(RouteNodeType routeType) {
		this(routeType, new ArrayList<>(), Double.MAX_VALUE);
	}

	public boolean isShorter(RouteDetails other) {
		if (other == null) {
			return true;
		}
		return weight < other.weight;
	}

	public boolean isEmpty() {
		return nodeIds == null || nodeIds.isEmpty();
	}

	public RouteDetails reversed() {
		RouteDetails reversed = new RouteDetails(routeType);
		reversed.setWeight(weight);
		List<String> path = new ArrayList<>(nodeIds);
		Collections.reverse(path);
		reversed.setNodeIds(path);
		return reversed;
	}
}
