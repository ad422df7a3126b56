/*
 * Holds one push registration record: the static helpers run ActiveSingleRecord's findOne and
 * deleteAll on a throwaway instance, and createNew only builds an instance that stays unsaved.
 * Every field is a plain value set by its caller; nothing here checks or links them.
 */
package com.velvevel.jobseeker.entities;

import android.content.Context;

import com.velvevel.data.ActiveSingleRecord;

import java.io.Serializable;

/**
 * The device's push registration as stored here (one record): the ids, whether push is on, and
 * what the server record holds. apiEntityId stays null until the server created its record.
 */
public class NotificationRecordEntity extends ActiveSingleRecord<NotificationRecordEntity> implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * False on a new record until setActive(true) is called.
     */
    private boolean active;
    private String apiEntityId;
    private String registrationId;
    private String subscriberKey;
    private String memberId;
    /**
     * Boxed so null can mean no position known, distinct from a real 0.0 coordinate.
     */
    private Double latitude;
    private Double longitude;
    private String appVersion;
    private String osVersion;

    public NotificationRecordEntity() {
        super(null);
    }

    public static NotificationRecordEntity fetch(Context context) {
        // The empty instance serves only to reach findOne; the record it returns, if any, is what
        // callers use.
        return new NotificationRecordEntity().findOne(context);
    }

    /**
     * A new unsaved record; save it to keep it.
     */
    public static NotificationRecordEntity createNew(Context context) {
        return new NotificationRecordEntity();
    }

    public static void deleteRegistrations(Context context) {
        // Static so callers can clear registrations without first fetching one; the work is
        // deleteAll on a throwaway instance.
        new NotificationRecordEntity().deleteAll(context);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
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

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
