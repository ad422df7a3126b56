/*
 * Polygon edge identified by its start and end point indices, holding a mutable map from integer
 * keys to the intersection points recorded on it.
 */
package com.velvevel.jobseeker.utilities.polygon;

import java.util.HashMap;

public class Segment {

	private int startPointIndex;
	private int endPointIndex;
	private HashMap<Integer, IntersectionPoint> intersections = new HashMap<Integer, IntersectionPoint>();

	public Segment(int startPointIndex, int endPointIndex){
		this.startPointIndex = startPointIndex;
		this.endPointIndex = endPointIndex;
	}

	public int getStartPointIndex(){
		return startPointIndex;
	}

	public int getEndPointIndex(){
		return endPointIndex;
	}

	/**
	 * The live map is returned, so callers record intersections into it directly.
	 */
	public HashMap<Integer, IntersectionPoint> getIntersections(){
		return intersections;
	}
}
