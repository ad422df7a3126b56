/*
 * Records that the user intends to apply to one job. It fills an "Apply Intent" tracking request
 * and an Omniture APPLY_INTENT request with that job's posting id, then passes both to
 * EventService.processEvent.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;

public class ApplyIntentEvent extends BaseEvent {

    private JobDetailModel jobDetailModel;
    private String placement;
    private String searchId;
    private String sessionEventId;

    /**
     * The argument order differs from the field order: placement comes first, then the job, the
     * search id and this event's own session id.
     */
    public ApplyIntentEvent(String placement, JobDetailModel jobDetailModel, String searchId, String sessionEventId) {
        this.jobDetailModel = jobDetailModel;
        this.searchId = searchId;
        this.placement = placement;
        this.sessionEventId = sessionEventId;
    }

    @Override
    protected void process(Context context) throws Exception {
        //region Tracking event
        AsyncEventTrackingRequest trackingRequest = new AsyncEventTrackingRequest();
        trackingRequest.setEventType("Apply Intent");
        trackingRequest.setPlacement(placement);
        // The job model must not be null, because getId is called on it directly and any exception
        // propagates out of process.
        trackingRequest.setPostingId(jobDetailModel.getId());
        trackingRequest.setSessionEventId(sessionEventId);
        // The search id is sent as this event's parent session event id.
        trackingRequest.setSessionParentEventId(searchId);
        //endregion

        //region Omniture event
        AsyncOmnitureEventRequest omnitureRequest = new AsyncOmnitureEventRequest();
        omnitureRequest.setEventType(String.valueOf(OmnitureEventType.APPLY_INTENT));
        omnitureRequest.setEventData(OmnitureEventData.POSTING_ID, jobDetailModel.getId());
        //endregion

        EventService.processEvent(context, trackingRequest, omnitureRequest);
    }
}
