/*
 * Records the app's first launch once: when stored state reports a first launch, it marks that
 * launch complete and then sends a tracking request and an analytics request through
 * EventService.processEvent.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.services.data.PermanentStorageService;

public class FirstLaunchEvent extends BaseEvent {

    @Override
    protected void process(Context context) throws Exception {
        if (PermanentStorageService.isFirstLaunch(context)) {
            // The flag is set before the requests are built or sent. If sending throws, the first
            // launch is still marked complete, and no later launch fires this event.
            PermanentStorageService.setFirstLaunchComplete(context);
            AsyncEventTrackingRequest externalEvent = new AsyncEventTrackingRequest();
            externalEvent.setEventType(EventType.FIRST_LAUNCH);
            AsyncOmnitureEventRequest internalEvent = new AsyncOmnitureEventRequest();
            // The analytics request takes the OmnitureEventType value, converted with
            // String.valueOf, not the EventType text used above.
            internalEvent.setEventType(String.valueOf(OmnitureEventType.FIRST_LAUNCH));
            EventService.processEvent(context, externalEvent, internalEvent);
        }
    }
}
