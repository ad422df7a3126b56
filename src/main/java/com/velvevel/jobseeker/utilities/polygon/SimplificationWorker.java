package com.velvevel.jobseeker.utilities.polygon;

import android.graphics.Point;
import android.os.AsyncTask;

import com.velvevel.jobseeker.utilities.MathUtilities;
import com.velvevel.jobseeker.utilities.ResultStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Background task that walks a possibly self-crossing outline and returns one that follows the
 * outer boundary. Each step is published as a (from, to) point pair.
 */
public class SimplificationWorker extends AsyncTask<List<Point>, Point, PolygonSimplificationResult> {

	/*
	 * Simplification algorithm overview:
	 * 1)  Build a list of segments based on the unsimplified polygon.  Each segment has start point and end index, referencing the respective unsimplified points.
	 * 2)  Remove co-linear overlaps between segments.  For each segment, search the following segments for co-linear overlaps.  If overlap is found,
	 *       offset the overlapping segment's points by 1 px.
	 * 3)  Create a list of Points (either IntersectionPoint or basic Point).
	 * 4)  Add start index point to points list. (index 0)
	 * 5)  For each segment in list, iterate through remaining segments and find intersections. 
	 * 6)  Add each intersection to both segments' intersection collection.  If the new intersection is found to already exist in some other segment's intersection collection,
	 *        make sure the intersection point object added is the same object already in the other segment's intersection collection.
	 * 7)  Create a new IntersectionDistance list.
	 * 8)  For each new intersection, calculate distance from the start point.  Add to IntersectionDistance list.
	 * 9)  Sort IntersectionDistance list.
	 * 10) Add each IntersectionPoint to the list of points.
	 * 11) Add next segment's start point index point to the list of points. (last index)
	 * 12) Build simplified polygon:
	 * 13) Walk the list of points, taking the right-hand turn at each intersection point and
	 * 		counting how often each intersection point is traversed.
	 */
	
	private static final int FORWARD = 1;
	private static final int BACKWARD = -1;
	
	/**
	 * Delay after each published step. Zero or less means no delay.
	 */
	private int publishPauseMillis;
	
	public SimplificationWorker(int publishPauseMillis) {
		this.publishPauseMillis = publishPauseMillis;
	}
	
	@Override
	protected PolygonSimplificationResult doInBackground(List<Point>... params) {
		List<Point> unsimplifiedPoints = null;
		if(params.length > 0) {
			unsimplifiedPoints = params[0];
		}
		
		PolygonSimplificationResult result = null;
		
		// Fewer than three points cannot form a polygon, so the input is returned wrapped as-is
		// with ERROR. The wrapped list may be null.
		if (unsimplifiedPoints == null || unsimplifiedPoints.size() < 3) {
			result = new PolygonSimplificationResult(ResultStatus.ERROR, new SimplePolygon(unsimplifiedPoints));
		} else {
			
			// Starts as CANCELED so that any failed cancellation check below returns this result.
			result = new PolygonSimplificationResult(ResultStatus.CANCELED, null);
			if (!isCancelled()) {
				List<Segment> segments = buildSegments(unsimplifiedPoints);
				
				if (!isCancelled()) {
					removeCollinearSegments(unsimplifiedPoints, segments);
					
					if (!isCancelled()) {
						List<Point> polygonPointsWithIntersections = buildPolygonWithIntersections(unsimplifiedPoints, segments);
						
						if (!isCancelled()) {
							result = buildSimplifiedPolygon(polygonPointsWithIntersections);
						}
					}
				}
			}
		}
		
		return result;
	}
	
	
	// 1
	private static ArrayList<Segment> buildSegments(List<Point> unsimplifiedPolygon) {
		ArrayList<Segment> segments = new ArrayList<Segment>();
		// The walk starts at the topmost point (smallest y) and heads toward the neighbour reached
		// by a right-hand turn.
		int start = determineStartingPointIndex(unsimplifiedPolygon);
		int direction = determineInitialDirection(unsimplifiedPolygon, start);
		
		int index = start;
		// Each segment ends where the next begins. The loop stops once the walk is back at the
		// start index, so the closing edge is included.
		do {
			Segment segment = new Segment(index, MathUtilities.wrappingIncrement(index, unsimplifiedPolygon.size(), direction));
			segments.add(segment);
			index = segment.getEndPointIndex();
		} while (index != start);
		
		return segments;
	}
	
