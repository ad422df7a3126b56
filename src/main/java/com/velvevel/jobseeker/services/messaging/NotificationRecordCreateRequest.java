/*
 * Registers this device with the notification registration API as a background request handled by
 * NotificationService. process builds a post from the configured AppId, the app and OS versions,
 * the device id and the registrationId and subscriberKey set by the caller. It posts the request
 * and stores the returned id on the local NotificationRecordEntity. Member id and coordinates
 * still held as pending by NotificationService are copied onto that entity and sent on in one
 * follow-up update request. Callers must set registrationId and subscriberKey before the request
 * runs, since both are read only inside process.
 */
package com.velvevel.jobseeker.services.messaging;

import android.content.Context;
import android.util.Log;

import com.velvevel.jobseeker.api.notifications.NotificationRegistrationCollectionPostRequest;
import com.velvevel.jobseeker.api.notifications.NotificationRegistrationCollectionPostResponse;
import com.velvevel.jobseeker.api.notifications.NotificationRegistrationCollectionProvider;
import com.velvevel.jobseeker.config.Configuration;
import com.velvevel.jobseeker.entities.NotificationRecordEntity;
import com.velvevel.jobseeker.utilities.AppUtilities;
import com.velvevel.jobseeker.utilities.Device;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;

public class NotificationRecordCreateRequest extends AsyncServiceRequest implements Serializable {
    /**
     * Set by the caller before processing; a value left unset is sent as null.
     */
    private String registrationId;
    private String subscriberKey;

    @Override
    protected Class getHandlingService() {
        return NotificationService.class;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        // Initialized first because Device.getId is read while the request is built.
        Device.initialize(context);

        NotificationRegistrationCollectionPostRequest postRequest = new NotificationRegistrationCollectionPostRequest();
        postRequest.appId = Configuration.getSingleton(context).get("AppId");
        postRequest.appVersion = AppUtilities.getAppVersion(context);
        postRequest.exactTarget = true;
        postRequest.deviceId = Device.getId();
        postRequest.deviceType = "android";
        postRequest.osVersion = AppUtilities.getOsVersion();
        // Read through the getters, so whatever was set through the setters before processing is
        // what gets posted.
        postRequest.registrationId = getRegistrationId();
        postRequest.subscriberKey = getSubscriberKey();

        // Errors while building the request above propagate. Failures in here are logged and rethrown,
        // and no pending value is cleared unless the local record is saved.
        try {
            NotificationRegistrationCollectionProvider notificationRegistrationCollectionProvider = new NotificationRegistrationCollectionProvider(context);
            // A null response makes the Id reads below fail inside the try, so the failure is
            // logged and rethrown.
            NotificationRegistrationCollectionPostResponse response = notificationRegistrationCollectionProvider.post(postRequest, NotificationRegistrationCollectionPostResponse.class);
            Log.d("Notification Entity ID", response.Id);

            // save or update local entity
            NotificationRecordEntity recordEntity = NotificationRecordEntity.fetch(context);
            NotificationRecordUpdateRequest updateRequest = null;
            // Pending member ID and location are copied onto the local entity and gathered into at
            // most one follow-up update. They are cleared once the record is saved so each is applied once.
            final String memberId = NotificationService.getPendingMemberId();
            if (memberId != null) {
                recordEntity.setMemberId(memberId);
                updateRequest = new NotificationRecordUpdateRequest();
                updateRequest.setMemberId(memberId);
            }

            Double latitude = NotificationService.getPendingLatitude();
            Double longitude = NotificationService.getPendingLongitude();
            // Coordinates are applied only as a pair; a latitude without a longitude stays pending
            // and is left out of the update.
            if (latitude != null && longitude != null) {
                recordEntity.setLatitude(latitude);
                recordEntity.setLongitude(longitude);
                if (updateRequest == null) {
                    updateRequest = new NotificationRecordUpdateRequest();
                }

                updateRequest.setLatitude(latitude);
                updateRequest.setLongitude(longitude);
            }

            // The server id from the create response is stored on the local record before saving.
            recordEntity.setApiEntityId(response.Id);
            recordEntity.save(context);
            if (memberId != null) {
                NotificationService.clearPendingMemberId();
            }
            if (latitude != null && longitude != null) {
                NotificationService.clearPendingLatitude();
                NotificationService.clearPendingLongitude();
            }

            // With nothing pending no follow-up update is sent; otherwise it goes out only after
            // the local save has succeeded.
            if (updateRequest != null) {
                NotificationService.updateRegistration(context, updateRequest);
            }
        } catch(Exception ex) {
            Log.e("NotificationRecordCreateRequest", "" + ex.getMessage());
            throw ex;
        }

        // No result is returned; finishing without an exception means the server record was
        // created and the local one saved.
        return null;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getSubscriberKey() {
        return subscriberKey;
    }

    public void setSubscriberKey(String subscriberKey) {
        this.subscriberKey = subscriberKey;
    }
}
