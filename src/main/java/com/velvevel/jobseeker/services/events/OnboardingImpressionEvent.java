package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;

/**
 * Sends only an Omniture request through EventService.processEvent, with no tracking request. The
 * placement is its only data.
 */
public class OnboardingImpressionEvent extends BaseEvent {

    private String mPlacement;

    public OnboardingImpressionEvent(String placement) {
        mPlacement = placement;
    }

    @Override
    protected void process(Context context) throws Exception {
        AsyncOmnitureEventRequest oRequest = new AsyncOmnitureEventRequest();
        oRequest.setEventData(OmnitureEventData.PLACEMENT, mPlacement);

        EventService.processEvent(context, null, oRequest);
    }
}