	private static int determineStartingPointIndex(List<Point> unsimplifiedPolygon) {
		int top = Integer.MAX_VALUE;
		int startingPointIndex = 0;
		
		for (int i = 0; i < unsimplifiedPolygon.size(); i++) {
			Point point = unsimplifiedPolygon.get(i);
			// Strict comparison keeps the first index when several points share the top y.
			if (point.y < top) {
				top = point.y;
				startingPointIndex = i;
			}
		}
			
		return startingPointIndex;
	}
	
	private static int determineInitialDirection(List<Point> unsimplifiedPolygon, int startingPointIndex) {
		int forwardPointIndex = MathUtilities.wrappingIncrement(startingPointIndex, unsimplifiedPolygon.size(), FORWARD);
		int backwardsPointIndex = MathUtilities.wrappingIncrement(startingPointIndex, unsimplifiedPolygon.size(), BACKWARD);
		
		TurnOption forwardTurnOption = new TurnOption(unsimplifiedPolygon.get(forwardPointIndex)); 
		TurnOption backwardTurnOption = new TurnOption(unsimplifiedPolygon.get(backwardsPointIndex));
		
		Point startingPoint = unsimplifiedPolygon.get(startingPointIndex);
		// A point 10 px above the topmost vertex stands in for an incoming edge from above, so
		// both neighbours can be ranked as turns.
		Point testPoint = new Point(startingPoint.x, startingPoint.y - 10);
		TurnOption rightHandTurn = determineRightHandTurn(testPoint, startingPoint, Arrays.asList(forwardTurnOption, backwardTurnOption));
		
		// Identity comparison: each option object is built once above.
		return forwardTurnOption == rightHandTurn ? FORWARD : BACKWARD;
	}
	
	// 2
	private static void removeCollinearSegments(List<Point> unsimplifiedPolygon, List<Segment> segments) {
		Segment currentSegment;
		Segment otherSegment;
		
		for (int i = 0; i < segments.size(); i++) {
			currentSegment = segments.get(i);
			for (int j = i + 1; j < segments.size(); j++) {
				otherSegment = segments.get(j);
				
				Point a1 = unsimplifiedPolygon.get(currentSegment.getStartPointIndex());
				Point a2 = unsimplifiedPolygon.get(currentSegment.getEndPointIndex());
				Point b1 = unsimplifiedPolygon.get(otherSegment.getStartPointIndex());
				Point b2 = unsimplifiedPolygon.get(otherSegment.getEndPointIndex());
					
				// Only the later segment of the pair is moved.
				if (LinearAlgebra.areCollinearOverlapping(a1, a2, b1, b2)) {
					// Adjust overlapping segment by 1 pixel.
					if (b2.y - b1.y == 0) {
						// Segment is horizontal
						b1.y++;
						b2.y++;
					} else {
					// Segment is vertical or diagonal
						b1.x++;
						b2.x++;
					} 
				} 
			}
		}
	}
	
