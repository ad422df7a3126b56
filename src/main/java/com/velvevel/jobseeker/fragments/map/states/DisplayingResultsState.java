/*
 * Shows job search results on the map and refreshes them as the user pans or zooms. On entry it
 * becomes the map's camera-change and info-window listener, and if no markers were handed in it
 * searches the visible region. A camera change that moves farther than a configured distance, or
 * past a zoom threshold, from the last search starts a CameraChangeHandler task. That task waits
 * for the camera to settle and then searches again. MapRequest responses reach onMpiResponse,
 * which hides the progress bar once every outstanding request has answered and adds the marker
 * groups, clearing the map first when the zoom level changed; leaving the state clears the map and
 * detaches both listeners.
 */
package com.velvevel.jobseeker.fragments.map.states;

import android.content.BroadcastReceiver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.velvevel.api.exception.ValidationException;
import com.velvevel.api.models.ValidationModel;
import com.velvevel.jobseeker.fragments.map.GroupMarkers;
import com.velvevel.jobseeker.fragments.map.MapFragmentState;
import com.velvevel.jobseeker.fragments.map.search.MapSearch;
import com.velvevel.jobseeker.fragments.map.search.MapSearchFactory;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.map.GroupCollectionModel;
import com.velvevel.jobseeker.models.jobs.map.LatLngModel;
import com.velvevel.jobseeker.models.jobs.map.MapCollectionModel;
import com.velvevel.jobseeker.os.ParallelTask;
import com.velvevel.jobseeker.services.GoogleApiService;
import com.velvevel.jobseeker.services.jobs.MapRequest;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.jobseeker.utilities.MapUtilities;
import com.velvevel.service.ServiceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public class DisplayingResultsState extends MapFragmentState implements GoogleMap.OnCameraChangeListener, GoogleMap.OnInfoWindowClickListener {

    /**
     * Marker groups currently drawn. It is null until onEnterState creates it or a constructor
     * passes it in, and clearMap replaces it with an empty instance.
     */
    private GroupMarkers groupMarkers;
    /**
     * Searches sent by executeSearch that have had no success or error response yet. The progress
     * bar hides only when this falls back to zero: with two overlapping searches, the first
     * response takes it from 2 to 1 and the bar stays visible.
     */
    private int outstandingRequests;
    /**
     * Camera target and zoom at the last search, which onCameraChange measures movement against.
     * The zoom is boxed so null can mean no reference yet.
     */
    private LatLng previousSearchLocation;
    private Float previousZoomLevel;
    private MapSearch mapSearch;
    /**
     * Registered for MapRequest results in addBroadcastReceiverMappings. Both handlers do nothing
     * unless this state is still current, so a late response cannot touch the map or the request
     * counter after a move to another state.
     */
    ServiceCallback<MapCollectionModel> onMpiResponse = new ServiceCallback<MapCollectionModel>(MapCollectionModel.class) {
        @Override
        public void handleSuccessResult(MapCollectionModel mapCollectionModel) {
            if (isCurrentState()) {
                tryHideProgressBar();
                if (mapCollectionModel != null)
                {
                    mapSearch.onSuccess(mapCollectionModel);
                    if (groupMarkers != null) {
                        // At a different zoom level the old groups no longer match, so the map is
                        // wiped and the search outline redrawn before the new groups go on. At the
                        // same zoom, the new groups are added alongside the existing ones.
                        if (groupMarkers.getZoomLevel() != mapCollectionModel.getZoomLevel()) {
                            clearMap();
                            mapSearch.drawSearchArea();
                        }
                        groupMarkers.setZoomLevel(mapCollectionModel.getZoomLevel());
                        groupMarkers.addGroupCollection(mapCollectionModel.getGroups(), mapFragmentProperties.getMap());
                    }
                }
            }
        }

        @Override
        public void handleErrorResult(Exception error) {
            if (isCurrentState()) {
                tryHideProgressBar();
                // Only validation failures get extra handling here, and only the first message
                // decides the case. A Location failure clears the map when a last known location
                // exists, and MinZoomExceeded always clears it. Every error is still forwarded to
                // the listener below.
                if(error instanceof ValidationException) {
                    ValidationModel model = (ValidationModel)((ValidationException)error).getModel();
                    ValidationModel.Message firstMessage = model.messages.get(0);
                    if (firstMessage.name.equals("Location")) {
                        Location location = GoogleApiService.getLastLocation(mapFragmentProperties.getContext());
                        if(location != null){
                            clearMap();
                        }
                    }
                    else if(firstMessage.name.equals("MinZoomExceeded")){
                        clearMap();
                    }
                }
                if (mapFragmentProperties.getMapEventListener() != null) {
                    mapFragmentProperties.getMapEventListener().onResponseError(error);
                }
            }
        }
    };

    /**
     * Leaves groupMarkers and mapSearch null. onCreate then builds mapSearch from preferences, and
     * onEnterState creates the markers and runs a first search.
     */
    public DisplayingResultsState() {
    }

    /**
     * For a state that already drew markers and holds the search; because groupMarkers is
     * non-null, onEnterState keeps them and sends no new search.
     */
    public DisplayingResultsState(GroupMarkers groupMarkers, MapSearch mapSearch) {
        this.groupMarkers = groupMarkers;
        this.mapSearch = mapSearch;
    }
    
    @Override
    protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> addTo) {
        super.addBroadcastReceiverMappings(addTo);
        addTo.put(MapRequest.class, onMpiResponse);
    }

    @Override
    public void onEnterState() {
        super.onEnterState();
        mapFragmentProperties.getMap().setMyLocationEnabled(true);
        mapFragmentProperties.getDrawButton().setVisibility(View.VISIBLE);
        mapFragmentProperties.getDrawButton().setSelected(false);
        // The clear button is shown only when the current search has something to clear.
        int visibility = mapSearch.canClearSearch() ? View.VISIBLE : View.GONE;
        mapFragmentProperties.getClearButton().setVisibility(visibility);
        setMapControls(MapControlsMode.ZOOM_AND_PAN);
        if(!mapSearch.hasSearchArea() && mapSearch.canDrawSearchArea()){
            mapSearch.drawSearchArea();
        }
        GoogleMap map = mapFragmentProperties.getMap();
        // The camera is read and stored as the reference position, so the first camera change is
        // measured from where the map stood on entry.
        CameraPosition cameraPosition = map.getCameraPosition();
        map.setOnCameraChangeListener(this);
        map.setOnInfoWindowClickListener(this);
        if(cameraPosition != null) {
            previousSearchLocation = cameraPosition.target;
            previousZoomLevel = cameraPosition.zoom;
        }
        // A null groupMarkers means nothing was passed in, so a fresh set is made and the first
        // search runs from here.
        if(groupMarkers == null){
            groupMarkers = new GroupMarkers();
            executeSearch();
        }
    }

    @Override
    public void onLeaveState() {
        super.onLeaveState();
        // Clearing removes markers and the search outline. Detaching the listeners keeps later
        // camera moves and marker taps from reaching this state.
        clearMap();
        GoogleMap map = mapFragmentProperties.getMap();
        if (map != null) {
            map.setOnCameraChangeListener(null);
            map.setOnInfoWindowClickListener(null);
        }
        // Hides the bar however many requests are still pending.
        hideProgressBar();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (mapSearch != null) {
            mapSearch.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapSearch is built only if no constructor supplied one. Saved state is then restored
        // into it, so a recreated fragment resumes the same search.
        if(mapSearch == null) {
            mapSearch = MapSearchFactory.createMapSearchFromPreferences(mapFragmentProperties);
        }
        if(savedInstanceState != null) {
            mapSearch.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops every marker and fetches them again for the current view.
        clearMap();
        executeSearch();
    }

    @Override
    public void onDrawButtonClick(View v) {
        super.onDrawButtonClick(v);

        moveToState(new DrawingState());
    }

    @Override
    public void onClearButtonClick(View v){
        super.onClearButtonClick(v);
        mapSearch.clearSearch();
        // After the search is cleared, the listener is told the search preferences changed.
        mapFragmentProperties.getMapEventListener().onSearchPreferencesUpdated();
    }

    /**
     * Counts the request before sending it, so tryHideProgressBar can match each response.
     * Coordinates come from the visible region's bounds. If the projection or region is
     * unavailable, the list stays empty and the search is still sent. The camera at send time
     * becomes the new reference for onCameraChange.
     */
    private void executeSearch() {
        showProgressBar();
        outstandingRequests++;
        ArrayList<LatLngModel> coordinates = new ArrayList<>();
        GoogleMap map = mapFragmentProperties.getMap();
        if(map.getProjection() != null && map.getProjection().getVisibleRegion() != null) {
            coordinates.addAll(MapUtilities.getCoordinatesFromBounds(map.getProjection().getVisibleRegion().latLngBounds));
            CameraPosition cameraPosition = map.getCameraPosition();
            if(cameraPosition != null) {
                previousSearchLocation = cameraPosition.target;
                previousZoomLevel = cameraPosition.zoom;
            }
        }
        mapSearch.searchWithScreenRegion(requestProcessor, coordinates);
    }

    /**
     * Removes the search outline and all markers, then starts an empty GroupMarkers so later
     * responses and info-window lookups see no old groups. Does nothing when the map is null.
     */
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

    private void tryHideProgressBar() {
        outstandingRequests--;
        if(outstandingRequests == 0) {
            hideProgressBar();
        }
    }

    private void hideProgressBar() {
        ProgressBar progressBar = mapFragmentProperties.getProgressBar();
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Nothing happens until a reference position exists; onEnterState, executeSearch or
        // onPostExecute set it.
        if(mapFragmentProperties.getMap() != null && previousSearchLocation != null && previousZoomLevel != null) {
            if(cameraPosition != null) {
                double milesBetween = MapUtilities.getMilesBetween(cameraPosition.target, previousSearchLocation);

                // A search is considered when the target moved more miles than the configured
                // distance, or the zoom changed by more than the threshold. For example, with a
                // threshold of 1, going from zoom 10 to 11.5 gives a difference of 1.5 and
                // qualifies. Each qualifying change starts its own task.
                if (milesBetween > mapFragmentProperties.getMilesBetweenSearchLocations() || getZoomDifference() > mapFragmentProperties.getZoomChangeThreshold()) {
                    ParallelTask.execute(new CameraChangeHandler(), cameraPosition);
                }
            }
        }
    }

    private double getZoomDifference() {
        CameraPosition cameraPosition = mapFragmentProperties.getMap().getCameraPosition();
        // Zoom change since the last search, or 0 when either value is unknown.
        return cameraPosition == null || previousZoomLevel == null ? 0 : Math.abs(previousZoomLevel - cameraPosition.zoom);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // A group holding several jobs opens the collection view, and a group with exactly one job
        // opens its details. An unknown marker, or a group with a null or empty job list, does
        // nothing.
        GroupCollectionModel groupCollectionModel = groupMarkers.getGroupCollectionByMarkerId(marker.getId());
        if (groupCollectionModel != null) {
            ArrayList<JobDetailModel> jobs = groupCollectionModel.getJobs();
            if (jobs != null && !jobs.isEmpty()) {
                if (jobs.size() > 1) {
                    mapFragmentProperties.getMapEventListener().onJobCollectionMarkerClick(groupCollectionModel);
                } else {
                    mapFragmentProperties.getMapEventListener().onJobDetailMarkerClick(groupCollectionModel);
                }
            }
        }
    }

    // Polls the camera position and searches again once the map has stopped moving.
    private class CameraChangeHandler extends AsyncTask<CameraPosition, Void, CameraPosition> {

        /**
         * Written on the UI thread in onProgressUpdate and read in doInBackground, hence volatile.
         * A fresh latch is made for each poll.
         */
        private volatile CameraPosition polledCameraPosition;
        private volatile CountDownLatch positionRead;

        @Override
        protected CameraPosition doInBackground(CameraPosition... cp) {
            try {
                CameraPosition cameraPosition = cp[0];
                // Polls up to five times, sleeping for the still-time before each. Each poll asks
                // the UI thread for the camera and blocks until it has been read. The task returns
                // the polled position as soon as it exactly equals the position that started the
                // task. Otherwise, after the fifth poll or on any exception such as an
                // interruption, it returns null.
                for (int i = 0; i <= 4; i++) {
                    Thread.sleep(mapFragmentProperties.getTimeBeforeMapConsideredStill());
                    positionRead = new CountDownLatch(1);
                    publishProgress();
                    positionRead.await();

                    if(cameraPosition != null && polledCameraPosition != null) {
                        if(cameraPosition.target.latitude == polledCameraPosition.target.latitude
                                && cameraPosition.target.longitude == polledCameraPosition.target.longitude
                                && cameraPosition.zoom == polledCameraPosition.zoom) {
                            return polledCameraPosition;
                        }
                    }
                }
            }
            catch (Exception ignore) {
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            // Runs on the UI thread, because the map is read there. The comparison above waits
            // until this has read the position.
            polledCameraPosition = mapFragmentProperties.getMap().getCameraPosition();
            positionRead.countDown();
        }

        @Override
        protected void onPostExecute(CameraPosition cameraPosition) {
            // Searches only if the camera settled and this state is still current. The settled
            // position becomes the reference before executeSearch records it again from the map.
            if (cameraPosition != null && isCurrentState()) {
                previousSearchLocation = cameraPosition.target;
                previousZoomLevel = cameraPosition.zoom;
                executeSearch();
            }
        }
    }
}
