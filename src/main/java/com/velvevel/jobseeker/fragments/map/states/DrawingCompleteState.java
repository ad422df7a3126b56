/*
 * Takes a shape drawn in DrawingState, shows it as a polygon, and simplifies it through
 * PolygonSimplifier, which reports back through callbacks to this state. On entry with a
 * simplifier it locks orientation, draws the raw outline, registers for progress updates when
 * debug info is on, and starts simplification. Without a simplifier it moves straight to
 * ExecuteMapSearchState. On success the simplified points and the visible bounds, converted with
 * the projection captured while drawing, are saved to search preferences and a new-search
 * broadcast is posted. On error the user is told and sent back to drawing, and leaving the state
 * cancels any simplification in progress and removes what it drew.
 */
package com.velvevel.jobseeker.fragments.map.states;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.fragments.map.MapFragmentState;
import com.velvevel.jobseeker.fragments.map.search.MapSearch;
import com.velvevel.jobseeker.fragments.map.search.PolygonMapSearch;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.debug.DebugService;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.MapUtilities;
import com.velvevel.jobseeker.utilities.ResultStatus;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.search.ExecuteNewSearchBroadcast;
import com.velvevel.jobseeker.utilities.polygon.PolygonSimplificationCallback;
import com.velvevel.jobseeker.utilities.polygon.PolygonSimplificationProgressCallback;
import com.velvevel.jobseeker.utilities.polygon.PolygonSimplificationResult;
import com.velvevel.jobseeker.utilities.polygon.PolygonSimplifier;

import java.util.Arrays;

