package com.velvevel.jobseeker.models.notification;

import java.io.Serializable;

/**
 * The fields of a registration update; those left null are not changed on the server.
 */
public class NotificationRecordUpdateRequest implements Serializable {
    private Boolean active;
    private String apiEntityId;
    private String registrationId;
    private String subscriberKey;
    private String memberId;
    private Double latitude;
    private Double longitude;

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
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
