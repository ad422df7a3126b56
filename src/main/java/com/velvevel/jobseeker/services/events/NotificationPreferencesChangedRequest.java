/*
 * Reports a change to notification preferences, sending the changed category, the change type and
 * the seeker's id to tracking and Omniture. The model supplies all three values and must not be
 * null.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.jobseeker.NotificationPreferenceModel;

import java.io.Serializable;

public class NotificationPreferencesChangedRequest extends AsyncEventServiceRequest implements  Serializable {
    private NotificationPreferenceModel notificationPreferenceModel;

    public NotificationPreferencesChangedRequest(NotificationPreferenceModel notificationPreferenceModel) {
        this.notificationPreferenceModel = notificationPreferenceModel;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();
        // In the tracking event the change type goes in the note and the category in the entity
        // type; Omniture gets them under separate keys.
        sRequest.eventNote = this.notificationPreferenceModel.getModifiedPreferenceChangeType();
        sRequest.entityType = this.notificationPreferenceModel.getModifiedPreferenceCategory();
        sRequest.eventType = "Notification Preferences Changed";
        sRequest.jobSeekerId =  this.notificationPreferenceModel.getJobSeekerId();

        AsyncOmnitureEventRequest oRequest = new AsyncOmnitureEventRequest();
        oRequest.setEventType(String.valueOf(OmnitureEventType.PREFERENCE_CENTER_CHANGED));
        // Setting the id keeps the base class from filling it from the cached seeker.
        oRequest.setEventData(OmnitureEventData.JOBSEEKER_ID, this.notificationPreferenceModel.getJobSeekerId());
        oRequest.setEventData(OmnitureEventData.PREFERENCE_CENTER_CATEGORY, this.notificationPreferenceModel.getModifiedPreferenceCategory());
        oRequest.setEventData(OmnitureEventData.PREFERENCE_CENTER_CHANGE_TYPE, this.notificationPreferenceModel.getModifiedPreferenceChangeType());

        return super.process(context, sRequest, oRequest);
    }
}