	// 5
	private static List<Point> buildPolygonWithIntersections(List<Point> unsimplifiedPolygon, List<Segment> segments) {
		// Result holds each segment's start point followed by that segment's intersections,
		// nearest first.
		List<Point> polygonPointsWithIntersections = new ArrayList<Point>();
		
		// For each segment in list
		for (int currentSegmentIndex = 0; currentSegmentIndex < segments.size(); currentSegmentIndex++) {
			Segment currentSegment = segments.get(currentSegmentIndex);
			Point currentSegmentStartPoint = unsimplifiedPolygon.get(currentSegment.getStartPointIndex());
			
			// 11) Add next segment's start point index point to the list of points. (last index)
			polygonPointsWithIntersections.add(currentSegmentStartPoint);
			
			// Iterate through all segments beyond the next, and find intersections.
			// If current segment is still the first one being checked, exclude the last one from being checked (since it's technically running backwards on the same line as the first)
			int otherSegmentIndexLimit = segments.size() - (currentSegmentIndex == 0 ? 1 : 0);
			// Starting at currentSegmentIndex + 2 skips the next segment, which shares an endpoint
			// with this one.
			for (int otherSegmentIndex = currentSegmentIndex + 2; otherSegmentIndex < otherSegmentIndexLimit; otherSegmentIndex++) {
				// A pair can already be linked through a shared point added below, so it is not
				// recomputed.
				if (!currentSegment.getIntersections().containsKey(otherSegmentIndex)) {
					Segment otherSegment = segments.get(otherSegmentIndex);
									
					// Find intersection
					Point p2 = LinearAlgebra.intersectionPoint(unsimplifiedPolygon.get(currentSegment.getStartPointIndex()),
							unsimplifiedPolygon.get(currentSegment.getEndPointIndex()), 
							unsimplifiedPolygon.get(otherSegment.getStartPointIndex()),
							unsimplifiedPolygon.get(otherSegment.getEndPointIndex()));
					
					// TODO if p2 falls really close to any other segments, use that as the intersection point instead?
					if (p2 != null) {
						IntersectionPoint newIntersection = new IntersectionPoint(p2.x, p2.y);
						
						// Find intersections for current segment that have already been found
						for (Integer alreadyIntersectingSegmentIndex : currentSegment.getIntersections()
								.keySet()) {
							IntersectionPoint alreadyIntersection = currentSegment.getIntersections().get(alreadyIntersectingSegmentIndex);
							Segment alreadyIntersectingSegment = segments.get(alreadyIntersectingSegmentIndex);
							
							// TODO this needs additional logic to handle intersections on the other side of the polygon. (e.g. vertex at 45 and 45.3 could both intersect with segment at 174)
							
							// If intersections are exactly the same...
							if (alreadyIntersection.equals(newIntersection)) {
								// Reusing the same object lets one IntersectionPoint collect an
								// index from every segment it lies on. The walk turns on those
								// indices.
								newIntersection = alreadyIntersection;								
							// Else if intersections are on top of one another...
							} else if (alreadyIntersection.isClose(newIntersection)) {						
								// Check to see if this newly found segment actually intersects with the other segment (directly or by matching its angle of trajectory),
								// thus making it a square corner as it appears to be.								
								Point p3 = LinearAlgebra.intersectionPoint(unsimplifiedPolygon.get(otherSegment.getStartPointIndex()),
										unsimplifiedPolygon.get(otherSegment.getEndPointIndex()), 
										unsimplifiedPolygon.get(alreadyIntersectingSegment.getStartPointIndex()),
										unsimplifiedPolygon.get(alreadyIntersectingSegment.getEndPointIndex()));
								
								if (p3 != null) {
									IntersectionPoint squareCornerTestIntersection = new IntersectionPoint(p3.x, p3.y);
									// If current segment intersects current segment's compared segment, or has same trajectory angle, change intersection to previous point.
									if (squareCornerTestIntersection.equals(alreadyIntersection) 
											|| squareCornerTestIntersection.isClose(alreadyIntersection)) {
										newIntersection = alreadyIntersection;
									}
								}
							}
							
							// This check must be allowed to occur after the exact-same-point check with the same IntersectionPoint object.
							if (newIntersection == alreadyIntersection) {
								// Links the third segment too, so all segments meeting at this
								// corner share one point object.
								alreadyIntersectingSegment.getIntersections().put(otherSegmentIndex, newIntersection);
								otherSegment.getIntersections().put(alreadyIntersectingSegmentIndex, newIntersection);
							}							
						}
						
						// Add intersection to both segments
						currentSegment.getIntersections().put(otherSegmentIndex, newIntersection);
						otherSegment.getIntersections().put(currentSegmentIndex, newIntersection);
					}
				}
			}

			// 7) Create a new IntersectionDistance list.
			ArrayList<IntersectionDistance> intersectionDistances = new ArrayList<IntersectionDistance>();
			
			// 8) For each new intersection, calculate distance from the start point.  Add to IntersectionDistance list.
			for (IntersectionPoint intersection : currentSegment.getIntersections().values()) {
				if (!containsIntersection(intersectionDistances, intersection)) {
					// These values are used only to order the intersections along the segment.
					IntersectionDistance intersectionDistance = new IntersectionDistance(intersection, LinearAlgebra.calculateRelativeDistance(intersection, currentSegmentStartPoint));
					intersectionDistances.add(intersectionDistance);
				}
			}
			
			// 9) Sort IntersectionDistance list.
			Collections.sort(intersectionDistances);
			
			// 10) Add each IntersectionPoint to the list of points.
			for (IntersectionDistance intersectionDistance : intersectionDistances) {
				// Records the position the point is about to take. A shared point ends up with one
				// index per segment that lists it.
				intersectionDistance.getIntersectionPoint().getIndices().add(polygonPointsWithIntersections.size());
				polygonPointsWithIntersections.add(intersectionDistance.getIntersectionPoint());
			}
		}
		
		return polygonPointsWithIntersections;
	}

