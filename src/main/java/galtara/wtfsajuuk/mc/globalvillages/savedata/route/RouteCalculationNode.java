/*
 * Wraps a RouteNode with the shortest distance from the start found so far, which is
 * Double.MAX_VALUE until the node is reached, and a predecessor link for walking the path back.
 */
package galtara.wtfsajuuk.mc.globalvillages.savedata.route;

import lombok.Data;

@Data
public class RouteCalculationNode {
    private final RouteNode node;
    private double distanceFromStart;
    private RouteCalculationNode predecessor;

    public RouteCalculationNode(RouteNode node) {
        this.node = node;
        this.distanceFromStart = Double.MAX_VALUE;
        this.predecessor = null;
    }
}
