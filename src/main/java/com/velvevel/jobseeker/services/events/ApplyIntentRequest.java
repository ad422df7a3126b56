/*
 * Records that a user intends to apply to a job as a tracking event only. process copies the
 * placement, the job's posting id and the two session event ids into a tracking request. It then
 * passes that request to the shared event pipeline with a null Omniture request, so no analytics
 * action is sent for this event.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;

import java.io.Serializable;

public class ApplyIntentRequest extends AsyncEventServiceRequest implements Serializable {
    private JobDetailModel jobDetailModel;
    private String parentSessionEventId;
    private String placement;
    private String sessionEventId;

    public ApplyIntentRequest(String placement, JobDetailModel jobDetailModel, String parentSessionEventId, String sessionEventId) {
        this.jobDetailModel = jobDetailModel;
        this.parentSessionEventId = parentSessionEventId;
        this.placement = placement;
        this.sessionEventId = sessionEventId;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();
        sRequest.eventType = "Apply Intent";
        sRequest.placement = this.placement;
        // The job model must not be null, since its id is read without a check.
        sRequest.postingId = this.jobDetailModel.getId();
        sRequest.sessionEventId = this.sessionEventId;
        sRequest.sessionParentEventId = this.parentSessionEventId;

        return super.process(context, sRequest, null);
    }
}
