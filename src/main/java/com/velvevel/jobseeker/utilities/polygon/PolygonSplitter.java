package com.velvevel.jobseeker.utilities.polygon;

import com.velvevel.jobseeker.models.jobs.map.LatLngModel;
import com.velvevel.jobseeker.utilities.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class PolygonSplitter {
	/**
	 * Counts the closing repeat, so a triangle A,B,C,A is the smallest accepted; a loop X,C,X is
	 * dropped.
	 */
	private static final int MIN_POLYGON_POINTS = 4;
	private static final boolean CLOSE_POLYGON = true;
	private List<LatLngModel> polygon;
	private List<List<LatLngModel>> splitPolygons;
	private HashMap<LatLngModel, Integer> traversalCounts;
	private HashSet<LatLngModel> intersections;

	public PolygonSplitter(List<LatLngModel> polygon){
		this.polygon = polygon;
	}

	public List<List<LatLngModel>> getSplitPolygons(){

		// Computed once and cached, because splitPolygon consumes traversalCounts by decrementing
		// it.
		if (splitPolygons == null){
			countTraversals();

			List<List<LatLngModel>> splitPolygons = new ArrayList<List<LatLngModel>>();
			int polygonSegmentsReached = splitPolygon(polygon, 0, splitPolygons);
			if (polygon.size() != polygonSegmentsReached){
				// The walk should end at polygon.size(); any other value means a loop never
				// closed.
				Log.e("PolygonSplitter", "Didn't get all the way back around when splitting polygons.");
			}
			this.splitPolygons = splitPolygons;
		}

		return splitPolygons;
	}

	/**
	 * Points are matched through LatLngModel equals and hashCode. Any point seen more than once,
	 * including a repeated closing point, counts as an intersection.
	 */
	private void countTraversals(){
		traversalCounts = new HashMap<LatLngModel, Integer>();
		intersections = new HashSet<LatLngModel>();
		for (LatLngModel point : polygon){

			Integer traversals = traversalCounts.get(point);
			if (traversals != null){
				traversalCounts.put(point, traversals+1);
				intersections.add(point);
			}
			else{
				traversalCounts.put(point, 1);
			}
		}
	}

	private int splitPolygon(List<LatLngModel> polygon, int startIndex, List<List<LatLngModel>> results){

		List<LatLngModel> workingPolygonPoints = new ArrayList<LatLngModel>();
		LatLngModel startingPoint = polygon.get(startIndex);
		int i;
		for (i = startIndex; i < polygon.size(); i++){
			LatLngModel currentPoint = polygon.get(i);

			//If the current point is an intersection point...
			if (intersections.contains(currentPoint)){

				//Count this traversal of the point
				Integer traversals = traversalCounts.get(currentPoint);
				// Each visit uses up one traversal, and the recursive call from i visits this
				// point again, so the while loop below ends once its visits are spent.
				traversalCounts.put(currentPoint, --traversals);

				//If it's the end of the line, or one of its sub lines, complete the polygon
				if (i != startIndex && startingPoint.equals(currentPoint)){
					completePolygon(results, workingPolygonPoints, startingPoint);
					return i;
				}
				else {
					workingPolygonPoints.add(currentPoint);

					//If there are more lines to follow, recursively follow each line that hasn't
					//already been turned into a polygon...
					while (traversalCounts.get(currentPoint) > 0){
						i = splitPolygon(polygon, i, results);
					}
				}

			}
			//Else just add the point to the polygon
			else {
				workingPolygonPoints.add(currentPoint);
			}
		}

		//If the for loop exits cleanly, we've hit the end, and we should always turn the last
		//polygon into a result.
		completePolygon(results, workingPolygonPoints, startingPoint);
		return polygon.size();
	}

	private void completePolygon(List<List<LatLngModel>> results, List<LatLngModel> workingPolygon, LatLngModel startingPoint){
		if (CLOSE_POLYGON){
			// Repeats the starting point so each result is a closed ring.
			workingPolygon.add(startingPoint);
		}

		//We don't want to add anything to the results that isn't a polygon
		if (workingPolygon.size() >= MIN_POLYGON_POINTS){
			results.add(workingPolygon);
		}
	}
}