	// 13
	private PolygonSimplificationResult buildSimplifiedPolygon(List<Point> polygonPointsWithIntersections) {
		List<Point> simplifiedPolygonPoints = new ArrayList<Point>();
		
		// Start approach from 0 and go forward (right-hand)
		int pointDirection = FORWARD;
		// Index 0 is a segment start, not an IntersectionPoint, so -1 is replaced before it is
		// ever read.
		int previousPointIndex = -1;
		int pointIndex = 0;
		
		while (pointIndex >= 0 && pointIndex < polygonPointsWithIntersections.size() && !isCancelled()) {
			Point point = polygonPointsWithIntersections.get(pointIndex);
			
			simplifiedPolygonPoints.add(point);
			
			// IntersectionPoint
			if (point instanceof IntersectionPoint) {
				IntersectionPoint intersectionPoint = (IntersectionPoint)point;
				
                // Increment traversal counter for this point.
                // If count exceeds the number of intersecting lines that match this point, there must be a bug in the algorithm.
                intersectionPoint.setTraversalCount(intersectionPoint.getTraversalCount() + 1);
                // Each occurrence allows one pass. Visiting more often than that means the walk is
                // cycling, so it stops with ERROR and no polygon.
                if (intersectionPoint.getTraversalCount() > intersectionPoint.getIndices().size()) { 
                        // TODO trigger popup message for user to try again?
                        return new PolygonSimplificationResult(ResultStatus.ERROR, null);
                }
				
                List<TurnOption> turnOptions = new ArrayList<TurnOption>();
				
				for (Integer intersectionPointIndex : intersectionPoint.getIndices()) { 					
					addTurnOption(turnOptions, polygonPointsWithIntersections, intersectionPointIndex, previousPointIndex, FORWARD);
					addTurnOption(turnOptions, polygonPointsWithIntersections, intersectionPointIndex, previousPointIndex, BACKWARD);
				}
				
				TurnOption rightHandTurnOption = determineRightHandTurn(polygonPointsWithIntersections.get(previousPointIndex), point, turnOptions);
				
				// Continues from the occurrence the chosen turn leaves, so following steps move
				// along that segment's part of the list.
				previousPointIndex = rightHandTurnOption.getSourceIndex();
				pointIndex = rightHandTurnOption.getTurnIndex();
				
				// Update direction based on turn
				pointDirection = (pointIndex > previousPointIndex ? FORWARD : BACKWARD);
			} else {
				previousPointIndex = pointIndex;
				pointIndex += pointDirection;
			}
			
			
			// Publishes only when both indices are inside the list. Interruptions during the pause
			// are ignored.
			if (previousPointIndex >= 0 && previousPointIndex < polygonPointsWithIntersections.size() &&
				pointIndex >= 0 && pointIndex < polygonPointsWithIntersections.size()) {
				publishProgress(polygonPointsWithIntersections.get(previousPointIndex),
						polygonPointsWithIntersections.get(pointIndex));
				if (publishPauseMillis > 0) {
					try {					
						Thread.sleep(publishPauseMillis);
					} catch (Exception e) {}
				}
			}
		}
		
		return new PolygonSimplificationResult(ResultStatus.SUCCESS, new SimplePolygon(simplifiedPolygonPoints));
	}
	
	/**
	 * Returns true when the list already holds an entry for this same intersection object.
	 */
	private static boolean containsIntersection(List<IntersectionDistance> intersectionDistances, IntersectionPoint intersection) {
		for (IntersectionDistance intersectionDistance : intersectionDistances) {
			if (intersectionDistance.getIntersectionPoint() == intersection) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Adds the neighbour of one occurrence in the given direction, wrapping at the list ends,
	 * tagged with that occurrence's index.
	 */
	private static void addTurnOption(
			List<TurnOption> turnOptions,
			List<Point> polygonPoints,
			int intersectionIndex,
			int previousPointIndex,
			int direction) {
		
		int intersectionTurnIndex = MathUtilities.wrappingIncrement(intersectionIndex, polygonPoints.size(), direction);
		// Do not allow turning directly back into the point from which you came (cannot traverse segments more than once)
		if (intersectionTurnIndex != previousPointIndex) {
			turnOptions.add(new TurnOption(intersectionTurnIndex, polygonPoints.get(intersectionTurnIndex), intersectionIndex));
		}
	}
	
	
	

	/**
	 * Returns the option with the largest angle between the incoming edge and the edge to the
	 * option. Ties keep the earlier option, and an empty list gives null.
	 */
	private static TurnOption determineRightHandTurn(Point startPoint, Point currentPoint, List<TurnOption> turnOptions) {
		
		// Starting below any real angle makes the first option always win initially.
		double highestAngle = Integer.MIN_VALUE;
        TurnOption result = null;
        for (TurnOption turnOption : turnOptions)
        {
            double angle = LinearAlgebra.angleBetweenSegments(currentPoint, startPoint, currentPoint, turnOption.getTurnPoint());
            if (angle > highestAngle)
            {
                result = turnOption;
                highestAngle = angle;
            }
        }
        return result;
	}
	
	
}
