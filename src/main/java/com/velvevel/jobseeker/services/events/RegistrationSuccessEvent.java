/*
 * Reports a completed registration: process builds a tracking request and an Omniture request that
 * both carry the account type, the session's current event intent and the job seeker id, then
 * sends them together through EventService.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;

public class RegistrationSuccessEvent extends BaseEvent {

	private String accountType;
	private JobSeeker seeker;

	public RegistrationSuccessEvent(JobSeeker seeker, String accountType) {
		this.accountType = accountType;
		this.seeker = seeker;
	}

	@Override
	protected void process(Context context) throws Exception {
		AsyncEventTrackingRequest eventRequest = new AsyncEventTrackingRequest();
		// A null seeker yields an empty id instead of failing, and both requests then carry that
		// empty string.
		String jobSeekerId = "";
		if(this.seeker != null) {
			jobSeekerId = seeker.jobSeekerId;
		}
		eventRequest.setEntityType(accountType);
		eventRequest.setEventType("Profile Create");
		// The intent is fetched from the session service separately for each request rather than
		// read once and reused.
		eventRequest.setEventNote(Services.getSessionService().getEventIntent(context));
		eventRequest.setJobSeekerId(jobSeekerId);

		AsyncOmnitureEventRequest omnitureRequest = new AsyncOmnitureEventRequest();
		omnitureRequest.setEventType(String.valueOf(OmnitureEventType.REGISTRATION_SUCCESS));
		omnitureRequest.setEventData(OmnitureEventData.ACCOUNT_TYPE, accountType);
		omnitureRequest.setEventData(OmnitureEventData.INTENT, Services.getSessionService().getEventIntent(context));
		omnitureRequest.setEventData(OmnitureEventData.JOBSEEKER_ID, jobSeekerId);

		EventService.processEvent(context, eventRequest, omnitureRequest);
	}
}