public class DrawingCompleteState extends MapFragmentState
    implements PolygonSimplificationCallback, PolygonSimplificationProgressCallback {

    /**
     * Width and color of the debug trace line drawn in onProgressUpdate.
     */
    private static final int DEBUG_LINE_WIDTH = 4;
    /**
     * Returned by getProgressPauseMilliseconds as the simplifier's pause between progress steps.
     */
    private static final int TRACE_PROGRESS_PAUSE_MILLIS = 100;
    private static final int DEBUG_LINE_COLOR = 0xFFFF0000;

    private PolygonSimplifier polygonSimplifier;
    /**
     * Projection captured when drawing began. Screen points are converted with it rather than the
     * current projection, so they land on the coordinates that were on screen while drawing.
     */
    private Projection drawProjection;
    private Polygon polygon;
    private Polyline traceLine;

    public DrawingCompleteState() {
    }

    public DrawingCompleteState(PolygonSimplifier polygonSimplifier, Projection drawProjection) {
        this.polygonSimplifier = polygonSimplifier;
        this.drawProjection = drawProjection;
    }

    public void onEnterState() {
        super.onEnterState();

        mapFragmentProperties.getMap().setMyLocationEnabled(true);

        mapFragmentProperties.getDrawButton().setVisibility(View.VISIBLE);

        mapFragmentProperties.getDrawButton().setSelected(false);

        mapFragmentProperties.getClearButton().setVisibility(View.VISIBLE);

        setMapControls(MapControlsMode.ZOOM_AND_PAN);

        // The no-argument constructor leaves this null, which sends the state on to
        // ExecuteMapSearchState.
        if (polygonSimplifier != null) {

            // Orientation stays locked during simplification. It is unlocked on success and on
            // leaving the state.
            mapFragmentProperties.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

            // The raw outline is drawn only once, even if this state is entered again.
            if (polygon == null) {

                PolygonOptions polygonOptions = new PolygonOptions()
                        .addAll(MapUtilities.convertToLatLng(polygonSimplifier.getPolylinePoints(), drawProjection))
                        .strokeWidth(mapFragmentProperties.getDrawLineWidth())
                        .strokeColor(mapFragmentProperties.getDrawLineColor());

                polygon = mapFragmentProperties.getMap().addPolygon(polygonOptions);
            }

            // Progress callbacks, and so the trace line, happen only with debug info enabled.
            if (DebugService.isDebugInfoEnabled(mapFragmentProperties.getContext())) {
                polygonSimplifier.setSimplificationProgressCallback(this);
            }

            polygonSimplifier.simplifyPolygon(this);

        } else {

            moveToState(new ExecuteMapSearchState());

        }
    }

    public void onLeaveState() {
        super.onLeaveState();
        mapFragmentProperties.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        mapFragmentProperties.getClearButton().setVisibility(View.GONE);

        // Cancels only a simplification that is still running, so a finished one is left alone.
        if (polygonSimplifier != null && polygonSimplifier.getCurrentState() == PolygonSimplifier.State.SIMPLIFYING) {
            polygonSimplifier.cancelSimplification();
        }

        if (traceLine != null) {
            traceLine.remove();
            traceLine = null;
        }

        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
    }

    public void onDrawButtonClick(View v) {
        super.onDrawButtonClick(v);
        moveToState(new DrawingState());
    }

    /**
     * Clear the polygon search area and request a new search
     * @param v View defining the clear button
     */
    public void onClearButtonClick(View v) {
        super.onClearButtonClick(v);

        // Clears the search through a PolygonMapSearch built from the current saved preferences,
        // then leaves the new search to the broadcast's handler.
        MapSearch search = new PolygonMapSearch(mapFragmentProperties, SearchPreferencesService.getSearchPreferences(mapFragmentProperties.getContext()));
        search.clearSearch();

        Bus.getInstance().post(new ExecuteNewSearchBroadcast());
    }

    public void onSearchPreferencesUpdated() {
        // Goes to DisplayMapResultsState without markers or a search, so it builds its search from
        // preferences and searches afresh.
        moveToState(new DisplayMapResultsState());
    }

    @Override
    public void onPolygonSimplificationFinished(PolygonSimplificationResult result) {
        // Ignored once this state has been left. The trace line and raw outline are removed for
        // every result status, and statuses other than ERROR and SUCCESS do nothing further.
        if (isCurrentState()) {
            if (traceLine != null) {
                traceLine.remove();
                traceLine = null;
            }

            if (polygon != null) {
                polygon.remove();
            }

            if (result.getResultStatus() == ResultStatus.ERROR) {
                Toast.makeText(mapFragmentProperties.getContext(), mapFragmentProperties.getContext().getString(R.string.sorry_we_couldnt_process_that_shape), Toast.LENGTH_SHORT).show();
                moveToState(new DrawingState());
            } else if (result.getResultStatus() == ResultStatus.SUCCESS) {

                // model for search
                SearchPreferencesModel searchPreferences = SearchPreferencesService.getSearchPreferences(mapFragmentProperties.getContext());
                // The search area and screen bounds both use drawProjection, so the saved polygon
                // matches the region that was visible while drawing.
                searchPreferences.setPolygonSearchArea(MapUtilities.convertToLatLngModel(result.getSimplifiedPolygon().getPoints(), drawProjection));
                searchPreferences.setPolygonScreenBounds(MapUtilities.getCoordinatesFromBounds(drawProjection.getVisibleRegion().latLngBounds));
                SearchPreferencesService.saveSearchPreferences(mapFragmentProperties.getContext(), searchPreferences);

                mapFragmentProperties.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                Bus.getInstance().post(new ExecuteNewSearchBroadcast());
            }
        }
    }

    @Override
    public int getProgressPauseMilliseconds() {
        return TRACE_PROGRESS_PAUSE_MILLIS;
    }

    @Override
    public void onProgressUpdate(Point currentSegmentStartPoint, Point currentSegmentEndPoint) {
        // The previous trace line is removed first, so only the segment currently being processed
        // is shown.
        if (isCurrentState()) {
            if (traceLine != null) {
                traceLine.remove();
            }

            PolylineOptions options = new PolylineOptions()
                    .addAll(MapUtilities.convertToLatLng(Arrays.asList(currentSegmentStartPoint, currentSegmentEndPoint), drawProjection))
                    .width(DEBUG_LINE_WIDTH)
                    .color(DEBUG_LINE_COLOR);

            traceLine = mapFragmentProperties.getMap().addPolyline(options);
        }
    }
}
