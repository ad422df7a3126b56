package com.velvevel.jobseeker.utilities.polygon;

import android.graphics.Point;

import java.util.List;

/**
 * A polygon drawn on the screen, as its corner points in order.
 */
public class SimplePolygon {

	private final List<Point> points;

	public SimplePolygon(List<Point> points) {
		this.points = points;
	}

	public List<Point> getPoints() {
		return points;
	}
}
