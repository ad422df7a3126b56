/*
 * Tracking event for saving a posting from the map or the list. EventDetail pairs the event
 * context with the posting so the constructor receives both together. setEventDetails records the
 * type "Save Job", the source as placement, and the posting's id, rule, app goal score and value.
 */
package com.velvevel.search.app.results.events;

import com.velvevel.events.entities.EventBase;
import com.velvevel.events.entities.EventContext;
import com.velvevel.events.entities.EventTrackingInfo;
import com.velvevel.events.entities.IEventTrackable;
import com.velvevel.search.app.results.models.viewmodel.Posting;

public class SavedPostingEvent
        extends EventBase
        implements IEventTrackable
{
    public enum SaveJobSource
    {
        /**
         * These placement strings are capitalized, unlike the lower-case names that
         * ChangeSearchViewEvent sends.
         */
        MAP("Map"), LIST("List");

        private final String mSource;

        SaveJobSource(final String source)
        {
            mSource = source;
        }

        public String getSourceValue() {
            return mSource;
        }
    }

    /**
     * Carries the context and the posting together into the SavedPostingEvent constructor.
     */
    public static class EventDetail {
        private EventContext mEventContext;
        private Posting mPosting;

        public EventDetail(EventContext eventContext, Posting posting)
        {
            mEventContext = eventContext;
            mPosting = posting;
        }

        public EventContext getEventContext()
        {
            return mEventContext;
        }

        public Posting getPosting()
        {
            return mPosting;
        }

    }

    private static final String EVENT_TYPE = "Save Job";

    private final SaveJobSource mSaveJobSource;
    private Posting mPosting;

    public SavedPostingEvent(EventDetail eventDetail, SaveJobSource saveJobSource) {
        super(eventDetail.getEventContext());
        // The posting's fields are read only later, in setEventDetails, so a null posting surfaces
        // there as a NullPointerException rather than here.
        mPosting = eventDetail.getPosting();
        mSaveJobSource = saveJobSource;
    }

    @Override
    protected void setEventDetails(EventTrackingInfo eventTrackingInfo) {
        eventTrackingInfo.setEventType(EVENT_TYPE);
        eventTrackingInfo.setPlacement(mSaveJobSource.getSourceValue());
        eventTrackingInfo.setPostingId(mPosting.getId());
        eventTrackingInfo.setRule(mPosting.getRule());
        // The tracking target field receives the posting's app goal score.
        eventTrackingInfo.setTarget(mPosting.getAppGoalScore());
        eventTrackingInfo.setValue(mPosting.getValue());
    }
}
