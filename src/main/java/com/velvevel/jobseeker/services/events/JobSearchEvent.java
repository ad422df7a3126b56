/*
 * Builds and sends the analytics for one job search. `process` fills a tracking request and an
 * Omniture request from the search model, the result list, the search type and the URI, then
 * passes both to `EventService.processEvent`. The placement label comes from the search type and
 * from whether the search is a polygon search. Posting ids, rules, targets and values go out as
 * parallel comma-separated lists. `getQueryString` turns the search criteria into a pipe-separated
 * key=value string, which `process` attaches to the tracking request.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.JobRequestModel;
import com.velvevel.jobseeker.utilities.StringUtilities;

import java.util.ArrayList;

public class JobSearchEvent extends BaseEvent {
    /**
     * Codes checked by the switch in `process` to pick the placement label; any other value leaves
     * the placement as an empty string.
     */
    public static final int SEARCH_TYPE_LIST = 0;
    public static final int SEARCH_TYPE_MAP = 1;
    public static final int SEARCH_TYPE_SAVED_JOBS = 2;

    private JobRequestModel jobRequestModel;
    private String parentSessionEventId;
    private int searchType;
    private Uri uri;

    /**
     * May be null, in which case no posting, rule, target or value lists are set, though placement
     * and page data still are.
     */
    ArrayList<JobDetailModel> jobs;

    public JobSearchEvent(JobRequestModel jobRequestModel, String parentSessionEventId, ArrayList<JobDetailModel> jobs, int searchType, Uri uri){
        this.jobRequestModel = jobRequestModel;
        this.jobs = jobs;
        this.parentSessionEventId = parentSessionEventId;
        this.searchType = searchType;
        this.uri = uri;
    }

    @Override
    protected void process(Context context) throws Exception {

        AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();
        AsyncOmnitureEventRequest oRequest = new AsyncOmnitureEventRequest();

        // Without a request model, only the URL, the event type and an empty query string reach
        // the tracking request.
        if(jobRequestModel != null) {
            String placement = "";
            switch (searchType) {
                case SEARCH_TYPE_LIST:
                    placement = jobRequestModel.isPolygonSearch() ? "List Polygon" : "List";
                    break;
                case SEARCH_TYPE_MAP:
                    placement = jobRequestModel.isPolygonSearch() ? "Map Polygon" : "Map";
                    break;
                case SEARCH_TYPE_SAVED_JOBS:
                    placement = "Saved Jobs";
                    break;
            }

            sRequest.setPlacement(placement);
            oRequest.setEventData(OmnitureEventData.PLACEMENT, placement);

            if(jobs != null) {

                sRequest.setSessionParentEventId(parentSessionEventId);
                // The session event id is read from the second job's parent session id; with zero
                // or one job it is an empty string.
                sRequest.setSessionEventId(jobs.size() > 1 ? jobs.get(1).getParentSessionEventId() : "");

                ArrayList<String> ids = new ArrayList<String>();
                ArrayList<String> rules = new ArrayList<String>();
                ArrayList<String> targets = new ArrayList<String>();
                ArrayList<String> values = new ArrayList<String>();

                for (JobDetailModel job : jobs) {
                    // Jobs with a null or empty id are skipped, and a missing rule, score or value
                    // becomes an empty string, so all four lists stay the same length and aligned
                    // by index. For example, ids a and b with a rule only on b give rules ",r".
                    if(!StringUtilities.isNullOrEmpty(job.getId())) {
                        ids.add(job.getId());
                        rules.add(job.getRule() != null ? job.getRule() : "");
                        targets.add(job.getAppGoalScore() != null ? job.getAppGoalScore() : "");
                        values.add(job.getValue() != null ? job.getValue() : "");
                    }
                }

                sRequest.setPostingId(TextUtils.join(",", ids));
                // The Omniture posting id reuses the joined string, so both requests carry the
                // same comma list.
                oRequest.setEventData(OmnitureEventData.POSTING_ID, sRequest.getPostingId());
                sRequest.setRule(TextUtils.join(",", rules));
                sRequest.setTarget(TextUtils.join(",", targets));
                sRequest.setValue(TextUtils.join(",", values));
            }

            int pageNumber = 1;

            // The page is derived from offset and page size with integer division: start 40 and
            // number 20 give 40/20+1 = 3, and start 45 also gives 3. A null or zero start stays
            // page 1.
            if(jobRequestModel.getStart() != null && jobRequestModel.getStart() > 0)
                pageNumber = (jobRequestModel.getStart() / jobRequestModel.getNumber()) + 1;

            // On the first page of a list search, this clears the parent session id set from
            // `parentSessionEventId` above.
            if(pageNumber == 1 && searchType == SEARCH_TYPE_LIST)
                sRequest.setSessionParentEventId(null);

            sRequest.setPageNumber(pageNumber);
            oRequest.setEventData(OmnitureEventData.PAGE_NUMBER, String.valueOf(pageNumber));

            oRequest.setEventData(OmnitureEventData.KEYWORD, jobRequestModel.getKeyword());
            oRequest.setEventData(OmnitureEventData.LOCATION, jobRequestModel.getLocation());

        }

        // Set whether or not a request model exists.
        if(uri != null)
            sRequest.setUrl(uri.toString());

        sRequest.setEventType("Search");
        sRequest.setQueryString(getQueryString());

        oRequest.setEventType(String.valueOf(OmnitureEventType.SEARCH));

        EventService.processEvent(context, sRequest, oRequest);
    }

    /**
     * Keys are emitted in a fixed order (i, q, r, c, w, x, y), and list fields repeat their key
     * for each entry. Values are appended as they are, with no escaping. For example, industries A
     * and B with keyword nurse give "i=A|i=B|q=nurse". Returns an empty string when the model is
     * null or no field is set.
     */
    protected String getQueryString(){
        String queryString = "";

        if(jobRequestModel != null) {

            ArrayList<String> industries = jobRequestModel.getIndustries();
            if(industries != null && industries.size() > 0) {
                for (String industry : industries) {
                    queryString += "i=" + industry + "|";
                }
            }

            if(jobRequestModel.getKeyword() != null) {
                queryString += "q=" + jobRequestModel.getKeyword() + "|";
            }

            if(jobRequestModel.getRadius() != null) {
                queryString += "r=" + jobRequestModel.getRadius() + "|";
            }

            ArrayList<String> categories = jobRequestModel.getCategories();
            if(categories != null && categories.size() > 0) {
                for (String category : categories) {
                    queryString += "c=" + category + "|";
                }
            }

            if(jobRequestModel.getLocation() != null) {
                queryString += "w=" + jobRequestModel.getLocation() + "|";
            }

            if(jobRequestModel.getLatitude() != null) {
                queryString += "x=" + jobRequestModel.getLatitude() + "|";
            }

            if(jobRequestModel.getLongitude() != null) {
                queryString += "y=" + jobRequestModel.getLongitude() + "|";
            }

            // Removes the trailing pipe left by the last pair; this only runs when at least one
            // pair was added.
            if(queryString.length() > 0){
                queryString = queryString.substring(0, queryString.length() - 1);
            }
        }

        return queryString;
    }
}
