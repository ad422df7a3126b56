/*
 * Integer point that also carries a traversal counter and a mutable list of indices, and tests
 * nearness against a margin of 2 on each axis.
 */
package com.velvevel.jobseeker.utilities.polygon;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class IntersectionPoint extends Point {

	private static final int CLOSENESS_MARGIN = 2;
	private int traversalCount =  0;
	private List<Integer> indices = new ArrayList<Integer>();

	public IntersectionPoint(int mX, int mY) {
		this.x = mX;
		this.y = mY;
	}

	public int getTraversalCount() {
		return traversalCount;
	}

	public void setTraversalCount(int traversalCount) {
		this.traversalCount = traversalCount;
	}


	/**
	 * The live list is returned, so callers add indices to it directly.
	 */
	public List<Integer> getIndices(){
		return indices;
	}

	/**
	 * Inclusive square box: (5,5) is close to (7,3) but not to (8,5), and null is never close.
	 */
	public boolean isClose(Point other){
		boolean result = false;
		if (other != null){
			if (equals(other)){
				result = true;
			} else if (x <= other.x + CLOSENESS_MARGIN && x >= other.x - CLOSENESS_MARGIN &&
					y <= other.y + CLOSENESS_MARGIN && y >= other.y - CLOSENESS_MARGIN){
				result = true;
			}
		}
		return result;
	}
}
