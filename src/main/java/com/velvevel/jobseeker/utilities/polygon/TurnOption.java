/*
 * Holds one candidate next point for a right-hand turn: the point, its index in the walked point
 * list, and the index of the intersection entry it leaves from.
 */
package com.velvevel.jobseeker.utilities.polygon;

import android.graphics.Point;

public class TurnOption {
	private int turnIndex;
	private Point turnPoint;
	private int sourceIndex;
	
	/**
	 * Point-only form for picking the initial direction, where the chosen option is compared by
	 * identity; both indices stay 0.
	 */
	public TurnOption(Point turnPoint) {
		this.turnPoint = turnPoint;
	}
	
	
	public TurnOption(
			int turnIndex,
			Point turnPoint,
			int sourceIndex) {
		
		this.turnIndex = turnIndex;
		this.sourceIndex = sourceIndex;
		this.turnPoint = turnPoint;
	}
	public int getTurnIndex() {
		return turnIndex;
	}
	public int getSourceIndex() {
		return sourceIndex;
	}
	public Point getTurnPoint() {
		return turnPoint;
	}
	
	
	
}
