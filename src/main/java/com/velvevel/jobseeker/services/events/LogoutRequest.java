/*
 * Reports a logout as a tracking-only Logout event carrying the given seeker's id; no Omniture
 * event is sent.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;

import java.io.Serializable;

public class LogoutRequest extends AsyncEventServiceRequest implements Serializable {
    protected JobSeekerDetailModel jobSeekerDetailModel;

    public LogoutRequest(JobSeekerDetailModel jobSeekerDetailModel) {
        this.jobSeekerDetailModel = jobSeekerDetailModel;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();

        sRequest.eventType = "Logout";
        // The id comes from the passed model, which must not be null, rather than from the cached
        // seeker.
        sRequest.jobSeekerId = this.jobSeekerDetailModel.getJobSeekerId();

        return super.process(context, sRequest, null);
    }
}
