/*
 * Reports a logout for a job seeker as a single tracking request with a fixed event type and the
 * seeker's id. No keyed-data request is built for it.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;

public class LogoutEvent extends BaseEvent {
    protected JobSeeker seeker;

    public LogoutEvent(JobSeeker seeker) {
        this.seeker = seeker;
    }

    @Override
    protected void process(Context context) throws Exception {
        AsyncEventTrackingRequest eventRequest = new AsyncEventTrackingRequest();
        eventRequest.setEventType("Logout");
        eventRequest.setJobSeekerId(seeker.jobSeekerId);

        // Null is passed in place of the second request, so a logout produces only the tracking
        // request built above.
        EventService.processEvent(context, eventRequest, null);
    }
}
