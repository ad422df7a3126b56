package com.velvevel.jobseeker.utilities.polygon;

import android.graphics.Point;

public class LinearAlgebra {

	/**
	 * Int arithmetic; both products are plain ints, so very large coordinates can wrap.
	 */
	public static int dotProduct2D(Point p1, Point p2){
		return (p1.x * p2.x) + (p1.y * p2.y);
	}

	/**
	 * Zero when the vectors are parallel or either is zero length; the sign gives the turn
	 * direction.
	 */
	public static int crossProduct2D(Point p1, Point p2){
		return (p1.x * p2.y) - (p1.y * p2.x);
	}

	/**
	 * True only when the segments are collinear and share more than one point: an endpoint lies
	 * strictly inside the other segment, or both endpoints match in either direction. Collinear
	 * segments that touch only at one end give false.
	 */
	public static boolean areCollinearOverlapping(Point p1Start, Point p1End, Point p2Start, Point p2End){
		boolean result = false;
		// Bounding boxes must overlap before any cross products are computed.
		if (Math.max(p1Start.x, p1End.x) >= Math.min(p2Start.x, p2End.x) &&
			Math.min(p1Start.x, p1End.x) <= Math.max(p2Start.x, p2End.x) &&
			Math.max(p1Start.y, p1End.y) >= Math.min(p2Start.y, p2End.y) &&
		    Math.min(p1Start.y, p1End.y) <= Math.max(p2Start.y, p2End.y)){

			Point r = new Point(p1End.x - p1Start.x, p1End.y - p1Start.y);
			Point s = new Point(p2End.x - p2Start.x, p2End.y - p2Start.y);
			Point qMinusP = new Point(p2Start.x - p1Start.x, p2Start.y - p1Start.y);
			int uNumerator = LinearAlgebra.crossProduct2D(qMinusP, r);
			int denominator = LinearAlgebra.crossProduct2D(r, s);

			//Test if they're collinear (including when they're both zero length)
			if (uNumerator == 0 && denominator == 0){

				//See if the start of the 2nd line lies within the 1st line segment
				int qMinusPDotR = LinearAlgebra.dotProduct2D(qMinusP, r);
				// The strict bounds exclude the endpoints, so a start lying on the other segment's
				// endpoint is left to the later checks.
				if (qMinusPDotR > 0 && qMinusPDotR < LinearAlgebra.dotProduct2D(r, r)){
					result = true;
				} else {
					//The first line may still overlap a portion of the 2nd line
					Point pMinusQ = new Point(p1Start.x - p2Start.x, p1Start.y - p2Start.y);
					int pMinusQDotS = LinearAlgebra.dotProduct2D(pMinusQ, s);
					//Or an end may lie within the other line segment
					int p2EndDotR = LinearAlgebra.dotProduct2D(new Point(p2End.x - p1Start.x, p2End.y - p1Start.y), r);
					int p1EndDotS = LinearAlgebra.dotProduct2D(new Point(p1End.x - p2Start.x, p1End.y - p2Start.y), s);
					if ((pMinusQDotS > 0 && pMinusQDotS < LinearAlgebra.dotProduct2D(s, s))
						|| (p2EndDotR > 0 && p2EndDotR < LinearAlgebra.dotProduct2D(r, r))
						|| (p1EndDotS > 0 && p1EndDotS < LinearAlgebra.dotProduct2D(s, s))){
						result = true;
					}
					else if ((p1Start.equals(p2Start) && p1End.equals(p2End))
						|| (p1Start.equals(p2End) && p1End.equals(p2Start))){
						//Finally check if the two line segments share both endpoints, in the same or opposite direction
						result = true;
					}
				}

			}
		}

		return result;
	}

