/*
 * Records the start of a profile-share intro: the constructor stores four identifiers, and process
 * copies them onto one AsyncEventTrackingRequest and sends it through EventService with no
 * Omniture request.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;

public class ProfileShareIntroStartEvent extends BaseEvent {
	private String parentSessionEventId;
	private String postingId;
	private String profileShareId;
	private String sessionEventId;

    public ProfileShareIntroStartEvent(String profileShareId, String postingId, String parentSessionEventId, String sessionEventId) {
		this.parentSessionEventId = parentSessionEventId;
		this.postingId = postingId;
		this.profileShareId = profileShareId;
		this.sessionEventId = sessionEventId;
    }

	@Override
	protected void process(Context context) throws Exception {
		AsyncEventTrackingRequest entrackingRequest = new AsyncEventTrackingRequest();

		entrackingRequest.setEventType("Profile Share Intro Start");
		// The profile share id goes into the application id slot, because no separate
		// profile-share field is set on the request.
		entrackingRequest.setApplicationId(profileShareId);
		entrackingRequest.setPostingId(postingId);
		entrackingRequest.setSessionEventId(sessionEventId);
		entrackingRequest.setSessionParentEventId(parentSessionEventId);

        EventService.processEvent(context, entrackingRequest, null);

	}
}
