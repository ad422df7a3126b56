/*
 * Sends an App Install event to both tracking and Omniture with no fields beyond the event type;
 * every other value comes from the shared base class.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;

import java.io.Serializable;

public class MobileAppInstallRequest extends AsyncEventServiceRequest implements Serializable {

    @Override
    protected Serializable process(Context context) throws Exception {
        AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();

        sRequest.eventType = "App Install";

        AsyncOmnitureEventRequest oRequest = new AsyncOmnitureEventRequest();

        oRequest.setEventType(String.valueOf(OmnitureEventType.APP_INSTALL));

        return super.process(context, sRequest, oRequest);
    }
}
