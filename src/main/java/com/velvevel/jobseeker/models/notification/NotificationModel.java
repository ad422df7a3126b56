/*
 * Plain mutable holder of one device's push registration: whether it is active, its ids and keys,
 * and an optional location. Only active is a primitive; every other field starts null, and the
 * setters store values as given.
 */
package com.velvevel.jobseeker.models.notification;

import java.io.Serializable;

/**
 * A push registration as the app reads it back from the stored record.
 */
public class NotificationModel implements Serializable {
    /**
     * Primitive, so a record that never sets it reads as inactive (false).
     */
    private boolean active;
    private String apiEntityId;
    private String registrationId;
    private String subscriberKey;
    private String memberId;
    /**
     * Boxed Doubles so the location can be absent. Check both for null before assigning them to a
     * double, or unboxing throws a NullPointerException.
     */
    private Double latitude;
    private Double longitude;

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
}
