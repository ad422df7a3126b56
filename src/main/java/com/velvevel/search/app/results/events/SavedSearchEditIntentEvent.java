/*
 * Tracking event for starting to edit a saved search. setEventDetails records the type
 * "SavedSearchEditIntent" and puts the saved search id in the value field.
 */
package com.velvevel.search.app.results.events;

import com.velvevel.events.entities.EventBase;
import com.velvevel.events.entities.EventContext;
import com.velvevel.events.entities.EventTrackingInfo;
import com.velvevel.events.entities.IEventTrackable;

public class SavedSearchEditIntentEvent
        extends EventBase
        implements IEventTrackable
{
    private static final String EVENT_TYPE = "SavedSearchEditIntent";
    private final String mSavedSearchId;

    public SavedSearchEditIntentEvent(EventContext eventContext, String savedSearchId)
    {
        super(eventContext);
        mSavedSearchId = savedSearchId;
    }

    @Override
    protected void setEventDetails(EventTrackingInfo eventTrackingInfo)
    {
        eventTrackingInfo.setEventType(EVENT_TYPE);
        // No placement or target is set, so only the type and the id identify this event.
        eventTrackingInfo.setValue(mSavedSearchId);
    }
}
