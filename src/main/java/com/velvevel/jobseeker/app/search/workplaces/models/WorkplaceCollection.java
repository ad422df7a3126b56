/*
 * Serializable holder for one page of workplace results: the items plus the start, end, requested
 * count and total. It exposes only getters, and its list starts empty rather than null.
 */
package com.velvevel.jobseeker.app.search.workplaces.models;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkplaceCollection implements Serializable {

	private int endNum;
	private ArrayList<Item> list = new ArrayList<>();
	private int numRequested;
	private int startNum;
	private int total;

	public int getEndingPosition() {
		return endNum;
	}

	public ArrayList<Item> getList() {
		return list;
	}

	public int getNumberRequested() {
		return numRequested;
	}

	public int getStartingPosition() {
		return startNum;
	}

	public int getTotal() {
		return total;
	}
}
