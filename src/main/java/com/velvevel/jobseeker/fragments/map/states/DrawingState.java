/*
 * Lets the user draw a freehand search area by touch while the map is locked. On entry it locks
 * orientation, disables map controls and marks the draw button selected. onWrapperTouch then feeds
 * touch points into a PolygonSimplifier and mirrors them on the map as a polyline. On release, a
 * path of more than two points is handed, with the projection from touch-down, to
 * DrawingCompleteState. Otherwise the points are dropped and the state is re-entered, and pressing
 * the draw button again returns to DisplayMapResultsState.
 */
package com.velvevel.jobseeker.fragments.map.states;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.fragments.map.MapFragmentState;
import com.velvevel.jobseeker.utilities.MapUtilities;
import com.velvevel.jobseeker.utilities.polygon.PolygonSimplifier;

public class DrawingState extends MapFragmentState {

    /**
     * Collects the screen points of the current stroke and is replaced with a new one after a
     * short tap.
     */
    private PolygonSimplifier polygonSimplifier = new PolygonSimplifier();
    private Polyline drawPath;
    /**
     * Set on ACTION_DOWN and reset after a short tap. Non-null marks that drawing has started.
     */
    private Projection drawProjection;


    public void onEnterState() {
        super.onEnterState();

        mapFragmentProperties.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        mapFragmentProperties.getMap().setMyLocationEnabled(true);

        setMapControls(MapControlsMode.ALL_DISABLED);

        mapFragmentProperties.getDrawButton().setSelected(true);

        mapFragmentProperties.getDrawButton().setVisibility(View.VISIBLE);

        mapFragmentProperties.getClearButton().setVisibility(View.GONE);
    }

    public void onLeaveState() {
        super.onLeaveState();
        mapFragmentProperties.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        mapFragmentProperties.getDrawButton().setSelected(false);

        if (drawPath != null) {
            drawPath.remove();
            drawPath = null;
        }
    }

    /**
     * Return to DisplayMapResultsState when draw button clicked
     * @param v View defining the draw button
     */
    public void onDrawButtonClick(View v) {
        super.onDrawButtonClick(v);
        moveToState(new DisplayMapResultsState());
    }

    public boolean onWrapperTouch(View v, MotionEvent event) {
        boolean handled;
        boolean drawingStarted = drawProjection != null;

        // If the user touches down on the my location button, allow the normal onClick handler to
        // perform its normal functionality of centering on the user's current position.
        if (drawingStarted || !clickedMyLocation(event)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // starting a new search. search will only be executed on finger release
                drawProjection = mapFragmentProperties.getMap().getProjection();
                polygonSimplifier.addPoint(new Point(Math.round(event.getX()), Math.round(event.getY())));
                handled = true;
            } else if (drawingStarted && event.getAction() == MotionEvent.ACTION_MOVE) {
                // drawing search line
                polygonSimplifier.addPoint(new Point(Math.round(event.getX()), Math.round(event.getY())));
                if (drawPath == null) {
                    drawPath = mapFragmentProperties.getMap().addPolyline(new PolylineOptions()
                            .addAll(MapUtilities.convertToLatLng(polygonSimplifier.getPolylinePoints(), drawProjection))
                            .width(mapFragmentProperties.getDrawLineWidth())
                            .color(mapFragmentProperties.getDrawLineColor()));
                } else {
                    drawPath.setPoints(MapUtilities.convertToLatLng(polygonSimplifier.getPolylinePoints(), drawProjection));
                }
                handled = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // user released finger. execute search
                if (polygonSimplifier.getPolylinePoints().size() > 2) {
                    moveToState(new DrawingCompleteState(polygonSimplifier, drawProjection));
                } else {
                    // user just tapped around the map
                    polygonSimplifier = new PolygonSimplifier();
                    drawProjection = null;
                    if (drawPath != null) {
                        drawPath.remove();
                        drawPath = null;
                    }
                    // Re-applies the entry setup, so the user can start a new stroke immediately.
                    onEnterState();
                }
                handled = true;
            } else {
                // Any other action, such as a cancel, goes to the base class handling.
                handled = super.onWrapperTouch(v, event);
            }
        } else {
            // Returning false lets the touch reach the my-location button underneath.
            handled = false;
        }

        return handled;
    }

    // Whether the touch falls within the bounds of the my location button mask
    private boolean clickedMyLocation(MotionEvent event) {
        View myLocationMask = mapFragmentProperties.getView().findViewById(R.id.my_location_mask);

        float motionEventXRaw = event.getRawX();
        float motionEventYRaw = event.getRawY();

        final int[] location = new int[2];
        myLocationMask.getLocationOnScreen(location);
        float viewX = location[0];
        float viewY = location[1];
        int width_view = myLocationMask.getWidth();
        int height_view = myLocationMask.getHeight();

        return !(motionEventXRaw < viewX ||
                motionEventXRaw > viewX + width_view ||
                motionEventYRaw < viewY ||
                motionEventYRaw > viewY + height_view);
    }
}
