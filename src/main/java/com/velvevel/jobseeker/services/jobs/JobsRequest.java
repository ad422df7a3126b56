/*
 * Builds and runs a job-list search through JobCollectionProvider, then returns the resulting
 * JobCollectionModel stamped with the session event id. process picks one of two sources for the
 * request: a GET built from the criteria map, or one built from the stored search preferences,
 * which is a POST when a polygon search area is saved and a GET otherwise. The built request is
 * kept in jobCollectionRequest so getJobRequestModel can describe the same search. startingAt and
 * returning go onto every request as the paging start and count.
 */
package com.velvevel.jobseeker.services.jobs;

import android.content.Context;

import com.velvevel.jobseeker.api.jobs.JobCollectionGetRequest;
import com.velvevel.jobseeker.api.jobs.JobCollectionPostRequest;
import com.velvevel.jobseeker.api.jobs.JobCollectionProvider;
import com.velvevel.jobseeker.api.jobs.JobCollectionRequestBase;
import com.velvevel.jobseeker.api.jobs.LatLngPosition;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobRequestModel;
import com.velvevel.jobseeker.models.jobs.map.LatLngModel;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.jobseeker.utilities.polygon.PolygonSplitter;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class JobsRequest extends AsyncServiceRequest implements Serializable {

    /**
     * When non-null, the search is built only from these key/value pairs and stored preferences
     * are ignored; null selects the preferences path.
     */
    private HashMap<String, String> criteria;

    private Integer returning;
    private Integer startingAt;
    private Location searchLocation;
    /**
     * process always rebuilds this field, while getJobRequestModel builds it only when it is still
     * null.
     */
    private JobCollectionRequestBase jobCollectionRequest;
    private String sessionEventId;

    /**
     * Passes a null location, so requests built from criteria never get lat/lng or
     * fromLat/fromLng.
     */
    public JobsRequest(HashMap<String, String> searchCriteria, String sessionEventId, Integer startingAt, Integer returning) {
        this(sessionEventId, startingAt, returning, null);
        criteria = searchCriteria;
    }

    public JobsRequest(String sessionEventId, Integer startingAt, Integer returning, Location location) {
        this.returning = returning;
        this.startingAt = startingAt;
        searchLocation = location;
        this.sessionEventId = sessionEventId;
    }

    @Override
    protected Class getHandlingService() {
        return JobsService.class;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        final JobCollectionProvider jobCollectionProvider = new JobCollectionProvider(context);

        // The runtime type of the built request decides the call: a JobCollectionPostRequest
        // (polygon search) is posted, anything else goes through get.
        jobCollectionRequest = createJobCollectionRequest(context);

        JobCollectionModel jobCollectionModel;
        if (jobCollectionRequest instanceof JobCollectionPostRequest) {
            jobCollectionModel = (JobCollectionModel) jobCollectionProvider.post(jobCollectionRequest, JobCollectionModel.class);
        } else {
            jobCollectionModel = (JobCollectionModel) jobCollectionProvider.get(jobCollectionRequest, JobCollectionModel.class);
        }

       // The session id is attached only to a non-null result; a null result is returned as it is.
       if (jobCollectionModel != null) {
          jobCollectionModel.setSessionEventId(sessionEventId);
       }

        return jobCollectionModel;
    }

    private JobCollectionRequestBase createJobCollectionRequest(Context context) {
        // Any non-null criteria map takes precedence, even an empty one, which yields a GET
        // request carrying only paging values.
        return criteria == null ? populateJobCollectionRequestWithoutCriteria(context) : populateJobCollectionRequestWithCriteria(criteria);
    }

    //this will bypass the need to take in search criteria. the search preferences model will contain all of the data we need
    private JobCollectionRequestBase populateJobCollectionRequestWithoutCriteria(Context context) {
        SearchPreferencesModel model = SearchPreferencesService.getSearchPreferences(context);

        // No stored preferences gives a null request; a saved polygon area gives a POST, otherwise
        // a GET.
        return model != null ? model.getPolygonSearchArea() != null ? populateJobCollectionPostRequest(model) : populateJobCollectionGetRequest(model) : null;
    }

    private JobCollectionRequestBase populateJobCollectionPostRequest(SearchPreferencesModel model) {
        JobCollectionPostRequest request = new JobCollectionPostRequest();

        // The saved area is split into several polygons, and each non-null one is converted point
        // by point to LatLngPosition; null entries are skipped, so polys can hold fewer polygons
        // than result.
        PolygonSplitter polygonSplitter = new PolygonSplitter(model.getPolygonSearchArea());
        List<List<LatLngModel>> result = polygonSplitter.getSplitPolygons();
        ArrayList<ArrayList<LatLngPosition>> polys = new ArrayList<>();

        for (List<LatLngModel> coordinates : result) {
            if (coordinates != null) {
                ArrayList<LatLngPosition> coords = new ArrayList<>();
                for (LatLngModel coordinate : coordinates) {
                    LatLngPosition gcp = new LatLngPosition();
                    gcp.lat = coordinate.getLatitude();
                    gcp.lng = coordinate.getLongitude();

                    coords.add(gcp);
                }
                polys.add(coords);
            }
        }

        request.polygons = polys;

        populateJobCollectionRequest(request, model);
        return request;
    }

    private JobCollectionRequestBase populateJobCollectionGetRequest(SearchPreferencesModel model) {
        JobCollectionGetRequest jcr = new JobCollectionGetRequest();

        // With use-my-location on, only coordinates from searchLocation are sent and the location
        // text is not; if searchLocation is also null, neither is set.
        if (model.getUseMyLocation()) {
            if (searchLocation != null) {
                jcr.lat = searchLocation.getLatitude();
                jcr.lng = searchLocation.getLongitude();
            }
        } else {
            jcr.location = model.getLocation();
        }

        // A null radius preference leaves rad at whatever the request object starts with.
        if (model.getRadius() != null) {
            jcr.rad = model.getRadius();
        }

        populateJobCollectionRequest(jcr, model);
        return jcr;
    }

    /**
     * Shared by the POST and GET preference builders; the paging values at the end are applied
     * even when model is null.
     */
    private void populateJobCollectionRequest(JobCollectionRequestBase request, SearchPreferencesModel model) {
        if (model != null) {
            request.query = model.getKeyword();

            // fromLat/fromLng are set only for a valid searchLocation, independently of lat/lng,
            // which only the GET path with use-my-location fills.
            if (searchLocation != null && searchLocation.isValid()) {
                request.fromLat = searchLocation.getLatitude();
                request.fromLng = searchLocation.getLongitude();
            }

            // A sort of "Relevancy" in any letter case leaves sort unset; for example "relevancy"
            // gives null, while "Date" is sent as "Date".
            if (model.getSort() != null && !model.getSort().equalsIgnoreCase("Relevancy")) {
                request.sort = model.getSort();
            }

            // The feature list is replaced by one holding just "OneClickApply".
            if (model.isProfileApply()) {
                request.feature = new ArrayList<>();
                request.feature.add("OneClickApply");
            }

            if (model.getCategories() != null) {
                request.category = model.getCategories();
            }

            if (model.getIndustries() != null) {
                request.industry = model.getIndustries();
            }
        }

        populateCommonValues(request);
    }

    //populate the ones that were passed in via criteria.
    private JobCollectionRequestBase populateJobCollectionRequestWithCriteria(HashMap<String, String> criteria) {
        JobCollectionGetRequest jcr = new JobCollectionGetRequest();

        // Paging is set before the criteria loop; the keys then map to fields independently, so
        // HashMap iteration order does not matter, and unknown keys are ignored.
        populateCommonValues(jcr);

        Set<String> keys = criteria.keySet();
        for (String key : keys) {
            String value = criteria.get(key);

            if (key.equals("w")) {
                jcr.location = value;
            } else if (key.equals("q")) {
                jcr.query = value;
            } else if (key.equals("l")) {
                jcr.city = value;
            } else if (key.equals("t")) {
                // Keys "t" and "i" each create a fresh single-item list, so only one category or
                // industry can come from criteria.
                jcr.category = new ArrayList<>();
                jcr.category.add(value);
            } else if (key.equals("i")) {
                jcr.industry = new ArrayList<>();
                jcr.industry.add(value);
            } else if (key.equals("s")) {
                jcr.stateProvName = value;
            } else if (key.equals("c")) {
                jcr.company = value;
            } else if (key.equals("j")) {
                jcr.jobTitle = value;
            } else if (key.equals("radius")) {
                // A value that is not an integer, such as "5km", leaves rad unchanged; "10" sets
                // it to 10.
                try {
                    jcr.rad = Integer.parseInt(value);
                } catch (Exception e) {
                    //do nothing.
                }
            }
        }

        return jcr;
    }

    private void populateCommonValues(JobCollectionRequestBase request) {
        request.num = returning;
        request.start = startingAt;
    }

    /**
     * Describes the search as a JobRequestModel, building the request from the current state first
     * if process has not run yet.
     */
    public JobRequestModel getJobRequestModel(Context context) {
        if (jobCollectionRequest == null) {
            jobCollectionRequest = createJobCollectionRequest(context);
        }
        JobRequestModel model = new JobRequestModel();

        model.setCategories(jobCollectionRequest.category);
        model.setIndustries(jobCollectionRequest.industry);
        model.setLatitude(jobCollectionRequest.lat);
        model.setLongitude(jobCollectionRequest.lng);
        model.setKeyword(jobCollectionRequest.query);
        model.setNumber(jobCollectionRequest.num);
        model.setSort(jobCollectionRequest.sort);
        model.setStart(jobCollectionRequest.start);
        model.setJobTitle(jobCollectionRequest.jobTitle);
        model.setCity(jobCollectionRequest.city);
        model.setCompany(jobCollectionRequest.company);
        model.setStateProvName(jobCollectionRequest.stateProvName);

        // A POST request marks the search as polygon-based and not using my location, with no
        // location or radius copied; for a GET, usingMyLocation is true only when both lat and lng
        // were set, which happens only on the preferences path with use-my-location and a non-null
        // searchLocation.
        if (jobCollectionRequest instanceof JobCollectionPostRequest) {
            model.setUsingMyLocation(false);
            model.setPolygonSearch(true);
        } else {
            JobCollectionGetRequest getRequest = (JobCollectionGetRequest) jobCollectionRequest;
            model.setLocation(getRequest.location);
            model.setRadius(getRequest.rad);
            model.setUsingMyLocation(jobCollectionRequest.lat != null && jobCollectionRequest.lng != null);
        }
        return model;
    }
}
