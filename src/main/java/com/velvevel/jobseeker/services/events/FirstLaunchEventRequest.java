package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.services.data.PermanentStorageService;

import java.io.Serializable;

/**
 * Fires both events only on the first launch recorded in permanent storage. Otherwise it returns
 * null.
 */
public class FirstLaunchEventRequest extends AsyncEventServiceRequest implements Serializable {
    @Override
    protected Serializable process(Context context) throws Exception {
        Serializable eventResponse = null;

        if (PermanentStorageService.isFirstLaunch(context)) {
            // The launch is marked complete before firing. A failure while firing is therefore not
            // retried on a later launch.
            PermanentStorageService.setFirstLaunchComplete(context);

            AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();

            sRequest.eventType = "First Launch";

            AsyncOmnitureEventRequest oRequest = new AsyncOmnitureEventRequest();

            oRequest.setEventType(String.valueOf(OmnitureEventType.FIRST_LAUNCH));

            eventResponse = super.process(context, sRequest, oRequest);
        }

        return eventResponse;
    }
}
