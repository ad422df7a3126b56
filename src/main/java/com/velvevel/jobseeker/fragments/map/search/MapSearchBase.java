/*
 * Shared search logic for the map. A screen-region search sends a job request for the given
 * bounds, sized to the map view or else to the device. It stores the resulting request model and
 * passes it to the job request listener, if any. On a successful result, onSuccess flattens the
 * jobs of all groups and fires a map job search event with the stored request model and a session
 * id fixed for the life of this object. Subclasses choose the bounds, the area drawing and what a
 * clear means.
 */
package com.velvevel.jobseeker.fragments.map.search;

import android.content.Context;
import android.view.View;

import com.velvevel.jobseeker.fragments.map.MapFragmentProperties;
import com.velvevel.jobseeker.models.jobs.JobCollectionRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.JobRequestModel;
import com.velvevel.jobseeker.models.jobs.map.GroupCollectionModel;
import com.velvevel.jobseeker.models.jobs.map.LatLngModel;
import com.velvevel.jobseeker.models.jobs.map.MapCollectionModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.jobs.JobMapService;
import com.velvevel.jobseeker.services.jobs.MapRequest;
import com.velvevel.jobseeker.utilities.Device;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.jobseeker.utilities.PreferenceUtility;
import com.velvevel.service.AsyncServiceRequestProcessor;

import java.util.ArrayList;
import java.util.UUID;

public abstract class MapSearchBase implements MapSearch {
    private static final String TAG = MapSearchBase.class.getSimpleName();
    protected JobRequestModel requestModel;
    protected String parentSessionEventId;
    protected MapFragmentProperties mapFragmentProperties;

    public MapSearchBase(MapFragmentProperties mapFragmentProperties) {
        this.mapFragmentProperties = mapFragmentProperties;
        // One id per search object, shared by the events of all its searches; each request gets
        // its own fresh id below.
        this.parentSessionEventId = UUID.randomUUID().toString();
    }

    @Override
    public void clearSearch() {
        // Drops the stored request model; subclasses add their own clearing on top of this.
        requestModel = null;
    }

    @Override
    public void onSuccess(MapCollectionModel mapCollectionModel) {
        ArrayList<JobDetailModel> jobs = new ArrayList<>();
        ArrayList<GroupCollectionModel> groups = mapCollectionModel.getGroups();
        // A null or empty group list, and groups without jobs, add nothing; groups holding 2 and 3
        // jobs give a list of 5.
        if (groups != null && !groups.isEmpty()) {
            for (GroupCollectionModel group : groups) {
                ArrayList<JobDetailModel> returnedJobs = group.getJobs();
                if (returnedJobs != null && !returnedJobs.isEmpty()) {
                    jobs.addAll(returnedJobs);
                }
            }
        }
        // Any exception from firing the event stops here, so searchWithScreenRegion still goes on
        // to call the caller's success callback.
        try {
            EventService.fireMapJobSearchEvent(mapFragmentProperties.getContext(), requestModel, this.parentSessionEventId, jobs);
        } catch (Exception e) {
        }
    }

    @Override
    public void searchWithScreenRegion(Location sajLocation, ArrayList<LatLngModel> screenBounds,
                                       final ICallback<MapCollectionModel> searchCallback) {
        int mapHeight;
        int mapWidth;

        // Get map sizes
        View mapView = mapFragmentProperties.getView();
        if (mapView != null) {
            mapHeight = mapView.getHeight();
            mapWidth = mapView.getWidth();
        } else {
            // Fall back on the device's dimensions
            Device.initialize(mapFragmentProperties.getContext());
            mapHeight = Device.getDpY();
            mapWidth = Device.getDpX();
        }

        String sessionEventId = UUID.randomUUID().toString();

        // On success this object's onSuccess runs before the caller's callback; failure goes only
        // to the caller. searchCallback must not be null when a result arrives.
        JobMapService.getJobs(mapFragmentProperties.getContext(), 0, 20, screenBounds,
                mapWidth, mapHeight, sessionEventId, sajLocation, new ICallback<MapCollectionModel>() {
                    @Override
                    public void success(MapCollectionModel mapCollectionModel) {
                        MapSearchBase.this.onSuccess(mapCollectionModel);
                        searchCallback.success(mapCollectionModel);
                    }

                    @Override
                    public void failure(Exception e) {
                        searchCallback.failure(e);
                    }
                });

        // Save the request so it can be sent with map job search events
        this.requestModel = JobMapService.getJobRequestModel(mapFragmentProperties.getContext());

        // Notify the listener of the job request
        JobCollectionRequest request = JobCollectionRequest.fromJobRequestModel(this.requestModel);
        // The listener is optional; without one the request is only kept for events.
        if (mapFragmentProperties.getJobRequestListener() != null) {
            mapFragmentProperties.getJobRequestListener().onJobRequest(request);
        }
    }

    /**
     * The search above as a MapRequest with the saved location, for the same map size. The state
     * that runs it hands the result to onSuccess.
     */
    @Override
    public void searchWithScreenRegion(AsyncServiceRequestProcessor requestProcessor, ArrayList<LatLngModel> screenBounds) {
        Context context = mapFragmentProperties.getContext();
        View mapView = mapFragmentProperties.getView();
        // The device's dimensions stand in only when there is no map view to measure.
        if (mapView == null) {
            Device.initialize(context);
        }

        // Width and height follow the same rule as the callback version: measured view size first,
        // device dp size otherwise.
        MapRequest request = new MapRequest(0, 20, screenBounds,
                mapView != null ? mapView.getWidth() : Device.getDpX(), mapView != null ? mapView.getHeight() : Device.getDpY(),
                UUID.randomUUID().toString(), PreferenceUtility.getFromSharedPreferences(context, "pref_location", Location.class));
        // The request is submitted before the request model is derived from it; the result arrives
        // at whatever receiver the running state mapped to MapRequest.
        requestProcessor.runAsyncServiceRequest(context, request);

        // Stored so that a later onSuccess reports this request with its event.
        this.requestModel = request.getJobRequestModel(context);
        if (mapFragmentProperties.getJobRequestListener() != null) {
            mapFragmentProperties.getJobRequestListener().onJobRequest(JobCollectionRequest.fromJobRequestModel(this.requestModel));
        }
    }
}
