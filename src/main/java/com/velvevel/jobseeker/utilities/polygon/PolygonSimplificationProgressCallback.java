/*
 * Receives point pairs during simplification; its pause value is read once at start.
 */
package com.velvevel.jobseeker.utilities.polygon;

import android.graphics.Point;

public interface PolygonSimplificationProgressCallback {
	void onProgressUpdate(Point calculationPoint1, Point calculationPoint2);
	int getProgressPauseMilliseconds();
}
