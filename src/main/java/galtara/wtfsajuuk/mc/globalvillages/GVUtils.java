/*
 * Distance helpers. Block positions use full 3D distance truncated to int, while route nodes use
 * horizontal distance only. A null argument on either gives 0.
 */
package galtara.wtfsajuuk.mc.globalvillages;

import net.minecraft.core.BlockPos;

import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNode;

public class GVUtils {

	private GVUtils(){}
	
	public static int distance(BlockPos posA, BlockPos posB) {
		if (posA == null || posB == null) {
			return 0;
		}
		double deltaX = (double) posA.m_123341_() - posB.m_123341_();
		double deltaY = (double) posA.m_123342_() - posB.m_123342_();
		double deltaZ = (double) posA.m_123343_() - posB.m_123343_();

		// The cast truncates: (0,0,0) to (1,1,1) is about 1.73 and returns 1.
		return (int) distance(deltaX, deltaY, deltaZ);
	}

    public static double distance(RouteNode node1, RouteNode node2) {
        if (node1 == null || node2 == null) {
            return 0;
        }
        double deltaX = (double)node1.getX() - node2.getX();
        double deltaZ = (double)node1.getZ() - node2.getZ();
        // Height is passed as 0, so nodes 3 apart in x and 4 apart in z give 5 whatever their
        // heights.
        return distance(deltaX, 0.0, deltaZ);
    }

    private static double distance(double deltaX, double deltaY, double deltaZ) {
        return Math.abs(Math.sqrt(Math.pow(deltaX, 2.0) + Math.pow(deltaY, 2.0) + Math.pow(deltaZ, 2.0)));
    }
}
