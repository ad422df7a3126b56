/*
 * Builds and runs a map job search through JobMapCollectionProvider, always from the stored search
 * preferences: a POST carrying the split polygons when a polygon area is saved, a GET otherwise.
 * Both variants carry the map pixel size, the optional coordinates, paging and a fixed "Distance"
 * sort. After the call, every job in every returned group gets sessionEventId as its parent
 * session id. The built request is kept in jobMapCollectionRequest so getJobRequestModel can
 * describe it, building it itself if process has not run.
 */
package com.velvevel.jobseeker.services.jobs;

import android.content.Context;
import android.text.TextUtils;

import com.velvevel.jobseeker.api.jobs.LatLngPosition;
import com.velvevel.jobseeker.api.jobs.map.JobMapCollectionGetRequest;
import com.velvevel.jobseeker.api.jobs.map.JobMapCollectionPostRequest;
import com.velvevel.jobseeker.api.jobs.map.JobMapCollectionProvider;
import com.velvevel.jobseeker.api.jobs.map.JobMapCollectionRequestBase;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.JobRequestModel;
import com.velvevel.jobseeker.models.jobs.map.GroupCollectionModel;
import com.velvevel.jobseeker.models.jobs.map.LatLngModel;
import com.velvevel.jobseeker.models.jobs.map.MapCollectionModel;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.jobseeker.utilities.polygon.PolygonSplitter;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapRequest extends AsyncServiceRequest implements Serializable {

    private int startingAt;
    private Location searchLocation;
    private int returning;
    private int screenX;
    private int screenY;
    private String sessionEventId;
    /**
     * The constructor overwrites this initial list with the caller's value, which can be null;
     * both builders check for null and empty before using it.
     */
    private ArrayList<LatLngModel> coordinates = new ArrayList<>();
    private JobMapCollectionRequestBase jobMapCollectionRequest;

    public MapRequest(int startingAt, int returning, ArrayList<LatLngModel> coordinates, int mapWidth, int mapHeight, String sessionEventId, Location location) {
       this.coordinates = coordinates;
       this.returning = returning;
       this.sessionEventId = sessionEventId;
       this.startingAt = startingAt;
       screenX = mapWidth;
       screenY = mapHeight;
       searchLocation = location;
    }

    @Override
    protected Class getHandlingService() {
        return JobsService.class;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        final JobMapCollectionProvider provider = new JobMapCollectionProvider(context);
        // Rebuilt on every run from the current preferences.
        jobMapCollectionRequest = createMapCollectionRequest(context);

        MapCollectionModel mapModel;
        if (jobMapCollectionRequest instanceof JobMapCollectionPostRequest) {
            mapModel = (MapCollectionModel) provider.post(jobMapCollectionRequest, MapCollectionModel.class);
        } else {
            mapModel = (MapCollectionModel) provider.get(jobMapCollectionRequest, MapCollectionModel.class);
        }

       // Each job is updated and written back at the same index with replaceJob, then each group
       // with replaceGroup, so the returned model carries the session id on every job.
       if (mapModel != null) {
          ArrayList<GroupCollectionModel> groups = mapModel.getGroups();
          for (int i=0; i < groups.size(); i++) {
             GroupCollectionModel group = groups.get(i);
             ArrayList<JobDetailModel> jobDetailModels = group.getJobs();
             for (int j = 0; j < jobDetailModels.size(); j++) {
                JobDetailModel jobDetailModel = jobDetailModels.get(j);
                jobDetailModel.setParentSessionEventId(sessionEventId);
                group.replaceJob(j, jobDetailModel);
             }
             mapModel.replaceGroup(i, group);
          }
       }

        return mapModel;
    }


    private JobMapCollectionRequestBase createMapCollectionRequest(Context context) {
        SearchPreferencesModel model = SearchPreferencesService.getSearchPreferences(context);

        // No stored preferences gives a null request; a saved polygon area gives a POST, otherwise
        // a GET.
        return model != null ? model.getPolygonSearchArea() != null ? populateJobMapCollectionPostRequest(model) : populateJobMapCollectionGetRequest(model) : null;
    }

    private JobMapCollectionRequestBase populateJobMapCollectionPostRequest(SearchPreferencesModel model) {
        JobMapCollectionPostRequest request = new JobMapCollectionPostRequest();

        // The POST sends the coordinate list as is; a null or empty list leaves the field unset.
        if(coordinates != null && !coordinates.isEmpty()){
            request.coordinates = coordinates;
        }

        PolygonSplitter polygonSplitter = new PolygonSplitter(model.getPolygonSearchArea());
        List<List<LatLngModel>> result = polygonSplitter.getSplitPolygons();
        ArrayList<ArrayList<LatLngPosition>> polys = new ArrayList<ArrayList<LatLngPosition>>();

        // This loop variable shadows the coordinates field, so inside the loop it means one split
        // polygon, not the map coordinates.
        for (List<LatLngModel> coordinates : result) {
            if (coordinates != null) {
                ArrayList<LatLngPosition> coords = new ArrayList<LatLngPosition>();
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

        populateJobMapCollectionRequest(request, model);
        return request;
    }

    private JobMapCollectionGetRequest populateJobMapCollectionGetRequest(SearchPreferencesModel model) {
        final JobMapCollectionGetRequest jmc = new JobMapCollectionGetRequest();

        // The GET encodes coordinates as "lat,lng" pairs joined with "|", so points A and B give
        // "A.lat,A.lng|B.lat,B.lng".
        if(coordinates != null && !coordinates.isEmpty()){
            ArrayList<String> coordsString = new ArrayList<String>();
            for (LatLngModel coordinate : coordinates) {
                coordsString.add(coordinate.getLatitude() + "," + coordinate.getLongitude());
            }
            jmc.coordinates = TextUtils.join("|", coordsString);
        }

        // With use-my-location on, only coordinates from searchLocation are sent; if it is null,
        // neither coordinates nor location text are set.
        if (model.getUseMyLocation()) {
            if (searchLocation != null) {
                jmc.lat = searchLocation.getLatitude();
                jmc.lng = searchLocation.getLongitude();
            }
        } else {
            jmc.location = model.getLocation();
        }

        if (model.getRadius() != null) {
            jmc.rad = model.getRadius();
        }

        populateJobMapCollectionRequest(jmc, model);
        return jmc;
    }

    private void populateJobMapCollectionRequest(JobMapCollectionRequestBase request, SearchPreferencesModel model) {
        // Map size and, at the end, paging are set even when model is null.
        request.mapWidth = screenX;
        request.mapHeight = screenY;

        if (model != null) {
            request.query = model.getKeyword();

            // fromLat/fromLng need a valid searchLocation and are set independently of lat/lng.
            if (searchLocation != null && searchLocation.isValid()) {
                request.fromLat = searchLocation.getLatitude();
                request.fromLng = searchLocation.getLongitude();
            }

            // Sort is always "Distance" here, whatever the preference says.
            request.sort = "Distance";
            if (model.isProfileApply()) {
                request.feature = new ArrayList<String>();
                request.feature.add("OneClickApply");
            }

            if (model.getCategories() != null) {
                request.category = model.getCategories();
            }

            if (model.getIndustries() != null) {
                request.industry = model.getIndustries();
            }
        }

        request.num = returning;
        request.start = startingAt;
    }


    /**
     * Only category, industry, position, keyword, paging and sort are copied from the request,
     * plus location and radius for a GET.
     */
    public JobRequestModel getJobRequestModel(Context context) {
        if (jobMapCollectionRequest == null){
            jobMapCollectionRequest = createMapCollectionRequest(context);
        }

        JobRequestModel model = new JobRequestModel();

        model.setCategories(jobMapCollectionRequest.category);
        model.setIndustries(jobMapCollectionRequest.industry);
        model.setLatitude(jobMapCollectionRequest.lat);
        model.setLongitude(jobMapCollectionRequest.lng);
        model.setKeyword(jobMapCollectionRequest.query);
        model.setNumber(jobMapCollectionRequest.num);
        model.setSort(jobMapCollectionRequest.sort);
        model.setStart(jobMapCollectionRequest.start);

        // A POST marks a polygon search not using my location; for a GET, usingMyLocation is true
        // only when both lat and lng were set.
        if (jobMapCollectionRequest instanceof JobMapCollectionPostRequest) {
           model.setUsingMyLocation(false);
           model.setPolygonSearch(true);
        } else {
            JobMapCollectionGetRequest getRequest = (JobMapCollectionGetRequest) jobMapCollectionRequest;
            model.setLocation(getRequest.location);
            model.setRadius(getRequest.rad);
            model.setUsingMyLocation(jobMapCollectionRequest.lat != null && jobMapCollectionRequest.lng != null);
        }

        return model;
    }
}
