/*
 * Reports a job search as a Search event to both tracking and Omniture. The constructors capture
 * the request model, the parent session event id, the shown jobs and the search type, either
 * through a job data source or directly. process derives a placement from the search type and
 * polygon flag, joins the jobs' ids and attributes, and computes the page number from the start
 * offset and page size. It also builds a pipe-separated query string. When the request model is
 * null, only the event type and an empty query string are set before the shared pipeline fires.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;
import android.text.TextUtils;

import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.datasource.JobDataSource;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.JobRequestModel;
import com.velvevel.jobseeker.utilities.StringUtilities;

import java.io.Serializable;
import java.util.ArrayList;

public class JobSearchRequest extends AsyncEventServiceRequest implements Serializable {

    /**
     * These search type values choose the placement in process; any other value leaves the
     * placement empty.
     */
    @SuppressWarnings("unused")
    public static final int SEARCH_TYPE_LIST = 0;

    @SuppressWarnings("unused")
    public static final int SEARCH_TYPE_MAP = 1;

    @SuppressWarnings("unused")
    public static final int SEARCH_TYPE_SAVED_JOBS = 2;

    private JobRequestModel jobRequestModel;
    private String parentSessionEventId;
    private int searchType;

    /**
     * The jobs shown for this search; null skips all posting data and the session event ids.
     */
    ArrayList<JobDetailModel> jobs;

	/**
	 * Takes the request model and the parent session event id from the data source once, here at
	 * construction.
	 */
	public JobSearchRequest(JobDataSource dataSource, ArrayList<JobDetailModel> jobs, int searchType) {
        this.jobRequestModel = dataSource.getRequestModel();

        this.jobs = jobs;
        this.parentSessionEventId = dataSource.getParentSessionEventId();
        this.searchType = searchType;
	}

    public JobSearchRequest(JobRequestModel jobRequestModel, String parentSessionEventId, ArrayList<JobDetailModel> jobs, int searchType) {
        this.jobRequestModel = jobRequestModel;

        this.jobs = jobs;
        this.parentSessionEventId = parentSessionEventId;
        this.searchType = searchType;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();
        AsyncOmnitureEventRequest oRequest = new AsyncOmnitureEventRequest();

        if (this.jobRequestModel != null) {
            String placement = "";

            // For example, a map search with a polygon gets "Map Polygon"; saved jobs ignore the
            // polygon flag.
            switch (this.searchType) {
                case SEARCH_TYPE_LIST:
                    placement = "List";

                    if (this.jobRequestModel.isPolygonSearch()) {
                        placement ="List Polygon";
                    }
                    break;
                case SEARCH_TYPE_MAP:
                    placement = "Map";

                    if (this.jobRequestModel.isPolygonSearch()) {
                         placement = "Map Polygon";
                    }
                    break;
                case SEARCH_TYPE_SAVED_JOBS:
                    placement = "Saved Jobs";
                    break;
            }

            sRequest.placement = placement;
            oRequest.setEventData(OmnitureEventData.PLACEMENT, placement);

            if (this.jobs != null) {
                sRequest.sessionParentEventId = this.parentSessionEventId;
                // The session event id is the second job's parent session event id, not the first
                // job's; with zero or one job it is empty.
                sRequest.sessionEventId = (this.jobs.size() > 1) ? jobs.get(1).getParentSessionEventId() : "";

                ArrayList<String> postingIds = new ArrayList<String>();
                ArrayList<String> rules = new ArrayList<String>();
                ArrayList<String> targets = new ArrayList<String>();
                ArrayList<String> values = new ArrayList<String>();
                for (JobDetailModel job : this.jobs) {
                    // Jobs without an id are skipped and null fields become empty strings, which
                    // keeps the four lists aligned by position.
                    if (!StringUtilities.isNullOrEmpty(job.getId())) {
                        postingIds.add(job.getId());
                        rules.add((job.getRule() != null) ? job.getRule() : "");
                        targets.add((job.getAppGoalScore() != null) ? job.getAppGoalScore() : "");
                        values.add((job.getValue() != null) ? job.getValue() : "");
                    }
                }

                sRequest.postingId = TextUtils.join(",", postingIds);
                oRequest.setEventData(OmnitureEventData.POSTING_ID, sRequest.postingId);
                sRequest.rule = TextUtils.join(",", rules);
                sRequest.target = TextUtils.join(",", targets);
                sRequest.value = TextUtils.join(",", values);
            }

            int pageNumber = 1;

            // The page number comes from the start offset and page size: start 40 with 20 per page
            // gives 40/20+1 = 3, and start 30 gives 2 through integer division. A null or zero
            // start means page 1. A positive start needs a non-null, non-zero page size.
            if ((this.jobRequestModel.getStart() != null) && (this.jobRequestModel.getStart() > 0)) {
                pageNumber = (this.jobRequestModel.getStart() / this.jobRequestModel.getNumber()) + 1;
            }

            // First page of a list search has no parent event
            if (pageNumber == 1 && this.searchType == SEARCH_TYPE_LIST) {
                sRequest.sessionParentEventId = null;
            }

            sRequest.pageNumber = pageNumber;

            oRequest.setEventData(OmnitureEventData.PAGE_NUMBER, String.valueOf(pageNumber));
            oRequest.setEventData(OmnitureEventData.KEYWORD, this.jobRequestModel.getKeyword());
            oRequest.setEventData(OmnitureEventData.LOCATION, this.jobRequestModel.getLocation());
        }

        sRequest.eventType = "Search";
        // Computed even when the request model is null, giving an empty string.
        sRequest.queryString = getQueryString();

        oRequest.setEventType(String.valueOf(OmnitureEventType.SEARCH));

        return super.process(context, sRequest, oRequest);
    }

    /**
     * Builds key=value pairs joined by "|" in a fixed order: industries i, keyword q, radius r,
     * categories c, location w, latitude x, longitude y. Null fields are left out, e.g. keyword
     * "nurse" with radius 10 and nothing else gives "q=nurse|r=10".
     */
    protected String getQueryString() {
        String queryString = "";

        if (this.jobRequestModel != null) {
            ArrayList<String> industries = this.jobRequestModel.getIndustries();

            if (industries != null && industries.size() > 0) {
                for (String industry : industries) {
                    queryString += "i=" + industry + "|";
                }
            }

            if (this.jobRequestModel.getKeyword() != null)
                queryString += "q=" + this.jobRequestModel.getKeyword() + "|";

            if (this.jobRequestModel.getRadius() != null)
                queryString += "r=" + this.jobRequestModel.getRadius() + "|";

            ArrayList<String> categories = this.jobRequestModel.getCategories();

            if (categories != null && categories.size() > 0) {
                for (String category : categories) {
                    queryString += "c=" + category + "|";
                }
            }

            if (this.jobRequestModel.getLocation() != null)
                queryString += "w=" + this.jobRequestModel.getLocation() + "|";

            if (this.jobRequestModel.getLatitude() != null)
                queryString += "x=" + this.jobRequestModel.getLatitude() + "|";

            if (this.jobRequestModel.getLongitude() != null)
                queryString += "y=" + this.jobRequestModel.getLongitude() + "|";

            // Removes the trailing separator; an empty query stays empty.
            if (queryString.length() > 0)
                queryString = queryString.substring(0, queryString.length() - 1);
        }

        return queryString;
    }
}
