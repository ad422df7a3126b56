/*
 * Static entry point for the job searches and lookups shown here, each returning a request object
 * whose handling service is JobsService. Most methods only construct a request for the caller to
 * dispatch. The autocomplete overloads that take a Context instead run the request immediately
 * through processSynchronously, returning its model and passing on any exception.
 */
package com.velvevel.jobseeker.services.jobs;

import android.content.Context;

import com.velvevel.jobseeker.models.jobs.JobLocationPredictionCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobQueryPredictionCollectionModel;
import com.velvevel.jobseeker.models.jobs.map.LatLngModel;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.service.BaseService;

import java.util.ArrayList;
import java.util.HashMap;

public class JobsService extends BaseService {

    protected static final Integer DEFAULT_RADIUS = 2;

    public JobsService() {
        super("JobsService");
    }

    public static JobDetailRequest getJobDetail(String postingId) {
        return new JobDetailRequest(postingId);
    }

    /**
     * Builds a list search from the given criteria map, ignoring stored preferences.
     */
    public static JobsRequest getJobs(HashMap<String, String> requestData, String sessionEventId, Integer startingAt, Integer returning) {
        return new JobsRequest(requestData, sessionEventId, startingAt, returning);
    }

    /**
     * Builds a list search from stored search preferences, using location for device-position and
     * distance fields.
     */
    public static JobsRequest getJobs(String sessionEventId, Integer startingAt, Integer returning, Location location) {
        return new JobsRequest(sessionEventId, startingAt, returning, location);
    }

    /**
     * Builds a map search; mapWidth and mapHeight are carried onto the request as the map size.
     */
    public static MapRequest getJobs(int startingAt, int returning, ArrayList<LatLngModel> coordinates, int mapWidth, int mapHeight, String sessionEventId, Location location) {
        return new MapRequest(startingAt, returning, coordinates, mapWidth, mapHeight, sessionEventId, location);
    }

    public static AfterApplyRequest getJobsForAfterApply() {
        return new AfterApplyRequest();
    }

    /**
     * Runs the location-prediction lookup on the calling thread and returns its result directly.
     */
    public static JobLocationPredictionCollectionModel getLocationAutoComplete(Context context, String input) throws Exception {
        final JobsLocationsPredictionsRequest jobsLocationsPredictionsRequest = new JobsLocationsPredictionsRequest(input);
        return jobsLocationsPredictionsRequest.processSynchronously(context);
    }

    /**
     * Returns the location-prediction request unexecuted, for the caller to dispatch.
     */
    public static JobsLocationsPredictionsRequest getLocationAutoComplete(String input) {
        return new JobsLocationsPredictionsRequest(input);
    }

    /**
     * Runs the keyword-prediction lookup for input within location on the calling thread.
     */
    public static JobQueryPredictionCollectionModel getKeywordAutoComplete(Context context, String input, String location) throws Exception {
        final JobsQueryPredictionsRequest jobsQueryPredictionsRequest = new JobsQueryPredictionsRequest(input, location);
        return jobsQueryPredictionsRequest.processSynchronously(context);
    }

    public static JobsQueryPredictionsRequest getKeywordAutoComplete(String input, String location) {
        return new JobsQueryPredictionsRequest(input, location);
    }
}
