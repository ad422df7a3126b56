/*
 * Reports the start of a profile share by summarising the chosen profile modules into both a
 * tracking request and an Omniture request. process walks the module list once, building
 * pipe-delimited strings and two counters. It then reuses those same values in both requests
 * before passing them together to EventService.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.models.jobseeker.ProfileModuleDetailModel;

import java.util.ArrayList;

public class ProfileShareStartEvent extends BaseEvent {

	private String parentSessionEventId;
	private String postingId;
	private ArrayList<ProfileModuleDetailModel> profileModules;
	private String profileShareId;
	private String sessionEventId;

    public ProfileShareStartEvent(String profileShareId, String postingId, ArrayList<ProfileModuleDetailModel> profileModules, String parentSessionEventId, String sessionEventId) {
		this.parentSessionEventId = parentSessionEventId;
		this.postingId = postingId;
		this.profileModules = profileModules;
		this.profileShareId = profileShareId;
		this.sessionEventId = sessionEventId;
    }

	@Override
    protected void process(Context context) throws Exception {
		int quantity = 0;
		int needsReviewCount = 0;
		String modules = "|";
		String reviewStatusions= "|";
		String reviewFull = "|";

		// profileModules must be non-null because it is iterated directly; an empty list leaves
		// every string as a lone "|" and both counts at 0.
		for(ProfileModuleDetailModel moduleDetails : this.profileModules) {
			quantity++;

			modules += moduleDetails.getModuleType() + "|";

			// Each module adds N when it needs review and H otherwise, in list order, so this note
			// lines up position by position with the module list.
			reviewStatusions += (moduleDetails.needsReview() ? "N" : "H") + "|";
			// The full string numbers modules from 1. For two modules of types X and Y where only
			// X needs review, modules becomes "|X|Y|", the status string "|N|H|", this one
			// "|1-X-N|2-Y-H|", quantity 2 and needsReviewCount 1.
			reviewFull += quantity + "-" + moduleDetails.getModuleType() + "-" + (moduleDetails.needsReview() ? "N" : "H") + "|";

			if(moduleDetails.needsReview()) {
				needsReviewCount++;
			}
		}

		AsyncEventTrackingRequest eventTrackingRequest = new AsyncEventTrackingRequest();

		eventTrackingRequest.setEventType("Profile Share Start");
		eventTrackingRequest.setFieldList(modules);
		eventTrackingRequest.setEventNote(reviewStatusions);
		eventTrackingRequest.setApplicationId(profileShareId);
		eventTrackingRequest.setQuantity(quantity);
		eventTrackingRequest.setPostingId(postingId);
		eventTrackingRequest.setSessionEventId(sessionEventId);
		eventTrackingRequest.setSessionParentEventId(parentSessionEventId);

		AsyncOmnitureEventRequest omnitureRequest = new AsyncOmnitureEventRequest();

		omnitureRequest.setEventType(String.valueOf(OmnitureEventType.PROFILE_SHARE_START));
		omnitureRequest.setEventData(OmnitureEventData.POSTING_ID, postingId);
		omnitureRequest.setEventData(OmnitureEventData.PROFILE_MODULES_CONFIG, modules);
		// Omniture receives the numbered form, while the tracking note above carries only the bare
		// N/H sequence.
		omnitureRequest.setEventData(OmnitureEventData.PROFILE_MODULES_HAVE_NEED, reviewFull);
		omnitureRequest.setEventData(OmnitureEventData.PROFILE_MODULES_TOTAL_COUNT, String.valueOf(quantity));
		omnitureRequest.setEventData(OmnitureEventData.PROFILE_MODULES_NEEDED_COUNT, String.valueOf(needsReviewCount));

		EventService.processEvent(context, eventTrackingRequest, omnitureRequest);

    }
}
