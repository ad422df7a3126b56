/*
 * Tracking event for a switch between map and list search views. setEventDetails sets the type
 * "ChangeSearchView" and puts the chosen target's lower-case name in the placement.
 */
package com.velvevel.search.app.results.events;

import com.velvevel.events.entities.EventBase;
import com.velvevel.events.entities.EventContext;
import com.velvevel.events.entities.EventTrackingInfo;
import com.velvevel.events.entities.IEventTrackable;

import java.util.Locale;

public class ChangeSearchViewEvent
        extends EventBase
        implements IEventTrackable
{
    public enum SearchTarget {
        MAP, LIST;

        public String getSearchTargetValue() {
            // Gives "map" or "list"; Locale.ROOT keeps the result independent of the device
            // language.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private static final String EVENT_TYPE = "ChangeSearchView";

    private final SearchTarget mSearchTarget;

    public ChangeSearchViewEvent(EventContext eventContext, SearchTarget searchTarget)
    {
        super(eventContext);
        mSearchTarget = searchTarget;
    }

    @Override
    protected void setEventDetails(EventTrackingInfo eventTrackingInfo) {
        eventTrackingInfo.setEventType(EVENT_TYPE);
        eventTrackingInfo.setPlacement(mSearchTarget.getSearchTargetValue());
    }
}