	///
	/// Calculates the point along p1 at which the two line segments intersect, or null if they don't.
	///
	public static Point intersectionPoint(Point p1Start, Point p1End, Point p2Start, Point p2End) {
		Point result = null;

		if (Math.max(p1Start.x, p1End.x) >= Math.min(p2Start.x, p2End.x) &&
			Math.min(p1Start.x, p1End.x) <= Math.max(p2Start.x, p2End.x) &&
			Math.max(p1Start.y, p1End.y) >= Math.min(p2Start.y, p2End.y) &&
			Math.min(p1Start.y, p1End.y) <= Math.max(p2Start.y, p2End.y)){

			Point r = new Point(p1End.x - p1Start.x, p1End.y - p1Start.y);
			Point s = new Point(p2End.x - p2Start.x, p2End.y - p2Start.y);

			Point qMinusP = new Point(p2Start.x - p1Start.x, p2Start.y - p1Start.y);

			/*
			* For two line segments expressed as r=p+tr and s=q+us, we can calculate
			* intersections by solving the following equations (slightly modified for coordinates):
			* t = (q-p Cross s)/(r CROSS s)
			* u = (q-p Cross r)/(r CROSS s)
			*     or (p-q Cross r)/(s CROSS r)
			*
			* In the case that r CROSS s is zero, there is no point of intersection or the line segments
			* overlap.  qMinusP Cross r is additionally zero only when the segments are collinear, in which
			* case the endpoints are compared to find a shared point.
			*/
			int uNumerator = LinearAlgebra.crossProduct2D(qMinusP, r);
			int denominator = LinearAlgebra.crossProduct2D(r, s);

			//Test if they're parallel (including when they're both zero length and
			// uNumerator is therefore zero as well)
			if (denominator == 0){
				// Collinear case: a point is returned only when exactly one endpoint pair matches.
				// Identical or reversed segments, and collinear overlaps without a shared
				// endpoint, give null.
				if (uNumerator == 0){
					boolean startsMatch = p1Start.equals(p2Start);
					boolean p1StartMatchesP2End = p1Start.equals(p2End);
					boolean endsMatch = p1End.equals(p2End);
					boolean p1EndMatchesP2Start = p1End.equals(p2Start);
					//Are the start or end points equal?
					if ((startsMatch && !endsMatch) || (p1StartMatchesP2End && !p1EndMatchesP2Start)){
						result = new Point(p1Start.x, p1Start.y);
					}
					else if ((endsMatch && !startsMatch) || (p1EndMatchesP2Start && !p1StartMatchesP2End)){
						result = new Point(p1End.x, p1End.y);
					}
				}
			}
			else{
				// Example: p1 (0,0)-(4,0), p2 (2,-2)-(2,2) gives r=(4,0), s=(0,4), r x s=16,
				// u=8/16 and t=8/16, so the result is (2,0).
				float u = (float) uNumerator / denominator;
				float t = (float) LinearAlgebra.crossProduct2D(qMinusP, s) / denominator;

				//Check if points intersect
				if (u >= 0 && u <= 1 && t >= 0 && t <= 1){
					//We only want to calculate the first leg of the intersection

					//use float to minimize possibility of overflow
					float intersectX = p1Start.x + r.x * t;
					float intersectY = p1Start.y + r.y * t;
					//But convert back to int when storing the point
					result = new Point(Math.round(intersectX), Math.round(intersectY));
				}
			}
		}

		return result;
	}

	/**
	 * Returns the difference of the two directions in degrees, shifted into 0 to 360. atan2 takes
	 * the x delta first, so each direction is measured from the y axis.
	 */
	public static double angleBetweenSegments(Point l1Start, Point l1End, Point l2Start, Point l2End){
		int firstSegmentDeltaX = l1End.x - l1Start.x;
		int firstSegmentDeltaY = l1End.y - l1Start.y;
		int secondSegmentDeltaX = l2End.x - l2Start.x;
		int secondSegmentDeltaY = l2End.y - l2Start.y;
		double firstSegmentRadians = Math.atan2(firstSegmentDeltaX, firstSegmentDeltaY);
		double secondSegmentRadians = Math.atan2(secondSegmentDeltaX, secondSegmentDeltaY);
		double l1AngleFromHorizontalInRadians = firstSegmentRadians - secondSegmentRadians;
		double l1AngleFromHorizontalInDegrees = 180*l1AngleFromHorizontalInRadians/Math.PI;
		if (l1AngleFromHorizontalInDegrees < 0.0){
			l1AngleFromHorizontalInDegrees += 360;
		}
		return l1AngleFromHorizontalInDegrees;
	}

	/**
	 * Euclidean distance from the point to the nearest point of the segment. Example: segment
	 * (0,0)-(10,0) gives 3 for (5,3) and 5 for (-3,4), which lies before the start.
	 */
	public static double distanceToLineSegment(Point lineStart, Point lineEnd, Point externalTestPoint) {
		int fullSegmentDiffX = lineEnd.x - lineStart.x;
		int fullSegmentDiffY = lineEnd.y - lineStart.y;
		int testPointDiffX = externalTestPoint.x - lineStart.x;
		int testPointDiffY = externalTestPoint.y - lineStart.y;

		//If the two points match (duplicate point in polygon), return the point's distance to
		//the lineStart.
		int segmentAndPointLengthSquared = fullSegmentDiffX * fullSegmentDiffX + fullSegmentDiffY * fullSegmentDiffY;
		if (segmentAndPointLengthSquared == 0){
			return Math.sqrt (testPointDiffX * testPointDiffX + testPointDiffY * testPointDiffY);
		}

		// Consider the line extending the segment, parameterized as lineStart + t (lineEnd - lineStart).
		// We find projection of point onto the line.
		// It falls where t = [(externalTestPoint-lineStart) . (lineEnd-lineStart)] / |lineEnd-lineStart|^2
		final double tRatio = (testPointDiffX * fullSegmentDiffX + testPointDiffY * fullSegmentDiffY) / (double) segmentAndPointLengthSquared;

		if (tRatio <= 0) {   //Beyond the lineStart end of the segment
			return Math.sqrt (testPointDiffX * testPointDiffX + testPointDiffY * testPointDiffY);
		}
		else if (tRatio >= 1) {  //Beyond the lineEnd end of the segment
			int distanceInXBetweenNodeAndPoint = externalTestPoint.x - lineEnd.x;
			int distanceInYBetweenNodeAndPoint = externalTestPoint.y - lineEnd.y;
			return Math.sqrt(distanceInXBetweenNodeAndPoint * distanceInXBetweenNodeAndPoint + distanceInYBetweenNodeAndPoint * distanceInYBetweenNodeAndPoint);
		}

		//Projection falls on the segment
		final double projectionX = tRatio * fullSegmentDiffX;
		final double projectionY = tRatio * fullSegmentDiffY;
		final double relativePointsX = testPointDiffX - projectionX;
		final double relativePointsY = testPointDiffY - projectionY;

		return Math.sqrt(relativePointsX * relativePointsX + relativePointsY * relativePointsY);
	}

