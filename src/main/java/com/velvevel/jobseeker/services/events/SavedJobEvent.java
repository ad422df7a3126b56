/*
 * Reports a save-job style action for one job. The caller supplies the event type, which both
 * labels the tracking request and decides whether an Omniture request is built. process copies the
 * posting id, rule, goal score, value and parent session id from the JobDetailModel onto the
 * tracking request. It then sends that request with or without the Omniture request.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;

public class SavedJobEvent extends BaseEvent {

	private JobDetailModel jobDetailModel;
	private String eventType;
	private String placement;
	/**
	 * These flags are copied onto the tracking request to record whether login and registration
	 * were required.
	 */
	private boolean loginRequired, registrationRequired;

	public SavedJobEvent(String eventType, String placement, JobDetailModel jobDetailModel, boolean loginRequired, boolean registrationRequired) {
		this.eventType = eventType;
		this.jobDetailModel = jobDetailModel;
		this.loginRequired = loginRequired;
		this.placement = placement;
		this.registrationRequired = registrationRequired;
	}

	@Override
	protected void process(Context context) throws Exception {
		AsyncEventTrackingRequest eventTrackingRequest = new AsyncEventTrackingRequest();
		AsyncOmnitureEventRequest omnitureRequest = new AsyncOmnitureEventRequest();

		eventTrackingRequest.setEventType(eventType);
		eventTrackingRequest.setPlacement(placement);
		// jobDetailModel must be non-null, because every field below is read from it without a
		// check.
		eventTrackingRequest.setPostingId(jobDetailModel.getId());
		eventTrackingRequest.setRequiredLogin(loginRequired);
		eventTrackingRequest.setRequiredRegistration(registrationRequired);
		eventTrackingRequest.setRule(jobDetailModel.getRule());
		eventTrackingRequest.setTarget(jobDetailModel.getAppGoalScore());
		eventTrackingRequest.setValue(jobDetailModel.getValue());
        eventTrackingRequest.setSessionParentEventId(jobDetailModel.getParentSessionEventId());

		// Only the exact, case-sensitive type "Save Job" adds Omniture data. eventType must be
		// non-null here, and any other value sends the tracking request alone.
		if(eventType.equals("Save Job")){
			omnitureRequest.setEventType(String.valueOf(OmnitureEventType.SAVE_JOB));
			omnitureRequest.setEventData(OmnitureEventData.PLACEMENT, placement);
			omnitureRequest.setEventData(OmnitureEventData.POSTING_ID, jobDetailModel.getId());
			omnitureRequest.setEventData(OmnitureEventData.BILLING_ACCOUNT_ID, jobDetailModel.getBillingAccountId());
			omnitureRequest.setEventData(OmnitureEventData.BRAND_ID, jobDetailModel.getBrandId());
			omnitureRequest.setEventData(OmnitureEventData.CUSTOM_JOB_TITLE, jobDetailModel.getJobTitle());
			omnitureRequest.setEventData(OmnitureEventData.CITY, jobDetailModel.getCity());
			omnitureRequest.setEventData(OmnitureEventData.BRAND_NAME_COMPANY, jobDetailModel.getCompany());
			omnitureRequest.setEventData(OmnitureEventData.STATE, jobDetailModel.getStateProvCode());
			omnitureRequest.setEventData(OmnitureEventData.POSTAL_CODE, jobDetailModel.getPostalCode());
			// Only the first industry is reported; a null or empty list leaves the industry field
			// unset rather than failing.
			if(jobDetailModel.getIndustries() != null && !jobDetailModel.getIndustries().isEmpty()) {
				omnitureRequest.setEventData(OmnitureEventData.INDUSTRY, jobDetailModel.getIndustries().get(0));
			}

			EventService.processEvent(context, eventTrackingRequest, omnitureRequest);
		}
		else {
			EventService.processEvent(context, eventTrackingRequest, null);
		}
	}
}
