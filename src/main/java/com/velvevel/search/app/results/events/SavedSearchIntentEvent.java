/*
 * Tracking event that records only its type, "SavedSearchIntent", with no detail beyond what the
 * event context supplies.
 */
package com.velvevel.search.app.results.events;

import com.velvevel.events.entities.EventBase;
import com.velvevel.events.entities.EventContext;
import com.velvevel.events.entities.EventTrackingInfo;
import com.velvevel.events.entities.IEventTrackable;

public class SavedSearchIntentEvent
        extends EventBase
        implements IEventTrackable
{
    private static final String EVENT_TYPE = "SavedSearchIntent";

    public SavedSearchIntentEvent(EventContext eventContext) {
        super(eventContext);
    }

    @Override
    protected void setEventDetails(EventTrackingInfo eventTrackingInfo) {
        // The type is the only field set here.
        eventTrackingInfo.setEventType(EVENT_TYPE);
    }
}
