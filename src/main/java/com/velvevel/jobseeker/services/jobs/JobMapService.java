/*
 * Builds map job search requests from saved search preferences and fetches the results through
 * `JobProvider`. `getJobs` stores the UI parameters in the static `mapRequest`, then
 * `createMapCollectionRequest` reads the preferences. It picks a POST request with split polygons
 * when a polygon area is saved, and a GET request with location, radius or coordinates otherwise.
 * Both kinds then get their shared fields from `populateJobMapCollectionRequest`. Responses pass
 * through `groupModels`, which stamps every job with the session event id from `mapRequest`,
 * before reaching the callback. The last built request stays in static state so
 * `getJobRequestModel` can translate it into a `JobRequestModel`.
 */
package com.velvevel.jobseeker.services.jobs;

import android.content.Context;
import android.text.TextUtils;

import com.velvevel.Services;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.JobRequestModel;
import com.velvevel.jobseeker.models.jobs.LatLngPosition;
import com.velvevel.jobseeker.models.jobs.map.GroupCollectionModel;
import com.velvevel.jobseeker.models.jobs.map.JobMapCollectionGetRequest;
import com.velvevel.jobseeker.models.jobs.map.JobMapCollectionPostRequest;
import com.velvevel.jobseeker.models.jobs.map.JobMapCollectionRequestBase;
import com.velvevel.jobseeker.models.jobs.map.LatLngModel;
import com.velvevel.jobseeker.models.jobs.map.MapCollectionModel;
import com.velvevel.jobseeker.models.jobs.map.MapRequest;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.providers.jobs.JobProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.jobseeker.utilities.polygon.PolygonSplitter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Main logic for fetching jobs for map view
 */
public class JobMapService {

    private static final String TAG = "JobMapService";

    /**
     * The most recently built request, shared across calls. It is rebuilt on every `getJobs` call
     * but only lazily by `getJobRequestModel`.
     */
    private static JobMapCollectionRequestBase jobMapCollectionRequest = null;

    /**
     * Parameters from the latest `getJobs` call, read by the populate methods and by
     * `groupModels`. Before any `getJobs` call it holds a default `MapRequest`.
     */
    private static MapRequest mapRequest = new MapRequest();    //jobrequest from UI

    /**
     * Set initial values of map request
     */
    private static JobMapCollectionRequestBase createMapCollectionRequest(Context context){
        // Stays null when `SearchPreferencesService` returns no preferences.
        JobMapCollectionRequestBase jobMapCollectionRequest = null;

        SearchPreferencesModel searchPreferences = SearchPreferencesService.getSearchPreferences(context);

        if(searchPreferences != null){

            // A saved polygon area selects the POST form; otherwise the GET form is used.
            if(searchPreferences.getPolygonSearchArea() != null)
                jobMapCollectionRequest = populateJobMapCollectionPostRequest(searchPreferences);
            else
                jobMapCollectionRequest = populateJobMapCollectionGetRequest(searchPreferences);

        }

        return jobMapCollectionRequest;
    }


    /**
     * Converts the map request into a JobRequestModel
     */
    public static JobRequestModel getJobRequestModel(Context context) {
        // Built only when no request exists yet, so it reflects the preferences and `mapRequest`
        // as they were at build time until the next `getJobs` call rebuilds it.
        if(jobMapCollectionRequest == null)
            jobMapCollectionRequest = createMapCollectionRequest(context);

        JobRequestModel jobRequest = new JobRequestModel();

        jobRequest.setCategories(jobMapCollectionRequest.category);
        jobRequest.setIndustries(jobMapCollectionRequest.industry);
        jobRequest.setLatitude(jobMapCollectionRequest.lat);
        jobRequest.setLongitude(jobMapCollectionRequest.lng);
        jobRequest.setKeyword(jobMapCollectionRequest.query);
        jobRequest.setNumber(jobMapCollectionRequest.getNumberRequested());
        jobRequest.setSort(jobMapCollectionRequest.sort);
        jobRequest.setStart(jobMapCollectionRequest.getStartingWith());

        // Only GET requests carry a location and radius, so only this branch copies them. "Using
        // my location" is inferred from both lat and lng being set, which the GET builder does
        // only when the preferences use my location and a search location exists.
        if(jobMapCollectionRequest instanceof JobMapCollectionPostRequest) {
            jobRequest.setUsingMyLocation(false);
            jobRequest.setPolygonSearch(true);

        } else {
            JobMapCollectionGetRequest jobCollectionGetRequest = (JobMapCollectionGetRequest) jobMapCollectionRequest;
            jobRequest.setLocation(jobCollectionGetRequest.location);
            jobRequest.setRadius(jobCollectionGetRequest.rad);
            jobRequest.setUsingMyLocation(jobMapCollectionRequest.lat != null && jobMapCollectionRequest.lng != null);

            jobRequest.setPolygonSearch(false);
        }

        return jobRequest;
    }

