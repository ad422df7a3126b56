/*
 * Keeps one device's push-notification registration in a local NotificationRecordEntity and
 * mirrors it to a server through NotificationRegistrationProvider. register saves the local record
 * and posts a create when no server id is stored; otherwise it hands off to
 * updateRegistrationIfChanged, which puts the record only when a field differs. Member id and
 * location that arrive before the create's callback has stored the server id wait in static
 * pending fields. The success callback copies them into the record, saves the id and sends them in
 * one update. An update that fails with a ValidationException erases the local record and
 * registers again.
 */
package com.velvevel.jobseeker.services.messaging;

import android.content.Context;
import android.util.Log;

import com.velvevel.jobseeker.entities.NotificationRecordEntity;
import com.velvevel.jobseeker.exceptions.ValidationException;
import com.velvevel.jobseeker.models.notification.NotificationModel;
import com.velvevel.jobseeker.models.notification.NotificationRecordCreateRequest;
import com.velvevel.jobseeker.models.notification.NotificationRegistrationCollectionPostRequest;
import com.velvevel.jobseeker.models.notification.NotificationRegistrationCollectionPostResponse;
import com.velvevel.jobseeker.models.notification.NotificationRegistrationDetailPutRequest;
import com.velvevel.jobseeker.models.notification.NotificationRegistrationDetailPutResponse;
import com.velvevel.jobseeker.providers.notification.NotificationRegistrationProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.utilities.AppUtilities;
import com.velvevel.jobseeker.utilities.Device;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationService {
    private static final String TAG = "NotificationService";

    /**
     * Server id from the latest successful create; it is written and read only inside the create
     * callback, and other code reads the id from the entity.
     */
    static String apiEntityId;
    /**
     * Values waiting for a server id, where null means nothing is pending; they are shared
     * statics, so a later call overwrites an earlier one.
     */
    static String pendingMemberId;
    static Double pendingLatitude;
    static Double pendingLongitude;

    /**
     * Returns null when no local record exists; otherwise it returns a new model copied field by
     * field, so changing the model does not change the stored record.
     */
    public static NotificationModel getRegistration(Context context) {
        NotificationModel model = null;

        NotificationRecordEntity record = NotificationRecordEntity.fetch(context);
        if(record != null) {
            model = new NotificationModel();
            model.setActive(record.isActive());
            model.setApiEntityId(record.getApiEntityId());
            model.setRegistrationId(record.getRegistrationId());
            model.setSubscriberKey(record.getSubscriberKey());
            model.setMemberId(record.getMemberId());
            model.setLatitude(record.getLatitude());
            model.setLongitude(record.getLongitude());
        }
        return model;
    }

    /**
     * True as soon as a local record exists, even while the create call is still waiting for a
     * server id.
     */
    public static boolean isRegistered(Context context) {
        return getRegistration(context) != null;
    }

    public static void register(Context context, String registrationId, String subscriberKey, boolean active) {
        NotificationRecordEntity entity = NotificationRecordEntity.fetch(context);

        // A record that exists without a server id, for example after a failed create, is
        // overwritten and a new create is posted instead of an update that would carry no id.
        if (entity == null || entity.getApiEntityId() == null) {
            if (entity == null) {
                entity = NotificationRecordEntity.createNew(context);
            }

            entity.setActive(active);
            entity.setRegistrationId(registrationId);
            entity.setSubscriberKey(subscriberKey);
            // Saved before the network call so the success callback can fetch this same record and
            // store the server id on it.
            entity.save(context);

            // Local registration record created, now create api registration record
            NotificationRecordCreateRequest request = new NotificationRecordCreateRequest();
            request.setRegistrationId(registrationId);
            request.setSubscriberKey(subscriberKey);

            processNotificationRecordCreateRequest(context, request);
        } else {
            updateRegistrationIfChanged(context, registrationId, subscriberKey, active);
        }
    }

    /**
     * Compares each incoming value with the stored one. A null id never counts as a change, so
     * passing null keeps the stored id. App and OS versions are checked too, so an app upgrade
     * alone triggers a put. Example: the same ids with active changing from false to true sets
     * updateNeeded, saves the record and sends it in full.
     */
    public static void updateRegistrationIfChanged(Context context, String registrationId, String subscriberKey, boolean active) {
        NotificationRecordEntity entity = NotificationRecordEntity.fetch(context);
        if (entity != null) {
            boolean updateNeeded = false;

            String appVersion = AppUtilities.getAppVersion(context);
            String osVersion = AppUtilities.getOsVersion();
            if (appVersion != null && !appVersion.equals(entity.getAppVersion())) {
                updateNeeded = true;
                entity.setAppVersion(appVersion);
            }
            if (osVersion != null && !osVersion.equals(entity.getOsVersion())) {
                updateNeeded = true;
                entity.setOsVersion(osVersion);
            }

            if (registrationId != null && !registrationId.equals(entity.getRegistrationId())) {
                updateNeeded = true;
                entity.setRegistrationId(registrationId);
            }

            if (subscriberKey != null && !subscriberKey.equals(entity.getSubscriberKey())) {
                updateNeeded = true;
                entity.setSubscriberKey(subscriberKey);
            }

            if (entity.isActive() != active) {
                updateNeeded = true;
                entity.setActive(active);
            }

            if (updateNeeded) {
                entity.save(context);

                // The whole record is sent, including the stored member id and location, not only
                // the fields that changed.
                NotificationRecordUpdateRequest request = new NotificationRecordUpdateRequest();
                request.setActive(entity.isActive());
                request.setApiEntityId(entity.getApiEntityId());
                request.setRegistrationId(entity.getRegistrationId());
                request.setSubscriberKey(entity.getSubscriberKey());
                request.setMemberId(entity.getMemberId());
                request.setLatitude(entity.getLatitude());
                request.setLongitude(entity.getLongitude());
                updateRegistration(context, request);
            }
        }
    }

    /**
     * The member id is saved locally whenever a record exists, whether it goes to the server now
     * or later.
     */
    public static void updateRegistrationMemberId(Context context, String memberId) {
        if(isRegistered(context)) {
            NotificationRecordEntity entity = NotificationRecordEntity.fetch(context);
            entity.setMemberId(memberId);
            entity.save(context);

            if (entity.getApiEntityId() == null) {
                // The create call has not returned a server id yet, so its callback sends this.
                pendingMemberId = memberId;
                return;
            }

            // This is a partial update: only the server id and member id are filled in.
            NotificationRecordUpdateRequest request = new NotificationRecordUpdateRequest();
            request.setApiEntityId(entity.getApiEntityId());
            request.setMemberId(memberId);
            updateRegistration(context, request);
        } else {
            // With no local record, the id is kept only in the static field until a later create
            // succeeds and its callback sends it.
            pendingMemberId = memberId;
        }
    }

    /**
     * Follows the same pattern as updateRegistrationMemberId: save locally, send now if a server
     * id exists, otherwise hold the values as pending.
     */
    public static void updateRegistrationLocation(Context context, double latitude, double longitude) {
        if(isRegistered(context)) {
            NotificationRecordEntity entity = NotificationRecordEntity.fetch(context);
            entity.setLatitude(latitude);
            entity.setLongitude(longitude);
            entity.save(context);

            if (entity.getApiEntityId() == null) {
                // The create call has not returned a server id yet, so its callback sends this.
                pendingLatitude = latitude;
                pendingLongitude = longitude;
                return;
            }
            
            // This is a partial update carrying only the server id and the two coordinates.
            NotificationRecordUpdateRequest request = new NotificationRecordUpdateRequest();
            request.setApiEntityId(entity.getApiEntityId());
            request.setLatitude(latitude);
            request.setLongitude(longitude);
            updateRegistration(context, request);
        } else {
            // Both halves are set together, because the create callback sends location only when
            // both are non-null.
            pendingLatitude = latitude;
            pendingLongitude = longitude;
        }
    }

    static String getPendingMemberId() {
        return pendingMemberId;
    }

    static void clearPendingMemberId() {
        pendingMemberId = null;
    }

    static Double getPendingLatitude() {
        return pendingLatitude;
    }

    static void clearPendingLatitude() {
        pendingLatitude = null;
    }

    static Double getPendingLongitude() {
        return pendingLongitude;
    }

    static void clearPendingLongitude() {
        pendingLongitude = null;
    }

    /**
     * Builds the create request from app and device details plus the given ids, then posts it; the
     * callback runs later and does the follow-up work.
     */
    public static void processNotificationRecordCreateRequest(final Context context, NotificationRecordCreateRequest notificationRecordCreateRequest) {

        // Called before Device.getId is read for the request below.
        Device.initialize(context);

        NotificationRegistrationCollectionPostRequest request = new NotificationRegistrationCollectionPostRequest();
        request.appId = "jobseeker";
        request.appVersion = AppUtilities.getAppVersion(context);
        request.exactTarget = true;
        request.deviceId = Device.getId();
        request.deviceType = "android";
        request.osVersion = AppUtilities.getOsVersion();
        request.registrationId = notificationRecordCreateRequest.getRegistrationId();
        request.subscriberKey = notificationRecordCreateRequest.getSubscriberKey();

        try {
            NotificationRegistrationProvider notificationRegistrationProvider = new NotificationRegistrationProvider(context);
            notificationRegistrationProvider.postNotificationRegistration(request,
                    new Callback<NotificationRegistrationCollectionPostResponse>() {
                        @Override
                        public void success(
                                NotificationRegistrationCollectionPostResponse notificationRegistrationCollectionPostResponse,
                                Response response) {

                            apiEntityId = notificationRegistrationCollectionPostResponse.Id;
                            Log.d("Notification Entity ID", apiEntityId);

                            // The record is fetched again here because register saved it before
                            // posting.
                            NotificationRecordEntity entity = NotificationRecordEntity.fetch(context);
                            NotificationRecordUpdateRequest request = null;

                            // if pending memberId, then do a post update to insert memberId that came in earlier
                            String memberId = getPendingMemberId();
                            if(memberId != null) {
                                entity.setMemberId(memberId);
                                request = new NotificationRecordUpdateRequest();
                                request.setMemberId(memberId);
                                clearPendingMemberId();
                            }

                            // if pending lat/lon, then do a post update to insert lat/lon that came in earlier
                            Double latitude = getPendingLatitude();
                            Double longitude = getPendingLongitude();
                            // Location is sent only when both coordinates are pending; if only one
                            // is set, both stay pending.
                            if(latitude != null && longitude != null) {
                                entity.setLatitude(latitude);
                                entity.setLongitude(longitude);
                                // When both member id and location were pending, they share one
                                // update request.
                                if(request == null) {
                                    request = new NotificationRecordUpdateRequest();
                                }
                                request.setLatitude(latitude);
                                request.setLongitude(longitude);
                                clearPendingLatitude();
                                clearPendingLongitude();
                            }

                            // The id is set after the pending values are copied, so a single save
                            // writes all of them to the record.
                            entity.setApiEntityId(apiEntityId);
                            entity.save(context);

                            // A follow-up put goes out only when something was pending; a plain
                            // create needs no update.
                            if(request != null) {
                                request.setApiEntityId(apiEntityId);
                                updateRegistration(context, request);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {

                            // The record keeps no server id, so the next register call posts a
                            // create again.
                            Log.d(TAG, "Unable to get notification id");
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the post are only logged, and the record
            // again keeps no server id.
            Log.e("NotificationCreateReq", "" + e.getMessage());
        }

    }

    /**
     * Recovers from a validation error on an update: the local registrations are erased and the
     * device registers again, active, with the given ids, or the stored ones when they are null.
     * Stored member and location are resent once the create succeeds.
     */
    static void registerAgain(Context context, String registrationId, String subscriberKey) {
        NotificationRecordEntity previous = NotificationRecordEntity.fetch(context);
        if (previous != null) {
            if (registrationId == null) {
                registrationId = previous.getRegistrationId();
            }
            if (subscriberKey == null) {
                subscriberKey = previous.getSubscriberKey();
            }
            // Stored member id and location move into the pending fields so the create callback
            // resends them; values that are already pending take precedence.
            if (pendingMemberId == null) {
                pendingMemberId = previous.getMemberId();
            }
            // The stored coordinates replace the pending ones unless both pending halves are set.
            if (pendingLatitude == null || pendingLongitude == null) {
                pendingLatitude = previous.getLatitude();
                pendingLongitude = previous.getLongitude();
            }
        }
        // request failed, so erase the current registration Ids
        NotificationRecordEntity.deleteRegistrations(context);

        // reattempt registration
        register(context, registrationId, subscriberKey, true);
    }

    /**
     * Maps the update onto a put keyed by the server id. Fields the update leaves unset are passed
     * on as they are, while the app and OS versions are always the current ones.
     */
    public static void updateRegistration(final Context context, final NotificationRecordUpdateRequest notificationRecordUpdateRequest) {

        NotificationRegistrationDetailPutRequest request = new NotificationRegistrationDetailPutRequest();
        request.id = notificationRecordUpdateRequest.getApiEntityId();
        request.active = notificationRecordUpdateRequest.getActive();
        request.registrationId = notificationRecordUpdateRequest.getRegistrationId();
        request.subscriberKey = notificationRecordUpdateRequest.getSubscriberKey();
        request.memberId = notificationRecordUpdateRequest.getMemberId();
        request.latitude = notificationRecordUpdateRequest.getLatitude();
        request.longitude = notificationRecordUpdateRequest.getLongitude();
        request.appVersion = AppUtilities.getAppVersion(context);
        request.osVersion = AppUtilities.getOsVersion();

        NotificationRegistrationProvider notificationRegistrationProvider = new NotificationRegistrationProvider(context);
        notificationRegistrationProvider.putNotificationRegistration(
                request.id, request,
                new Callback<NotificationRegistrationDetailPutResponse>() {
                    @Override
                    public void success(NotificationRegistrationDetailPutResponse notificationRegistrationDetailPutResponse, Response response) {
                        Log.d(TAG, "NotificationRegUpReq successful");
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        // Only a validation failure triggers recovery, and the re-registration
                        // forces active to true using the ids this request carried, or the stored
                        // ones when it carried none. Any other
                        // failure is dropped without retry.
                        Exception exception = ExceptionFactory.getException(error);
                        if(exception instanceof ValidationException)
                        {
                            Log.e(TAG, "NotificationRegUpdReq - ValidationException: " + error.getMessage());

                            // A partial update, such as the member-id one, carries null ids, so
                            // registerAgain falls back to the ids stored on the record.
                            registerAgain(context, notificationRecordUpdateRequest.getRegistrationId(), notificationRecordUpdateRequest.getSubscriberKey());
                        }
                    }
                });
    }
}
