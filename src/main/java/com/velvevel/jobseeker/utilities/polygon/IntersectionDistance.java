/*
 * Pairs an intersection point with an integer distance so that sorting a list of them orders the
 * points by that distance, nearest first.
 */
package com.velvevel.jobseeker.utilities.polygon;

public class IntersectionDistance implements Comparable<IntersectionDistance>{

	private IntersectionPoint intersectionPoint;
	private int relativeDistance;

	public IntersectionDistance(IntersectionPoint intersectionPoint, int relativeDistance){
		this.intersectionPoint = intersectionPoint;
		this.relativeDistance = relativeDistance;
	}

	@Override
	public int compareTo(IntersectionDistance another) {
		// Negative means this comes first: distances 3 and 7 give -4, and a null other just yields
		// this distance.
		return another == null ? getRelativeDistance() : getRelativeDistance() - another.getRelativeDistance();
	}

	public IntersectionPoint getIntersectionPoint() {
		return intersectionPoint;
	}

	public int getRelativeDistance() {
		return relativeDistance;
	}
}