    public static JobMapCollectionRequestBase getJobs(final Context context, int startingAt, int returning,
                                                 ArrayList<LatLngModel> coordinates, int screenX, int screenY,
                                                 String sessionEventId, Location searchLocation,
                                                 final ICallback<MapCollectionModel> callback){
        // `mapRequest` must be replaced before the request is built, because the populate methods
        // read from it.
        mapRequest = new MapRequest(startingAt, returning, coordinates, screenX, screenY, sessionEventId, searchLocation);

        jobMapCollectionRequest = createMapCollectionRequest(context);

        JobProvider jobProvider = new JobProvider(context);

        // The two branches differ only in the provider method and the request type; both hand
        // grouped results or converted errors to the callback.
        if(jobMapCollectionRequest instanceof JobMapCollectionPostRequest){

            jobProvider.fetchMapJobsPost(Services.getJobSeekerService().getAuthToken(), (JobMapCollectionPostRequest)jobMapCollectionRequest, new Callback<MapCollectionModel>() {
                @Override
                public void success(MapCollectionModel resultModel, Response response) {
                    // A null callback is allowed: the fetch still runs and the result is dropped.
                    // Failures are converted through `ExceptionFactory` before being passed on.
                    if(callback != null) {
                        callback.success(groupModels(resultModel));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (callback != null) {
                        callback.failure(ExceptionFactory.getException(error));
                    }
                }
            });
        } else {

            jobProvider.fetchMapJobs(Services.getJobSeekerService().getAuthToken(), jobMapCollectionRequest, new Callback<MapCollectionModel>() {
                @Override
                public void success(MapCollectionModel resultModel, Response response) {
                    if (callback != null) {
                        callback.success(groupModels(resultModel));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (callback != null) {
                        callback.failure(ExceptionFactory.getException(error));
                    }
                }
            });
        }

        // Returned at once, before the asynchronous response arrives.
        return jobMapCollectionRequest;
    }

    /**
     * Add sessionEventId to all of the jobDetailModel jobs
     *
     * @param model the MapCollectionModel to add the SessionEventId to
     */
    public static MapCollectionModel groupModels(MapCollectionModel model){
        // A null model is returned as it is. The session id is read from `mapRequest` when the
        // response arrives, so a `getJobs` call made in between changes which id the jobs get.
        if(model != null){
            ArrayList<GroupCollectionModel> groups = model.getGroups();

            for(int i = 0; i < groups.size(); i++){
                GroupCollectionModel groupCollectionModel = groups.get(i);

                ArrayList<JobDetailModel> collectionJobs = groupCollectionModel.getJobs();

                for(int j = 0; j < collectionJobs.size(); j++){
                    JobDetailModel jobDetailModel = collectionJobs.get(j);
                    jobDetailModel.setParentSessionEventId(mapRequest.sessionEventId);

                    // Writes the same modified object back at the same index; the group is handled
                    // the same way below.
                    groupCollectionModel.replaceJob(j, jobDetailModel);
                }

                model.replaceGroup(i, groupCollectionModel);
            }
        }

        return model;
    }

    /**
     * Set all base parameters used by both Get and Post requests
     *
     * @param baseRequest The base request needing populated
     * @param searchPreferences Your saved search preferences to be used for the search
     */
    private static void populateJobMapCollectionRequest(JobMapCollectionRequestBase baseRequest, SearchPreferencesModel searchPreferences) {
        // Map size is set even when there are no preferences.
        baseRequest.mapWidth = mapRequest.screenX;
        baseRequest.mapHeight = mapRequest.screenY;

        if (searchPreferences != null) {
            baseRequest.query = searchPreferences.getKeyword();

            // `fromLat` and `fromLng` are set only for a valid search location, separately from
            // the GET request's lat and lng.
            if (mapRequest.searchLocation != null && mapRequest.searchLocation.isValid()) {
                baseRequest.fromLat = mapRequest.searchLocation.getLatitude();
                baseRequest.fromLng = mapRequest.searchLocation.getLongitude();
            }

            // Sort is fixed to distance whenever preferences exist.
            baseRequest.sort = "Distance";

            // The feature list is created only when profile apply is on; otherwise it keeps its
            // default.
            if (searchPreferences.isProfileApply()) {
                baseRequest.feature = new ArrayList<String>();
                baseRequest.feature.add("OneClickApply");
            }

            if (searchPreferences.getCategories() != null) {
                baseRequest.category = searchPreferences.getCategories();
            }

            if (searchPreferences.getIndustries() != null) {
                baseRequest.industry = searchPreferences.getIndustries();
            }
        }

        // Paging always comes from `mapRequest`, with or without preferences.
        baseRequest.setNumberRequested(mapRequest.returning);
        baseRequest.setStartingWith(mapRequest.startingAt);
    }

    /**
     * Prepare map request for a traditional request
     *
     * @param searchPreferences Your saved search preferences to be used for the search
     */
    private static JobMapCollectionGetRequest populateJobMapCollectionGetRequest(SearchPreferencesModel searchPreferences) {
        JobMapCollectionGetRequest getRequest = new JobMapCollectionGetRequest();

        // Each point becomes "lat,lng", and the points are joined by "|". For example, two points
        // give "lat1,lng1|lat2,lng2".
        if(mapRequest.coordinates != null && !mapRequest.coordinates.isEmpty()) {
            ArrayList<String> coordinates = new ArrayList<String>();
            for(LatLngModel latLng : mapRequest.coordinates)
                coordinates.add(latLng.getLatitude() + "," + latLng.getLongitude());

            getRequest.coordinates = TextUtils.join("|", coordinates);
        }

        // With "use my location", lat and lng come from the search location, and the textual
        // location is left unset; otherwise only the saved textual location is sent.
        if(searchPreferences.getUseMyLocation()){
            if(mapRequest.searchLocation != null) {
                getRequest.lat = mapRequest.searchLocation.getLatitude();
                getRequest.lng = mapRequest.searchLocation.getLongitude();
            }
        } else {
            getRequest.location = searchPreferences.getLocation();
        }

        if(searchPreferences.getRadius() != null){
            getRequest.rad = searchPreferences.getRadius();
        }

        // Shared fields are filled after the GET-specific ones; the two sets of fields do not
        // overlap.
        populateJobMapCollectionRequest(getRequest, searchPreferences);

        return getRequest;
    }

    /**
     * Prepare map request for a polygon search
     *
     * @param searchPreferences Your saved search preferences to be used for the search
     */
    private static JobMapCollectionRequestBase populateJobMapCollectionPostRequest(SearchPreferencesModel searchPreferences) {
        JobMapCollectionPostRequest postRequest = new JobMapCollectionPostRequest();

        if(mapRequest.coordinates != null && !mapRequest.coordinates.isEmpty()) {
            // The POST form sends the coordinate list as objects rather than a joined string.
            postRequest.coordinates = mapRequest.coordinates;
        }

        // The saved polygon is split by `PolygonSplitter`, and each part is converted to a list of
        // `LatLngPosition`. Null parts are skipped, so `polygons` holds only converted parts.
        PolygonSplitter polygonSplitter = new PolygonSplitter(searchPreferences.getPolygonSearchArea());
        List<List<LatLngModel>> splitPolygons = polygonSplitter.getSplitPolygons();
        ArrayList<ArrayList<LatLngPosition>> searchPolygons = new ArrayList<ArrayList<LatLngPosition>>();

        for(List<LatLngModel> polygon: splitPolygons){
            if(polygon != null) {
                ArrayList<LatLngPosition> polygonPositions = new ArrayList<LatLngPosition>();

                for (LatLngModel point : polygon) {
                    LatLngPosition latLngPosition = new LatLngPosition();
                    latLngPosition.lat = point.getLatitude();
                    latLngPosition.lng = point.getLongitude();

                    polygonPositions.add(latLngPosition);
                }

                searchPolygons.add(polygonPositions);
            }
        }

        postRequest.polygons = searchPolygons;

        populateJobMapCollectionRequest(postRequest, searchPreferences);

        return postRequest;
    }
}
