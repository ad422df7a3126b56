/*
 * Updates an existing notification registration on the API as a background request handled by
 * NotificationService. Callers set whichever of the entity id, registration id, subscriber key,
 * member id, coordinates and active flag they need. process copies these, together with the
 * current app and OS versions, into a put request and sends it. A field left unset goes out as
 * null. A ValidationException leads to a fresh registration instead of reaching the caller, while
 * any other exception does reach the caller.
 */
package com.velvevel.jobseeker.services.messaging;

import android.content.Context;
import android.util.Log;

import com.velvevel.api.exception.ValidationException;
import com.velvevel.jobseeker.api.notifications.NotificationRegistrationDetailProvider;
import com.velvevel.jobseeker.api.notifications.NotificationRegistrationDetailPutRequest;
import com.velvevel.jobseeker.utilities.AppUtilities;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;

public class NotificationRecordUpdateRequest extends AsyncServiceRequest implements Serializable {
    /**
     * The server-side id of the registration record that the put request targets.
     */
    private String apiEntityId;
    private String registrationId;
    private String subscriberKey;
    private String memberId;
    /**
     * Boxed types keep an unset value null instead of letting it default to zero or false.
     */
    private Double latitude;
    private Double longitude;
    private Boolean active;

    @Override
    protected Class getHandlingService() {
        return NotificationService.class;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        // Only ValidationException is caught; any other failure from building or sending the put
        // propagates to the caller.
        try {
            NotificationRegistrationDetailPutRequest putRequest = new NotificationRegistrationDetailPutRequest();
            putRequest.id = getApiEntityId();
            putRequest.active = getActive();
            putRequest.registrationId = getRegistrationId();
            putRequest.subscriberKey = getSubscriberKey();
            putRequest.memberId = getMemberId();
            putRequest.latitude = getLatitude();
            putRequest.longitude = getLongitude();
            // App and OS versions are read at processing time, not when the caller builds the
            // request.
            putRequest.appVersion = AppUtilities.getAppVersion(context);
            putRequest.osVersion = AppUtilities.getOsVersion();

            NotificationRegistrationDetailProvider notificationRegistrationDetailProvider = new NotificationRegistrationDetailProvider(context);
            notificationRegistrationDetailProvider.put(putRequest);
        } catch (ValidationException ex) {
            // On a validation error, all local registrations are deleted and the device registers
            // again with this request's registrationId and subscriberKey, or the stored ones when it
            // carried none. Stored member and location are resent once the create succeeds.
            Log.e("NotificationRecordUpdateRequest", "ValidationException: " + ex.getMessage());
            // Passes this request's own values, which may be null when the caller set only member
            // or location fields.
            NotificationService.registerAgain(context, getRegistrationId(), getSubscriberKey());
        }

        // Returns null both after a successful put and after re-registration has been started.
        return null;
    }

    public String getApiEntityId() {
        return apiEntityId;
    }

    public void setApiEntityId(String apiEntityId) {
        this.apiEntityId = apiEntityId;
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

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Boolean getActive() {
        return active;
    }

    /**
     * Takes a primitive, so once set, active is never null; it is null only when the setter was
     * never called.
     */
    public void setActive(boolean active) {
        this.active = active;
    }
}
