/*
 * Runs job searches and job-detail lookups through JobProvider. Each search is assembled into one
 * static JobCollectionRequest that a getJobs variant creates and fetchJobs then consumes. Search
 * inputs come from Intent extras, a deep-link Uri's path and query, or saved search preferences.
 * fetchJobs applies either the pending parameters or the preferences, folds city and state into
 * one text location, saves the result back as search preferences, and sends it to the map or list
 * endpoint. The request, pending parameters and session event id are static, so each new search
 * replaces the previous one's state, and results arrive asynchronously through ICallback.
 */
package com.velvevel.jobseeker.services.jobs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.velvevel.Services;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobCollectionRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.JobRequestModel;
import com.velvevel.jobseeker.models.jobs.LatLngPosition;
import com.velvevel.jobseeker.models.jobs.map.LatLngModel;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.providers.jobs.JobProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.jobseeker.utilities.PreferenceUtility;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.utilities.polygon.PolygonSplitter;
import com.velvevel.util.text.ExtensionsKtKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class JobService {

    private final static String TAG = "JobService";
    /**
     * Pending search inputs, keyed by short codes such as "w" or "q". It is null until the first
     * Intent or Uri search, and fetchJobs resets it to an empty map once applied, so the next
     * search uses preferences unless new parameters arrive.
     */
    private static HashMap<String, String> parameters = null;
    /**
     * Stamped onto every search response in fetchJobs; each getJobs overload overwrites it.
     */
    private static String sessionEventId;

    /**
     * The request under construction. Every getJobs overload and
     * setJobCollectionRequestForStandardSearch replace it, and fetchJobs reads whichever one is
     * current when it runs.
     */
    private static JobCollectionRequest jobCollectionRequest = new JobCollectionRequest();

    /**
     * The detail lookup leaves the shared search state alone. Failures are converted through
     * ExceptionFactory before they reach the callback.
     */
    public static void getJobDetail(Context context, String jobID, final ICallback<JobDetailModel> callback) {

        JobProvider provider = new JobProvider(context);
        provider.fetchJob(jobID, new Callback<JobDetailModel>() {
            @Override
            public void success(JobDetailModel jobDetailModel, Response response) {
                callback.success(jobDetailModel);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, ""+ error.getMessage());
                callback.failure(ExceptionFactory.getException(error));
            }
        });

    }

    /**
     * Intent-driven search: copies the extras into the pending parameters and adds a fallback
     * location before fetching.
     */
    public static JobCollectionRequest getJobs(final Context context, Intent intent, int startingAt, int returning, String sessionEventId, final ICallback<JobCollectionModel> callback) {

        jobCollectionRequest = new JobCollectionRequest();
        jobCollectionRequest.setStart(startingAt);
        jobCollectionRequest.setNumber(returning);
        JobService.sessionEventId = sessionEventId;

        // Each extra is read as a string, so extras of another type come back as null from
        // Bundle.getString. When the intent has no extras, the existing parameters map is kept as
        // it is.
        Bundle extras = intent.getExtras();
        if (extras != null) {

            parameters = new HashMap<>();
            for (String key : extras.keySet()) {
                parameters.put(key, extras.getString(key));
            }
        }

        // Must run before fetchJobs, so that a search without a "w" location still gets
        // coordinates or a text location.
        addLocationIfNoLocationPresent(context);
        fetchJobs(context, new ICallback<JobCollectionModel>() {
            @Override
            public void success(JobCollectionModel model) {
                callback.success(model);
            }

            @Override
            public void failure(Exception exception) {
                callback.failure(exception);
            }
        });

        // Returned right after dispatch, so it reflects the parameters or preferences applied
        // synchronously in fetchJobs, but not the server response.
        return jobCollectionRequest;
    }

    /**
     * Deep-link search: reads the location and keyword from path segments and further parameters
     * from the query string.
     */
    public static JobCollectionRequest getJobs(final Context context, Uri data, int startingAt, int returning, String sessionEventId, final ICallback<JobCollectionModel> callback){

        //set up request params

        jobCollectionRequest = new JobCollectionRequest();
        jobCollectionRequest.setStart(startingAt);
        jobCollectionRequest.setNumber(returning);
        JobService.sessionEventId = sessionEventId;

        // A fresh map is always created here, so a Uri search never reuses leftover parameters.
        // With a null Uri, fetchJobs sees an empty map and falls back to preferences.
        parameters = new HashMap<>();

        if(data != null ) {

            // get path segments param
            if (data.getPath() != null) {
                List<String> pathSegments = data.getPathSegments();
                for (String segment : pathSegments) {
                    // Only segments starting with "w-" or "q-" are read, and the first letter
                    // becomes the key, so a "q-" segment sets the keyword and a "w-" segment sets
                    // the location.
                    if ((!StringUtilities.isNullOrEmpty(segment) && segment.trim().startsWith("w-")) || segment.trim().startsWith("q-")) {
                        String parameterPrefix = segment.substring(0, 2);
                        // The decoded segment has its two-character prefix removed and each " - "
                        // collapsed to a single space before trimming.
                        String decodedParameter = StringUtilities.decodeURLAndAddSpaces(segment).replace(parameterPrefix, "");
                        decodedParameter = decodedParameter.replaceAll(" - ", " ").trim();
                        parameters.put(segment.trim().substring(0, 1), decodedParameter);
                    }
                }
            }

            // get query string params
            if (data.getQuery() != null) {
                String[] queryElements = data.getQuery().split("&");
                for (String element : queryElements) {
                    // Only elements split into exactly two parts are kept: "r=25" becomes r → 25,
                    // while "flag" or "a=b=c" are skipped. Only the value is URL-decoded, and a
                    // later duplicate key replaces the earlier one.
                    String[] params = element.split("=");
                    if (params.length == 2) {
                        parameters.put(params[0], StringUtilities.decodeURLAndAddSpaces(params[1]));
                    }
                }
            }
        }

      fetchJobs(context, new ICallback<JobCollectionModel>() {
            @Override
            public void success(JobCollectionModel jobCollectionModel) {
                callback.success(jobCollectionModel);
            }

            @Override
            public void failure(Exception exception) {
                callback.failure(exception);
            }
        });

        return jobCollectionRequest;
    }

    public static void addLocationIfNoLocationPresent(Context context) {

        // Fallback order when no "w" location was given: saved "pref_location" coordinates, then
        // the preferences' text location, then the logged-in job seeker's cached postal code. If
        // none of these exists, the request stays without a location.
        if (parameters == null || !parameters.containsKey("w")) {

            Location sajLocation = PreferenceUtility.getFromSharedPreferences(context, "pref_location", Location.class);
            if (sajLocation != null) {

                jobCollectionRequest.setLatitude(sajLocation.getLatitude());
                jobCollectionRequest.setLongitude(sajLocation.getLongitude());
            } else {

                SearchPreferencesModel searchPreferencesModel = SearchPreferencesService.getSearchPreferences(context);


                if (searchPreferencesModel != null && !TextUtils.isEmpty(searchPreferencesModel.getLocation())) {

                    jobCollectionRequest.setLocation(searchPreferencesModel.getLocation());

                } else {

                    if (Services.getJobSeekerService().isLoggedIn() && !TextUtils.isEmpty(Services.getJobSeekerService().getCachedJobSeeker(context).getPostalCode())) {

                        jobCollectionRequest.setLocation(Services.getJobSeekerService().getCachedJobSeeker(context).getPostalCode());
                    }
                }

            }
        }
    }

    public static JobCollectionRequest getJobs(final Context context, int startingAt, int returning, String sessionEventId, final ICallback<JobCollectionModel> callback) {

        // Builds the shared request with only paging and saved coordinates. fetchJobs adds
        // preferences here whenever no parameters are pending.
        final JobCollectionRequest requestModel = setJobCollectionRequestForStandardSearch(context, startingAt, returning, sessionEventId);
        fetchJobs(context, new ICallback<JobCollectionModel>() {
            @Override
            public void success(JobCollectionModel model) {
                // Converted inside success, so the search event describes the request that was
                // sent together with the jobs it returned.
                JobRequestModel jobRequestModel = JobCollectionRequest.convertToJobRequestModel(requestModel);

                //fire search event
                EventService.fireJobSearchEvent(context, jobRequestModel, sessionEventId, model.getList(), null);
                callback.success(model);
            }

            @Override
            public void failure(Exception exception) {
                callback.failure(exception);
            }
        });
        // Returns the shared field, which here is the same object as requestModel, because
        // addPreferencesToRequest edits and returns it in place.
        return jobCollectionRequest;
    }

    public static JobCollectionRequest setJobCollectionRequestForStandardSearch(Context context, int startingAt, int returning, String sessionEventId) {

        jobCollectionRequest = new JobCollectionRequest();
        jobCollectionRequest.setStart(startingAt);
        jobCollectionRequest.setNumber(returning);
        JobService.sessionEventId = sessionEventId;

        Location sajLocation = PreferenceUtility.getFromSharedPreferences(context, "pref_location", Location.class);
        if (sajLocation != null) {

            jobCollectionRequest.setLatitude(sajLocation.getLatitude());
            jobCollectionRequest.setLongitude(sajLocation.getLongitude());
        }

        return jobCollectionRequest;
    }

    /**
     * Builds a separate request from saved coordinates and preferences without replacing the
     * shared search request or touching the pending parameters.
     */
    public static JobCollectionRequest getJobCollectionRequest(Context context) {
        JobCollectionRequest jobCollectionRequest = new JobCollectionRequest();

        Location sajLocation = PreferenceUtility.getFromSharedPreferences(context, "pref_location", Location.class);
        if (sajLocation != null) {
            jobCollectionRequest.setLatitude(sajLocation.getLatitude());
            jobCollectionRequest.setLongitude(sajLocation.getLongitude());
        }

        jobCollectionRequest = JobService.addPreferencesToRequest(context, jobCollectionRequest);

        return jobCollectionRequest;
    }

    /**
     * Does nothing when the shared request is null.
     */
    private static void fetchJobs(final Context context, final ICallback<JobCollectionModel> callback) {

        if (jobCollectionRequest != null) {
            // Pending parameters take precedence over preferences, and the two sources are never
            // merged for one search. After use, the parameters are replaced by an empty map, so a
            // later call without new parameters takes the preferences path.
            if (parameters == null || parameters.isEmpty()) {

                //get search preferences
                jobCollectionRequest = addPreferencesToRequest(context, jobCollectionRequest);

            } else {

                //set parameters to the requests (as long as they aren't empty)
                addParametersToRequest(parameters);

                //clear parameters once added to request
                parameters = new HashMap<>();
            }

            //clear out lat/lng when searching by city/state
            if (!StringUtilities.isNullOrEmpty(jobCollectionRequest.getCity()) && !StringUtilities.isNullOrEmpty(jobCollectionRequest.getStateProvName())) {

                // When both city and state are present, they replace the coordinates. The pair is
                // joined as "city, state", title-cased into the text location, and the separate
                // fields are nulled, so the search runs on that text alone.
                jobCollectionRequest.setLatitude(null);
                jobCollectionRequest.setLongitude(null);

                jobCollectionRequest.setLocation(ExtensionsKtKt.toTitleCase(jobCollectionRequest.getCity() + ", " + jobCollectionRequest.getStateProvName()));
                jobCollectionRequest.setCity(null);
                jobCollectionRequest.setStateProvName(null);
            }

            // Saves the final request as search preferences before sending. These are saved
            // through SearchPreferencesService, the same service addPreferencesToRequest reads
            // from on a later search without parameters.
            saveSearchEntity(context);

            JobProvider provider = new JobProvider(context);
            // Polygon searches go to the map endpoint and all others to the list endpoint. Both
            // attach the auth token and stamp the session event id on the response before calling
            // the callback, which may be null.
            if (jobCollectionRequest.isPolygonSearch()) {
                provider.fetchJobListForMap(Services.getJobSeekerService().getAuthToken(), jobCollectionRequest, new Callback<JobCollectionModel>() {
                    @Override
                    public void success(JobCollectionModel responseJobCollectionModel, Response response) {
                        // Reads the static field when the response arrives, so a search started in
                        // between changes the id stamped here.
                        responseJobCollectionModel.setSessionEventId(sessionEventId);
                        if (callback != null) {
                            callback.success(responseJobCollectionModel);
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
                provider.fetchJobs(Services.getJobSeekerService().getAuthToken(), jobCollectionRequest, new Callback<JobCollectionModel>() {
                    @Override
                    public void success(JobCollectionModel responseJobCollectionModel, Response response) {
                        responseJobCollectionModel.setSessionEventId(sessionEventId);
                        if (callback != null) {
                            callback.success(responseJobCollectionModel);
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

        }

    }

    /**
     * Only known short keys are used and all others are ignored. "r" and "radius" both set the
     * radius, and a non-numeric or missing value is ignored. HashMap
     * order is unspecified, so if both "st" and "sort" are present, either may win.
     */
    private static void addParametersToRequest(HashMap<String, String> parameters) {

        if (parameters != null && !parameters.isEmpty()) {

            Set<String> keySet = parameters.keySet();
            Iterator<String> iterator = keySet.iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = parameters.get(key);

                switch (key) {
                    case "t":
                        //categoryId
                        if (!StringUtilities.isNullOrEmpty(value)) {

                            String[] arrayOfCategories = value.split(",");
                            // Categories are appended to the request's existing list rather than
                            // replacing it; for example, "3,7" adds "3" and "7".
                            jobCollectionRequest.getCategories().addAll(Arrays.asList(arrayOfCategories));
                        }
                        break;
                    case "c":
                        //company
                        jobCollectionRequest.setCompany(value);
                        break;
                    case "f":
                        //feature
                        if (value.equals("1c")) {

                            jobCollectionRequest.addFeature("OneClickApply");
                        } else {
                            jobCollectionRequest.addFeature(value);
                        }
                        break;
                    case "i":
                        //industryId
                        if (!StringUtilities.isNullOrEmpty(value)) {

                            String[] arrayOfIndustries = value.split(",");
                            jobCollectionRequest.getIndustries().addAll(Arrays.asList(arrayOfIndustries));
                        }
                        break;
                    case "j":
                        //job title
                        jobCollectionRequest.setJobTitle(value);
                        break;
                    case "l":
                        //city
                        jobCollectionRequest.setCity(value);
                        break;
                    case "q":
                        //keyword
                        jobCollectionRequest.setKeyword(value);
                        break;
                    case "s":
                        //state
                        jobCollectionRequest.setStateProvName(value);
                        break;
                    case "w":
                        //location
                        jobCollectionRequest.setLocation(value);
                        break;
                    case "st":
                        //sort code
                        switch (value) {
                            case "dte":
                                jobCollectionRequest.setSort("Date");
                                break;
                            case "dis":
                                jobCollectionRequest.setSort("Distance");
                                break;
                            default:
                                jobCollectionRequest.setSort("Relevancy");
                        }
                        break;
                    case "r":
                    case "radius":
                        try {
                            // A value such as "25" becomes radius 25.
                            jobCollectionRequest.setRadius(Integer.valueOf(value));
                        } catch (NumberFormatException e) {
                            Log.d(TAG, "" + e.getMessage());
                        }

                        break;
                    case "sort":
                        // Uses the value verbatim, unlike "st", which maps short codes.
                        jobCollectionRequest.setSort(value);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Overwrites categories, industries, keyword and radius on the given request from preferences
     * and returns that same object. With no preferences, the request is returned unchanged.
     */
    private static JobCollectionRequest addPreferencesToRequest(final Context context, final JobCollectionRequest jobCollectionRequest) {

        SearchPreferencesModel searchPreferencesModel = SearchPreferencesService.getSearchPreferences(context);

        if (searchPreferencesModel != null) {
            jobCollectionRequest.setCategories(searchPreferencesModel.getCategories());
            jobCollectionRequest.setIndustries(searchPreferencesModel.getIndustries());
            jobCollectionRequest.setKeyword(searchPreferencesModel.getKeyword());
            jobCollectionRequest.setRadius(searchPreferencesModel.getRadius());

            // When the preference is off, the feature list is reset to empty rather than left as
            // it was.
            if (searchPreferencesModel.isProfileApply()) {

                jobCollectionRequest.addFeature("OneClickApply");
            } else {

                jobCollectionRequest.setFeatures(new ArrayList<String>());
            }

            // Coordinates are refreshed from "pref_location" only for geolocated searches. The
            // next step clears them again whenever the preferences turn off my-location, in favour
            // of the saved text location.
            if (jobCollectionRequest.isGeolocatedSearch()) {

                Location sajLocation = PreferenceUtility.getFromSharedPreferences(context, "pref_location", Location.class);
                if (sajLocation != null) {
                    jobCollectionRequest.setLatitude(sajLocation.getLatitude());
                    jobCollectionRequest.setLongitude(sajLocation.getLongitude());
                }
            }

            if (!searchPreferencesModel.getUseMyLocation()) {

                jobCollectionRequest.setLatitude(null);
                jobCollectionRequest.setLongitude(null);
                jobCollectionRequest.setLocation(searchPreferencesModel.getLocation());
            }

            // A stored sort that is null or Relevancy, in any letter case, leaves the request's
            // sort as it was.
            if(searchPreferencesModel.getSort() != null && !searchPreferencesModel.getSort().equalsIgnoreCase("Relevancy")) {
                jobCollectionRequest.setSort(searchPreferencesModel.getSort());
            }

            if (searchPreferencesModel.getPolygonSearchArea() != null) {
                // A saved area is split by PolygonSplitter, and each piece is appended as its own
                // coordinate list, skipping null pieces. Without a saved area, the polygon list is
                // reset to empty.
                PolygonSplitter polygonSplitter = new PolygonSplitter(searchPreferencesModel.getPolygonSearchArea());
                List<List<LatLngModel>> polygons = polygonSplitter.getSplitPolygons();
                for (List<LatLngModel> polygon : polygons) {
                    if (polygon != null) {
                        ArrayList<LatLngPosition> polyCoords = new ArrayList<>();
                        for (LatLngModel coord : polygon) {
                            LatLngPosition latLngPosition = new LatLngPosition();
                            latLngPosition.lat = coord.getLatitude();
                            latLngPosition.lng = coord.getLongitude();
                            polyCoords.add(latLngPosition);
                        }
                        jobCollectionRequest.addPolygon(polyCoords);
                    }
                }
            } else {

                jobCollectionRequest.setPolygons(new ArrayList<ArrayList<LatLngPosition>>());
            }

        }

        return jobCollectionRequest;
    }

    /**
     * Copies the shared request into a new preferences model and hands it to
     * SearchPreferencesService.saveSearchPreferences. The request's feature list must be non-null
     * for the OneClickApply check.
     */
    private static void saveSearchEntity(final Context context) {

        SearchPreferencesModel searchPreferencesModel = new SearchPreferencesModel();

        searchPreferencesModel.setKeyword(jobCollectionRequest.getKeyword());
        searchPreferencesModel.setLocation(jobCollectionRequest.getLocation());
        searchPreferencesModel.setRadius(jobCollectionRequest.getRadius());
        searchPreferencesModel.setSort(jobCollectionRequest.getSort());
        searchPreferencesModel.setProfileApply(jobCollectionRequest.getFeature().contains("OneClickApply"));
        searchPreferencesModel.setIndustries(jobCollectionRequest.getIndustries());
        searchPreferencesModel.setCategories(jobCollectionRequest.getCategories());
        searchPreferencesModel.setUseMyLocation(jobCollectionRequest.isGeolocatedSearch());

        // All polygons are flattened into one point list, so split pieces are saved as a single
        // area; for example, two triangles become six points. An empty result is saved as null.
        ArrayList<ArrayList<LatLngPosition>> polygons = jobCollectionRequest.getPolygons();

        ArrayList<LatLngModel> latLngModelArrayList = new ArrayList<>();
        if (polygons != null) {
            for (ArrayList<LatLngPosition> polygon : polygons) {
                if (polygon != null) {
                    for (LatLngPosition latLngPosition : polygon) {
                        LatLngModel latLngModel = new LatLngModel();
                        latLngModel.setLatitude(latLngPosition.lat);
                        latLngModel.setLongitude(latLngPosition.lng);
                        latLngModelArrayList.add(latLngModel);
                    }
                }
            }
        }

        if(latLngModelArrayList.size() > 0)
            searchPreferencesModel.setPolygonSearchArea(latLngModelArrayList);
        else
            searchPreferencesModel.setPolygonSearchArea(null);

        SearchPreferencesService.saveSearchPreferences(context, searchPreferencesModel);
    }
}
