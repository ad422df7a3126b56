/*
 * Runs a map job search as one state of the map fragment's state machine. On entry it shows the
 * progress bar, enables location and the draw button, builds a MapSearch from preferences, clears
 * the map and starts the search. The response callback rebuilds the group markers and moves the
 * camera to the returned region. Once the camera settles, it hands the markers and the search to
 * DisplayMapResultsState, while a failed search posts MapResponseErrorBroadcast on the bus. The
 * draw button clears the map and moves to DrawingState; the clear button wipes the stored search
 * and posts ExecuteNewSearchBroadcast without leaving this state.
 */
package com.velvevel.jobseeker.fragments.map.states;

import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.velvevel.jobseeker.fragments.map.GroupMarkers;
import com.velvevel.jobseeker.fragments.map.MapFragmentState;
import com.velvevel.jobseeker.fragments.map.search.MapSearch;
import com.velvevel.jobseeker.fragments.map.search.MapSearchFactory;
import com.velvevel.jobseeker.models.jobs.map.MapCollectionModel;
import com.velvevel.jobseeker.models.jobs.map.RegionCoordinatesModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.utilities.MapUtilities;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.search.ExecuteNewSearchBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.search.MapResponseErrorBroadcast;

public class ExecuteMapSearchState extends MapFragmentState {

    /**
     * Markers for the latest response; clearMap replaces them with an empty instance, and
     * onAnimationFinished passes them on to DisplayMapResultsState.
     */
    private GroupMarkers groupMarkers;
    /**
     * Rebuilt from preferences on each entry and null until the factory call in onEnterState,
     * which is why the callback and clearMap check it before use.
     */
    private MapSearch mapSearch;

    /**
     * Receives the asynchronous search result; both branches do nothing once another state is
     * current, so a late response cannot redraw markers or raise errors over a state that has
     * moved on.
     */
    ICallback<MapCollectionModel> onMpiResponse = new ICallback<MapCollectionModel>() {
        @Override
        public void success(MapCollectionModel mapCollectionModel) {
            if (isCurrentState()) {
                hideProgressBar();

                // Only a non-null model is drawn, and only when a search and markers exist;
                // otherwise the callback just hides the progress bar and stays in this state.
                if (mapCollectionModel != null && mapSearch != null && groupMarkers != null) {
                    groupMarkers = new GroupMarkers();
                    groupMarkers.setZoomLevel(mapCollectionModel.getZoomLevel());
                    groupMarkers.addGroupCollection(mapCollectionModel.getGroups(), mapFragmentProperties.getMap());
                    // Zooming ends in onAnimationFinished, which moves to the results state, so
                    // the markers must be added before this call.
                    executeZoomToRegionCoordinates(mapCollectionModel.getRegionCoords());

                    // Check to draw search area
                    if (!mapSearch.hasSearchArea() && mapSearch.canDrawSearchArea()) {
                        mapSearch.drawSearchArea();
                    }
                }
            }
        }

        @Override
        public void failure(Exception exception) {
            if (isCurrentState()) {
                hideProgressBar();

                // Search errors go out on the bus, so any subscriber to MapResponseErrorBroadcast
                // can react, instead of going to the map event listener used for setup errors
                // below.
                MapResponseErrorBroadcast broadcast = new MapResponseErrorBroadcast();
                broadcast.setException(exception);
                Bus.getInstance().post(broadcast);
            }
        }
    };