	/**
	 * Same as distanceToLineSegment but returns the squared distance, avoiding sqrt when only
	 * comparing. Example: segment (0,0)-(10,0) and point (5,3) give t=0.5 and 9.
	 */
	public static double relativeDistanceToLineSegment(Point lineSegmentStart, Point lineSegmentEnd, Point externalTestPoint) {
		int fullSegmentDiffX = lineSegmentEnd.x - lineSegmentStart.x;
		int fullSegmentDiffY = lineSegmentEnd.y - lineSegmentStart.y;
		int testPointDiffX = externalTestPoint.x - lineSegmentStart.x;
		int testPointDiffY = externalTestPoint.y - lineSegmentStart.y;

		//If the two points match (duplicate point in polygon), return the point's distance to
		//the lineSegmentStart.
		int segmentAndPointLengthSquared = fullSegmentDiffX * fullSegmentDiffX + fullSegmentDiffY * fullSegmentDiffY;
		double relativeDistance;
		if (segmentAndPointLengthSquared == 0){
			relativeDistance = testPointDiffX * testPointDiffX + testPointDiffY * testPointDiffY;
		}
		else {
			// Consider the line extending the segment, parameterized as lineStart + t (lineEnd - lineStart).
			// We find projection of point onto the line.
			// It falls where t = [(externalTestPoint-lineStart) . (lineEnd-lineStart)] / |lineEnd-lineStart|^2
			final double tRatio = (testPointDiffX * fullSegmentDiffX + testPointDiffY * fullSegmentDiffY) / (double) segmentAndPointLengthSquared;

			if (tRatio <= 0) {   //Beyond the lineSegmentStart end of the segment
				relativeDistance = testPointDiffX * testPointDiffX + testPointDiffY * testPointDiffY;
			}
			else if (tRatio >= 1) {  //Beyond the lineSegmentEnd end of the segment
				int xDiff = externalTestPoint.x - lineSegmentEnd.x;
				int yDiff = externalTestPoint.y - lineSegmentEnd.y;
				relativeDistance = xDiff * xDiff + yDiff * yDiff;
			} else {

				//Projection falls on the segment
				final double projectionX = tRatio * fullSegmentDiffX;
				final double projectionY = tRatio * fullSegmentDiffY;
				final double relativePointsX = testPointDiffX - projectionX;
				final double relativePointsY = testPointDiffY - projectionY;

				relativeDistance = relativePointsX * relativePointsX + relativePointsY * relativePointsY;
			}
		}

		return relativeDistance;
	}

	/**
	 * Squared distance, for comparisons only: (0,0) to (3,4) gives 25.
	 */
	public static int calculateRelativeDistance(Point location1, Point location2) {
		int xDiff = location2.x - location1.x;
		int yDiff = location2.y - location1.y;
		return xDiff * xDiff + yDiff * yDiff;
	}

	/**
	 * True when the point lies on segment r1-r2, endpoints included. Example: r1 (0,0), r2 (4,2),
	 * point (2,1) gives uX=uY=0.5, so true. A zero-length segment matches only its own endpoint.
	 */
	public static boolean isPointBetween(Point r1, Point r2, Point point){
		boolean result = false;
		if (point == null){
			result = false;
		}
		else if (point.equals(r1) || point.equals(r2)){
			result = true;
		}
		else {
			Point ray = new Point(r2.x - r1.x, r2.y - r1.y);
			if (ray.x == 0 && ray.y == 0){
				result = false;
			}
			else if (ray.x == 0){
				//Only need to compare y values if the x component of the ray is zero
				double u = ((double) point.y - r1.y) / ray.y;
				result = point.x == r1.x && u >= 0 && u <= 1;
			}
			else if (ray.y == 0){
				//Compare with x values if length is non-zero, but y is zero
				double u = ((double) point.x - r1.x) / ray.x;
				result = point.y == r1.y && u >= 0 && u <= 1;
			}
			else {
				//Use both x and y components if length is non-zero and both are non-zero
				double uX = ((double) point.x - r1.x) / ray.x;
				double uY = ((double) point.y - r1.y) / ray.y;
				result = uX == uY && uX >= 0 && uX <= 1;
			}
		}

		return result;
	}
}
