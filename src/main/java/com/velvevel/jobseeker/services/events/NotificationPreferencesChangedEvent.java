/*
 * Reports a change to notification preferences, taking every value from the supplied
 * NotificationPreferenceModel rather than from the session. The modified change type and category
 * fill both the tracking request and the PREFERENCE_CENTER_CHANGED request, so the two records
 * match. Both requests go to EventService.processEvent together.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.models.jobseeker.NotificationPreferenceModel;

public class NotificationPreferencesChangedEvent extends BaseEvent {

    private NotificationPreferenceModel notificationPreferenceModel;

    public NotificationPreferencesChangedEvent(NotificationPreferenceModel notificationPrefs) {
        this.notificationPreferenceModel = notificationPrefs;
    }

    @Override
    protected void process(Context context) throws Exception {
        AsyncEventTrackingRequest eventTrackingRequest = new AsyncEventTrackingRequest();
        // The change type goes into the event note and the category into the entity type. These
        // are the same two model values sent below under the PREFERENCE_CENTER_CHANGE_TYPE and
        // PREFERENCE_CENTER_CATEGORY keys.
        eventTrackingRequest.setEventNote(this.notificationPreferenceModel.getModifiedPreferenceChangeType());
        eventTrackingRequest.setEntityType(this.notificationPreferenceModel.getModifiedPreferenceCategory());
        eventTrackingRequest.setEventType("Notification Preferences Changed");
        // The seeker id comes from the model, not from the job seeker service, so the model must
        // carry it.
        eventTrackingRequest.setJobSeekerId(this.notificationPreferenceModel.getJobSeekerId());

        AsyncOmnitureEventRequest omniRequest = new AsyncOmnitureEventRequest();
        omniRequest.setEventType(String.valueOf(OmnitureEventType.PREFERENCE_CENTER_CHANGED));
        // The key order here does not matter, because each value is stored under its own
        // OmnitureEventData key.
        omniRequest.setEventData(OmnitureEventData.JOBSEEKER_ID, this.notificationPreferenceModel.getJobSeekerId());
        omniRequest.setEventData(OmnitureEventData.PREFERENCE_CENTER_CATEGORY, this.notificationPreferenceModel.getModifiedPreferenceCategory());
        omniRequest.setEventData(OmnitureEventData.PREFERENCE_CENTER_CHANGE_TYPE, this.notificationPreferenceModel.getModifiedPreferenceChangeType());

        EventService.processEvent(context, eventTrackingRequest, omniRequest);
    }
}