    @Override
    public void onEnterState() {
        super.onEnterState();

        showProgressBar();

        // Any exception during setup, such as a null map or button, hides the progress bar and
        // reports a generic error to the listener, if one is set, instead of propagating.
        try {
            mapFragmentProperties.getMap().setMyLocationEnabled(true);
            mapFragmentProperties.getDrawButton().setVisibility(View.VISIBLE);
            mapFragmentProperties.getDrawButton().setSelected(false);

            setMapControls(MapControlsMode.ZOOM_AND_PAN);

            mapSearch = MapSearchFactory.createMapSearchFromPreferences(mapFragmentProperties);
            // The clear button is shown only when the search built from preferences reports that
            // it can be cleared.
            int visibility = !mapSearch.canClearSearch() ? View.GONE : View.VISIBLE;

            mapFragmentProperties.getClearButton().setVisibility(visibility);
            mapFragmentProperties.getMap().setMyLocationEnabled(true);

            // clearMap runs after mapSearch is assigned, so it removes this search's drawn area
            // before the new search starts.
            clearMap();
            executeInitialSearch();
        }
        catch (Exception ex) {
            hideProgressBar();
            if (mapFragmentProperties.getMapEventListener() != null) {
                mapFragmentProperties.getMapEventListener().onGenericError();
            }
        }
    }

    /**
     * Hiding the progress bar here covers leaving before a response arrives, because the callback
     * skips its own hide once this state is no longer current.
     */
    @Override
    public void onLeaveState() {
        super.onLeaveState();

        hideProgressBar();
    }

    @Override
    public void onDrawButtonClick(View v) {
        super.onDrawButtonClick(v);

        clearMap();
        moveToState(new DrawingState());
    }

    /**
     * The map is cleared and the search reset, but the state stays the same; the posted broadcast
     * lets a subscriber start a new search.
     */
    @Override
    public void onClearButtonClick(View v) {
        super.onClearButtonClick(v);

        clearMap();
        mapSearch.clearSearch();

        Bus.getInstance().post(new ExecuteNewSearchBroadcast());
    }

    /**
     * Does nothing when the map is null; otherwise removes the search area, clears every overlay
     * and marker, and starts an empty marker group.
     */
    private void clearMap() {
        GoogleMap map = mapFragmentProperties.getMap();

        if (map != null) {

            if (mapSearch != null) {
                mapSearch.removeSearchArea();
            }

            map.clear();
            groupMarkers = new GroupMarkers();
        }
    }

    private void showProgressBar() {
        ProgressBar progressBar = mapFragmentProperties.getProgressBar();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        ProgressBar progressBar = mapFragmentProperties.getProgressBar();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The search area is drawn before the request when possible; the response callback draws it
     * later only if it is still missing.
     */
    private void executeInitialSearch() {

        if (mapSearch.canDrawSearchArea()) {
            mapSearch.drawSearchArea();
        }

        mapSearch.search(onMpiResponse);
    }

    /**
     * A null region leaves the camera alone and never reaches onAnimationFinished, so the state
     * does not change. If the visible bounds are already close to the target, as judged by
     * MapUtilities.areBoundsClose, the animation is skipped and the transition happens at once. A
     * cancelled animation never transitions.
     */
    private void executeZoomToRegionCoordinates(RegionCoordinatesModel regionCoordinatesModel) {

        if (regionCoordinatesModel != null) {

            LatLngBounds latLngBounds = MapUtilities.getBounds(mapSearch.getZoomBoundsCoordinates(regionCoordinatesModel));

            GoogleMap.CancelableCallback animationCallback = new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    onAnimationFinished();
                }

                @Override
                public void onCancel() {}
            };

            LatLngBounds currentLatLng = mapFragmentProperties.getMap().getProjection().getVisibleRegion().latLngBounds;
            if (currentLatLng != null && latLngBounds != null && !MapUtilities.areBoundsClose(currentLatLng, latLngBounds)) {

                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, mapSearch.getZoomPadding());
                mapFragmentProperties.getMap().animateCamera(cameraUpdate, animationCallback);
            }
            else {
                onAnimationFinished();
            }
        }
    }

    /**
     * A null camera position leaves the state unchanged; otherwise the current markers and search
     * move on to the results state.
     */
    private void onAnimationFinished() {
        CameraPosition cameraPosition = mapFragmentProperties.getMap().getCameraPosition();
        if (cameraPosition != null) {

            moveToState(new DisplayMapResultsState(groupMarkers, mapSearch));
        }
    }
}
