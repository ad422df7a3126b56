/*
 * Runs the first search for the current preferences and hands over to DisplayingResultsState once
 * the results are on the map. On entry it shows the progress bar, sets up the map controls, builds
 * a fresh MapSearch from preferences, clears the map and sends the search. Any exception during
 * that setup is logged through Mint and reported as a generic error. When the MapRequest response
 * arrives, onMpiResponse draws the marker groups and moves the camera to the region the response
 * names. The move to DisplayingResultsState, carrying the markers and search, happens when that
 * camera animation finishes or is not needed.
 */
package com.velvevel.jobseeker.fragments.map.states;

import android.content.BroadcastReceiver;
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
import com.velvevel.jobseeker.services.jobs.MapRequest;
import com.velvevel.jobseeker.utilities.MapUtilities;
import com.velvevel.service.ServiceCallback;
import com.splunk.mint.Mint;

import java.util.HashMap;

public class ExecuteSearchState extends MapFragmentState{


    /**
     * Marker groups built from the response. They are passed to DisplayingResultsState so it can
     * show them without searching again.
     */
    private GroupMarkers groupMarkers;
    private MapSearch mapSearch;
    ServiceCallback<MapCollectionModel> onMpiResponse = new ServiceCallback<MapCollectionModel>(MapCollectionModel.class) {
        @Override
        public void handleSuccessResult(MapCollectionModel mapCollectionModel) {
            // Responses are ignored once another state is current.
            if( isCurrentState() ) {
                hideProgressBar();
                if (mapCollectionModel != null && mapSearch != null && groupMarkers != null) {
                    mapSearch.onSuccess(mapCollectionModel);
                    // A new GroupMarkers replaces the old one, so only this response's groups are
                    // tracked.
                    groupMarkers = new GroupMarkers();
                    groupMarkers.setZoomLevel(mapCollectionModel.getZoomLevel());
                    groupMarkers.addGroupCollection(mapCollectionModel.getGroups(), mapFragmentProperties.getMap());
                    // Zooming to the response region is what leads out of this state, through
                    // onAnimationFinished.
                    executeZoomToRegionCoordinates(mapCollectionModel.getRegionCoords());

                    if(!mapSearch.hasSearchArea() && mapSearch.canDrawSearchArea()){
                        mapSearch.drawSearchArea();
                    }
                }
            }
        }

        @Override
        public void handleErrorResult(Exception error) {
            if( isCurrentState() ) {
                hideProgressBar();
                if (mapFragmentProperties.getMapEventListener() != null) {
                    mapFragmentProperties.getMapEventListener().onResponseError(error);
                }
            }
        }
    };

    @Override
    protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> addTo) {
        super.addBroadcastReceiverMappings(addTo);
        addTo.put(MapRequest.class, onMpiResponse);
    }

    @Override
    public void onEnterState() {
        super.onEnterState();
        showProgressBar();
        try {
            mapFragmentProperties.getMap().setMyLocationEnabled(true);
            mapFragmentProperties.getDrawButton().setVisibility(View.VISIBLE);
            mapFragmentProperties.getDrawButton().setSelected(false);
            setMapControls(MapControlsMode.ZOOM_AND_PAN);
            // Rebuilt from preferences on every entry, so changed preferences take effect and any
            // earlier search object is dropped.
            mapSearch = MapSearchFactory.createMapSearchFromPreferences(mapFragmentProperties);
            int visibility = mapSearch.canClearSearch() ? View.VISIBLE : View.GONE;
            mapFragmentProperties.getClearButton().setVisibility(visibility);

            mapFragmentProperties.getMap().setMyLocationEnabled(true);
            // Wipes earlier markers and shapes before the new search is sent.
            clearMap();
            executeInitialSearch();
        }
        catch (Exception exception) {
            // A setup exception is logged as non-fatal, the bar is hidden so it does not stay up,
            // and the listener gets a generic error.
            Mint.logExceptionMessage("ExecuteSearchState.onEnterState", "NON FATAL:", exception);
            hideProgressBar();
            if (mapFragmentProperties.getMapEventListener() != null) {
                mapFragmentProperties.getMapEventListener().onGenericError();
            }
        }
    }

    @Override
    public void onLeaveState() {
        super.onLeaveState();
        hideProgressBar();
    }

    @Override
    public void onDrawButtonClick(View v){
        super.onDrawButtonClick(v);
        // Markers are wiped before switching to drawing.
        clearMap();
        moveToState(new DrawingState());
    }

    @Override
    public void onClearButtonClick(View v){
        super.onClearButtonClick(v);
        clearMap();
        mapSearch.clearSearch();
        mapFragmentProperties.getMapEventListener().onSearchPreferencesUpdated();
    }

    private void clearMap() {
        GoogleMap map = mapFragmentProperties.getMap();
        if(map != null) {
            if(mapSearch != null) {
                mapSearch.removeSearchArea();
            }
            map.clear();
            groupMarkers = new GroupMarkers();
        }
    }

    private void showProgressBar() {
        ProgressBar progressBar = mapFragmentProperties.getProgressBar();
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        ProgressBar progressBar = mapFragmentProperties.getProgressBar();
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the search in DisplayingResultsState, this one is sent without visible-region
     * coordinates.
     */
    private void executeInitialSearch() {
        if(mapSearch.canDrawSearchArea()){
            mapSearch.drawSearchArea();
        }
        mapSearch.search(requestProcessor);
    }

    private void executeZoomToRegionCoordinates(RegionCoordinatesModel regionCoordinatesModel) {
        // With no region in the response, nothing happens and this state is not left.
        if(regionCoordinatesModel != null) {

            LatLngBounds boundsFromService = MapUtilities.getBounds(mapSearch.getZoomBoundsCoordinates(regionCoordinatesModel));
            // Only onFinish continues; a cancelled animation leaves the state where it is.
            GoogleMap.CancelableCallback animationCallback = new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    onAnimationFinished();
                }

                @Override
                public void onCancel() {
                }
            };

            LatLngBounds currentLatLng = mapFragmentProperties.getMap().getProjection().getVisibleRegion().latLngBounds;
            // When the current view is already close to the target bounds, the animation is
            // skipped and the hand-over happens at once.
            if(MapUtilities.areBoundsClose(currentLatLng, boundsFromService)) {
                onAnimationFinished();
            }
            else {
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(boundsFromService, mapSearch.getZoomPadding());
                mapFragmentProperties.getMap().animateCamera(cu, animationCallback);
            }
        }
    }

    /**
     * Hands the markers and search to the DisplayingResultsState constructor form that skips a new
     * search. The hand-over happens only when the map reports a camera position.
     */
    private void onAnimationFinished(){
        CameraPosition cameraPosition = mapFragmentProperties.getMap().getCameraPosition();
        if(cameraPosition != null) {
            moveToState(new DisplayingResultsState(groupMarkers, mapSearch));
        }
    }
}
