/*
 * Shows job search results as grouped markers on a map and refreshes them as the user pans or
 * zooms. On entry it sets up the buttons and map controls, records the camera as the baseline,
 * registers itself as the camera and info-window listener, and runs a first search when no markers
 * were passed in. A camera move past the distance or zoom threshold starts a background
 * CameraChangeHandler, which waits for the camera to settle, then resets the baseline and calls
 * executeSearch. Results come back through onMpiResponse. A count of outstanding requests keeps
 * the progress bar visible until the responses come back, and tapping an info window stores the
 * tapped group and posts a pin-click broadcast.
 */
package com.velvevel.jobseeker.fragments.map.states;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.velvevel.jobseeker.entities.jobs.GroupCollectionEntity;
import com.velvevel.jobseeker.exceptions.ValidationException;
import com.velvevel.jobseeker.fragments.map.GroupMarkers;
import com.velvevel.jobseeker.fragments.map.MapFragmentState;
import com.velvevel.jobseeker.fragments.map.search.MapSearch;
import com.velvevel.jobseeker.fragments.map.search.MapSearchFactory;
import com.velvevel.jobseeker.models.exceptions.ValidationExceptionModel;
import com.velvevel.jobseeker.models.exceptions.ValidationMessage;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.map.GroupCollectionModel;
import com.velvevel.jobseeker.models.jobs.map.LatLngModel;
import com.velvevel.jobseeker.models.jobs.map.MapCollectionModel;
import com.velvevel.jobseeker.os.ParallelTask;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.utilities.Log;
import com.velvevel.jobseeker.utilities.MapUtilities;
import com.velvevel.jobseeker.utilities.PreferenceUtility;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.search.ExecuteNewSearchBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.search.MapPinClickBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.search.MapResponseErrorBroadcast;
import com.velvevel.location.LocationService;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class DisplayMapResultsState extends MapFragmentState
    implements GoogleMap.OnCameraChangeListener, GoogleMap.OnInfoWindowClickListener {

    private static final String TAG = "DisplayingResultsState";

    /**
     * Markers currently drawn for the results. Null on entry means no search has run for this
     * instance, so onEnterState creates a collection and searches.
     */
    private GroupMarkers groupMarkers;
    private MapSearch mapSearch;
    /**
     * Camera target and zoom at entry or at the last search. onCameraChange measures movement
     * against this baseline.
     */
    private LatLng previousSearchLocation;
    private Float previousZoomLevel;

    /**
     * Raised by executeSearch and lowered by tryHideProgressBar on each handled response. For
     * example, with two searches in flight the first response leaves 1, so the bar stays until the
     * second arrives.
     */
    private int outstandingRequests;

    public DisplayMapResultsState() {}

    /**
     * Entering with a non-null groupMarkers skips the initial search in onEnterState and keeps the
     * given markers.
     */
    public DisplayMapResultsState(GroupMarkers groupMarkers, MapSearch mapSearch) {
        this.groupMarkers = groupMarkers;
        this.mapSearch = mapSearch;
    }

    public void onEnterState() {
        super.onEnterState();
        mapFragmentProperties.getMap().setMyLocationEnabled(true);
        mapFragmentProperties.getDrawButton().setVisibility(View.VISIBLE);
        mapFragmentProperties.getDrawButton().setSelected(false);
        super.onEnterState();
        mapFragmentProperties.getMap().setMyLocationEnabled(true);
        mapFragmentProperties.getDrawButton().setVisibility(View.VISIBLE);
        mapFragmentProperties.getDrawButton().setSelected(false);

        // The clear button appears only when the current search reports it can be cleared.
        int clearVisibility = mapSearch.canClearSearch() ? View.VISIBLE : View.GONE;
        mapFragmentProperties.getClearButton().setVisibility(clearVisibility);

        setMapControls(MapControlsMode.ZOOM_AND_PAN);

        // Draws the search-area outline once, only if none is on the map yet and the search can
        // draw one.
        if (!mapSearch.hasSearchArea() && mapSearch.canDrawSearchArea()) {
            mapSearch.drawSearchArea();
        }

        GoogleMap map = mapFragmentProperties.getMap();
        CameraPosition cameraPosition = map.getCameraPosition();

        // These listeners are removed again in onLeaveState, so a state that has been left no
        // longer reacts to the map.
        map.setOnCameraChangeListener(this);
        map.setOnInfoWindowClickListener(this);

        // The baseline is taken here so that only later moves, measured from this position,
        // trigger a new search.
        if (cameraPosition != null) {
            previousSearchLocation = cameraPosition.target;
            previousZoomLevel = cameraPosition.zoom;
        }

        if (groupMarkers == null) {
            groupMarkers = new GroupMarkers();
            executeSearch();
        }
    }

    public void onLeaveState() {
        // Clears overlays and hides the bar whatever the outstanding count is, since responses
        // that arrive later are ignored once this state is no longer current.
        clearMap();

        GoogleMap map = mapFragmentProperties.getMap();
        if (map != null) {
            map.setOnCameraChangeListener(null);
            map.setOnInfoWindowClickListener(null);
        }

        hideProgressBar();
    }

    public void onSaveInstanceState(Bundle outState) {
        // mapSearch stays null until onCreate or the two-argument constructor supplies it, so
        // saving is skipped before then.
        if (mapSearch != null) {
            mapSearch.onSaveInstanceState(outState);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // A search passed to the constructor is kept; otherwise one is built from saved
        // preferences before any saved state is restored into it.
        if (mapSearch == null) {
            mapSearch = MapSearchFactory.createMapSearchFromPreferences(mapFragmentProperties);
        }

        if (savedInstanceState != null) {
            mapSearch.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onLowMemory() {
        super.onLowMemory();
        // Drops all markers and overlays to free memory, then searches the visible region again to
        // repopulate the map.
        clearMap();
        executeSearch();
    }

    /**
     * Change to DrawingState when draw button clicked
     * @param v View defining the draw button
     */
    public void onDrawButtonClick(View v) {
        super.onDrawButtonClick(v);
        moveToState(new DrawingState());
    }

    /**
     * Clear the current search area and request a new search
     * @param v View defining the clear button
     */
    public void onClearButtonClick(View v) {
        super.onClearButtonClick(v);

        mapSearch.clearSearch();

        // Only the search area is cleared here. Running the new search is left to whoever handles
        // the broadcast.
        Bus.getInstance().post(new ExecuteNewSearchBroadcast());
    }

    /* Private Helpers */

    ICallback<MapCollectionModel> onMpiResponse = new ICallback<MapCollectionModel>() {
        @Override
        public void success(MapCollectionModel response) {
            if (isCurrentState()) {
                tryHideProgressBar();

                if (response != null) {
                    if (groupMarkers != null) {
                        // redraw from scratch when the zoom level of the results changed
                        if (groupMarkers.getZoomLevel() != response.getZoomLevel()) {
                            clearMap();
                            mapSearch.drawSearchArea();
                        }

                        // At an unchanged zoom, new groups are added to the existing collection,
                        // so results build up as the user pans.
                        groupMarkers.setZoomLevel(response.getZoomLevel());
                        groupMarkers.addGroupCollection(response.getGroups(), mapFragmentProperties.getMap());
                    }
                }
            }
        }

        @Override
        public void failure(Exception exception) {
            if (isCurrentState()) {
                tryHideProgressBar();

                // Only the name of the first validation message decides the reaction. "Location"
                // clears the map only when a last known device location exists, and
                // "MinZoomExceeded" always clears it.
                if (exception instanceof ValidationException) {
                    ValidationExceptionModel model = ((ValidationException) exception).getModel();
                    ValidationMessage message = model.messages.get(0);
                    if (message.getName().equals("Location")) {
                        Location lastLocation = LocationService.getLastKnownLocation();
                        if (lastLocation != null) {
                            clearMap();
                        }
                    } else if (message.getName().equals("MinZoomExceeded")) {
                        clearMap();
                    }
                }

                // Every failure, validation or not, is broadcast so listeners can show an error,
                // and is then logged.
                MapResponseErrorBroadcast errorBroadcast = new MapResponseErrorBroadcast();
                errorBroadcast.setException(exception);
                Bus.getInstance().post(errorBroadcast);

                Log.d(TAG, exception.toString());
            }
        }
    };

    /**
     * Formulate a new search from the visible map region and execute it
     */
    private void executeSearch() {

        showProgressBar();

        // Counted before the request goes out, so the matching decrement in the callback brings
        // the count back to zero.
        outstandingRequests++;

        ArrayList<LatLngModel> screenBounds = new ArrayList<LatLngModel>();
        GoogleMap map = mapFragmentProperties.getMap();
        // Until the map has a projection and visible region, screenBounds stays empty and the
        // baseline is left unchanged, but the search still runs.
        if (map.getProjection() != null && map.getProjection().getVisibleRegion() != null) {

            screenBounds.addAll(MapUtilities.getCoordinatesFromBounds(map.getProjection().getVisibleRegion().latLngBounds));

            CameraPosition cameraPosition = map.getCameraPosition();
            if (cameraPosition != null) {
                previousSearchLocation = cameraPosition.target;
                previousZoomLevel = cameraPosition.zoom;
            }
        }

        // The location saved in shared preferences under "pref_location" is passed to the search
        // along with the visible bounds.
        com.velvevel.jobseeker.utilities.Location location = PreferenceUtility.getFromSharedPreferences(mapFragmentProperties.getContext(),
            "pref_location", com.velvevel.jobseeker.utilities.Location.class);

        mapSearch.searchWithScreenRegion(location, screenBounds, onMpiResponse);
    }

    /**
     * Does nothing without a map. It removes the search-area outline and every overlay, then
     * starts a fresh marker collection so later results are not merged with the removed ones.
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

    /**
     * Hides the bar only when the last outstanding request has answered.
     */
    private void tryHideProgressBar() {
        outstandingRequests--;
        if (outstandingRequests == 0) {
            hideProgressBar();
        }
    }

    private void hideProgressBar() {
        ProgressBar progressBar = mapFragmentProperties.getProgressBar();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a settle check when the camera is farther from the baseline than the configured miles
     * or the zoom has changed by more than the threshold. For example, with a 1-mile limit a
     * 1.5-mile pan qualifies, but a 0.5-mile pan with a small zoom change does not. The baseline
     * is not updated here, so each further qualifying move starts another handler until one
     * settles.
     */
    public void onCameraChange(CameraPosition cameraPosition) {
        if (mapFragmentProperties.getMap() != null
            && previousSearchLocation != null
            && previousZoomLevel != null
            && cameraPosition != null) {

            double milesBetween = MapUtilities
                .getMilesBetween(cameraPosition.target, previousSearchLocation);

            if (milesBetween > mapFragmentProperties.getMilesBetweenSearchLocations() || getZoomDifference() > mapFragmentProperties.getZoomChangeThreshold()) {
                ParallelTask.execute(new CameraChangeHandler(), cameraPosition);
            }
        }
    }

    /**
     * Absolute difference between the baseline zoom and the map's current zoom, or 0 when either
     * is missing. For example, a baseline of 12 and a current zoom of 14.5 give 2.5.
     */
    private double getZoomDifference() {
        double zoomDelta = 0;
        CameraPosition cameraPosition = mapFragmentProperties.getMap().getCameraPosition();
        if (cameraPosition != null && previousZoomLevel != null) {
            zoomDelta = Math.abs(previousZoomLevel - cameraPosition.zoom);
        }

        return zoomDelta;
    }

    public void onInfoWindowClick(Marker marker) {
        // Markers not found in groupMarkers, and groups without jobs, are ignored.
        GroupCollectionModel groupCollectionModel =
            groupMarkers.getGroupCollectionByMarkerId(marker.getId());

        if (groupCollectionModel != null) {

            ArrayList<JobDetailModel> jobs = groupCollectionModel.getJobs();

            if (jobs != null && !jobs.isEmpty()) {

                MapPinClickBroadcast mapPinClickBroadcast = new MapPinClickBroadcast();

                // Only one stored entity is used: an existing one is overwritten with the tapped
                // group, or a new one is created, and it is saved before the broadcast is posted.
                GroupCollectionEntity groupCollectionEntity = GroupCollectionEntity.findOne(mapFragmentProperties.getContext(), GroupCollectionEntity.class);
                if (groupCollectionEntity == null) {
                    groupCollectionEntity = new GroupCollectionEntity();
                }
                groupCollectionEntity.setGroupCollectionModel(groupCollectionModel);
                groupCollectionEntity.save(mapFragmentProperties.getContext());

                Bus.getInstance().post(mapPinClickBroadcast);
            }
        }
    }

    /**
     * Waits for the map to stop moving before searching. Up to five times it sleeps the configured
     * interval, reads the camera on the main thread, and returns that position if it equals the
     * one that started the check. Otherwise it returns null.
     */
    private class CameraChangeHandler extends AsyncTask<CameraPosition, Void, CameraPosition> {

        /**
         * volatile because these fields are written on the main thread in onProgressUpdate and
         * read on the background thread.
         */
        private volatile CameraPosition cameraPosition;
        private volatile CountDownLatch positionRead;

        @Override
        protected CameraPosition doInBackground(CameraPosition... cameraPositions) {

            try {
                CameraPosition startCameraPosition = cameraPositions[0];
                // i runs from 0 to 4, giving five checks. With a 300 ms still time that is about
                // 1.5 s of sleeping at most, plus the main-thread reads.
                for (int i = 0; i <= 4; i++) {
                    Thread.sleep(mapFragmentProperties.getTimeBeforeMapConsideredStill());

                    // The camera is read in onProgressUpdate, which runs on the main thread. That
                    // value lands in the field compared below, once the main thread has read it.
                    positionRead = new CountDownLatch(1);
                    publishProgress();
                    positionRead.await();

                    // the map is considered still once the camera matches the position that triggered this check
                    if (startCameraPosition != null && cameraPosition != null
                        && startCameraPosition.target.latitude == cameraPosition.target.latitude
                        && startCameraPosition.target.longitude == cameraPosition.target.longitude
                        && startCameraPosition.zoom == cameraPosition.zoom) {
                        return cameraPosition;
                    }
                }
            } catch (Exception exception) {
                // Any exception, including an interrupted sleep or await, yields null, which makes
                // onPostExecute skip the search.
                return null;
            }

            return null;
        }


        @Override
        protected void onProgressUpdate(Void... voids) {
            cameraPosition = mapFragmentProperties.getMap().getCameraPosition();
            // Releasing the latch lets doInBackground compare against the value just read.
            positionRead.countDown();
        }

        @Override
        protected void onPostExecute(CameraPosition cameraPosition) {
            // Only a settled position resets the baselines and searches, and only while this
            // state is current.
            if (cameraPosition != null && isCurrentState()) {
                previousSearchLocation = cameraPosition.target;
                previousZoomLevel = cameraPosition.zoom;
                executeSearch();
            }
        }
    }
}
