package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;

public class SavedJobEvent extends BaseEvent {

	private JobDetailModel jobDetailModel;
	private String eventType;
	private String placement;
	private boolean loginRequired, registrationRequired;

	/**
	 * eventType and jobDetailModel must be non-null, because process dereferences both without
	 * checks.
	 */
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
		eventTrackingRequest.setPostingId(jobDetailModel.getId());
		eventTrackingRequest.setRequiredLogin(loginRequired);
		eventTrackingRequest.setRequiredRegistration(registrationRequired);
		eventTrackingRequest.setRule(jobDetailModel.getRule());
		eventTrackingRequest.setTarget(jobDetailModel.getAppGoalScore());
		eventTrackingRequest.setValue(jobDetailModel.getValue());
        eventTrackingRequest.setSessionParentEventId(jobDetailModel.getParentSessionEventId());

		// Only the exact, case-sensitive "Save Job" event type sends an Omniture request. Any
		// other event type sends the tracking request alone.
		if(eventType.equals("Save Job")){
			omnitureRequest.setEventType(String.valueOf(26));
			omnitureRequest.setEventData("58", placement);
			omnitureRequest.setEventData("17", jobDetailModel.getId());
			omnitureRequest.setEventData("19", jobDetailModel.getBillingAccountId());
			omnitureRequest.setEventData("20", jobDetailModel.getBrandId());
			omnitureRequest.setEventData("21", jobDetailModel.getJobTitle());
			omnitureRequest.setEventData("23", jobDetailModel.getCity());
			omnitureRequest.setEventData("22", jobDetailModel.getCompany());
			omnitureRequest.setEventData("24", jobDetailModel.getStateProvCode());
			omnitureRequest.setEventData("25", jobDetailModel.getPostalCode());
			// Only the first industry is sent. Key "26" stays unset when the list is null or
			// empty.
			if(jobDetailModel.getIndustries() != null && !jobDetailModel.getIndustries().isEmpty()) {
				omnitureRequest.setEventData("26", jobDetailModel.getIndustries().get(0));
			}

			EventService.processEvent(context, eventTrackingRequest, omnitureRequest);
		}
		else {
			EventService.processEvent(context, eventTrackingRequest, null);
		}
	}
}
