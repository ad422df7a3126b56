/*
 * Receives the single result when simplification finishes or is canceled.
 */
package com.velvevel.jobseeker.utilities.polygon;

public interface PolygonSimplificationCallback {
	public void onPolygonSimplificationFinished(PolygonSimplificationResult result);
}
