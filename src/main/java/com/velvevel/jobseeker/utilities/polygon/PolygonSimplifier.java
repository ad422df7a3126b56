package com.velvevel.jobseeker.utilities.polygon;

import android.graphics.Point;

import com.velvevel.jobseeker.os.ParallelTask;
import com.velvevel.jobseeker.utilities.ResultStatus;

import java.util.ArrayList;
import java.util.List;

public class PolygonSimplifier {

	private List<Point> points = new ArrayList<Point>();
	private State currentState = State.DRAWING;
	/**
	 * Compared with squared distances, so points within 3 units of the chord are dropped.
	 */
	private static final double CURVE_REDUCTION_TOLERANCE_MARGIN = 9.0;
	private PolygonSimplificationProgressCallback progressCallback;
	private SimplificationWorker worker;
	private PolygonSimplificationCallback simplificationCallback;
	private PolygonSimplificationResult result;

	public PolygonSimplifier(){

	}

	public void setSimplificationProgressCallback(PolygonSimplificationProgressCallback progressCallback){
		this.progressCallback = progressCallback;
	}

	public State getCurrentState(){
		return currentState;
	}

	/**
	 * Adds a point to the polygon being drawn and reduces the resulting curve
	 * @param point The point to add
	 */
	public void addPoint(Point point){
		// Points arriving after simplification starts are ignored, so the list handed to the
		// worker is not extended by addPoint.
		if (currentState == State.DRAWING){
			points.add(point);
			// Reduces after every add; the first and last points are always kept.
			points = reduceCurve(points);
		}
	}

	public List<Point> getPolylinePoints(){
		return points;
	}

	/**
	 * 'Closes' the polygon and begins a background task to simplify it; does nothing else if the task is
	 * already underway, and calls the callback with the existing result if the process is already complete.
	 * @param simplificationCallback Called when the process is complete, successfully or otherwise
	 */
	public void simplifyPolygon(PolygonSimplificationCallback simplificationCallback){

		// Replaced on every call, so only the most recent callback gets the result.
		this.simplificationCallback = simplificationCallback;

		//If we're drawing, create and execute the task
		if (currentState == State.DRAWING){
			currentState = State.SIMPLIFYING;

			int progressPause = progressCallback == null ? 0 : progressCallback.getProgressPauseMilliseconds();
			worker = new SimplificationWorker(progressPause){
				/**
				 * Sends any simplification updates to the callback, if applicable
				 */
				@Override
				protected void onProgressUpdate(Point... values){
					super.onProgressUpdate(values);
					// Only two-point updates are forwarded; other sizes are silently dropped.
					if (PolygonSimplifier.this.progressCallback != null && values.length == 2){
						PolygonSimplifier.this.progressCallback.onProgressUpdate(values[0], values[1]);
					}
				}

				/**
				 * Sets the result and calls the simplification callback if specified
				 */
				@Override
				protected void onPostExecute(PolygonSimplificationResult polygonSimplificationResult){
					super.onPostExecute(polygonSimplificationResult);

					PolygonSimplifier.this.result = polygonSimplificationResult;
					PolygonSimplifier.this.currentState = State.DONE;
					if (PolygonSimplifier.this.simplificationCallback != null){
						PolygonSimplifier.this.simplificationCallback.onPolygonSimplificationFinished(PolygonSimplifier.this.result);
					}
				}
			};
			// The worker receives the same list object returned by getPolylinePoints.
			ParallelTask.execute(worker, points);
		}
		//If the state is already done and we have a callback, call it with the current results (we should never have a null
		//result if the current state is DONE, but this check is included for sanity and safety).
		else if (currentState == State.DONE && simplificationCallback != null){
			simplificationCallback.onPolygonSimplificationFinished(result);
		}
	}

	/**
	 * Cancels the current simplification task if it's underway and reports the result to the callback
	 * (does nothing while the polygon is still being drawn).
	 */
	public void cancelSimplification(){
		// Sets the state and a CANCELED result before cancelling the worker. When already DONE,
		// the existing result is reported again.
		if (currentState != State.DRAWING){
			//Cancel the task and set the state to DONE, if applicable
			if (currentState == State.SIMPLIFYING){
				currentState = State.DONE;
				result = new PolygonSimplificationResult(ResultStatus.CANCELED, null);
				if (worker != null){
					worker.cancel(true);
				}
			}

			//Call the callback, if applicable -- it may not have been provided
			if (simplificationCallback != null){
				simplificationCallback.onPolygonSimplificationFinished(result);
			}
		}
	}

	/**
	 * Recursively reduce the points sampled from a polygon using the Ramer-Douglas-Peucker algorithm.
	 *
	 * The basic idea is simplifying the polygon by discarding intermediate nodes where their offset
	 * from the hypothetical line segment between the first and last node
	 * is less than a given epsilon, which is related to the sampling error margin for the curve.
	 *
	 * @param points The points of the curve to reduce
	 * @return The reduced list of points
	 */
	private static List<Point> reduceCurve(List<Point> points){

		// With two or fewer points, the input list itself is returned, which may be a subList view
		// of the caller's list.
		List<Point> result = points;
		if (points.size() > 2){

			int index = 0;
			double maximumDistance = 0.0;

			for (int i = 1; i < points.size() - 1; i++) {
				// Squared distance of each interior point to the chord. Example:
				// (0,0),(5,2),(10,0) gives 4, at most 9, so only the two ends remain; with (5,4)
				// it gives 16 and the middle point is kept.
				double distance = LinearAlgebra.relativeDistanceToLineSegment(points.get(0), points.get(points.size()-1), points.get(i));
				if (distance > maximumDistance) {
					index = i;
					maximumDistance = distance;
				}
			}
			if (maximumDistance > CURVE_REDUCTION_TOLERANCE_MARGIN) {
				// Both halves include the point at index, so the split keeps it.
				List<Point> results1 = reduceCurve(points.subList(0, index + 1));
				List<Point> results2 = reduceCurve(points.subList(index, points.size()));
				List<Point> combinedResult = new ArrayList<Point>();
				//Drop the last item of list 1, since it matches the first item in list 2
				combinedResult.addAll(results1.subList(0, results1.size() - 1));
				combinedResult.addAll(results2);
				result = combinedResult;
			} else {
				List<Point> twoItemList = new ArrayList<Point>();
				twoItemList.add(points.get(0));
				twoItemList.add(points.get(points.size() - 1));
				result = twoItemList;
			}
		}
		return result;
	}

	public enum State {
		DRAWING,
		SIMPLIFYING,
		DONE
	}
}
