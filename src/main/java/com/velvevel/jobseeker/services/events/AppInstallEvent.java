/*
 * Reports an app install as an "App Install" tracking request and an Omniture APP_INSTALL request,
 * and passes both to EventService.processEvent.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;

public class AppInstallEvent extends BaseEvent {

    /**
     * Referral text as received; it is passed on unchanged as the event note.
     */
    private String referralParameters;

    public AppInstallEvent(String referralParameters) {
        this.referralParameters = referralParameters;
    }

    @Override

    protected void process(Context context) {
        //region Tracking event
        AsyncEventTrackingRequest trackingRequest = new AsyncEventTrackingRequest();
        trackingRequest.setEventType("App Install");
        // The note is set only when referral parameters were given; otherwise it is left as it
        // was.
        if (this.referralParameters != null) {
            trackingRequest.setEventNote(this.referralParameters);
        }
        //endregion

        AsyncOmnitureEventRequest omnitureRequest = new AsyncOmnitureEventRequest();
        omnitureRequest.setEventType(String.valueOf(OmnitureEventType.APP_INSTALL));

        EventService.processEvent(context, trackingRequest, omnitureRequest);
    }
}
