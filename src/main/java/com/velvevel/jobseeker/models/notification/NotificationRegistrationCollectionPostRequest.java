/*
 * Describes a device to register for notifications: device and app identity, versions, optional
 * coordinates, member, subscriber key and an exactTarget flag.
 */
package com.velvevel.jobseeker.models.notification;

public class NotificationRegistrationCollectionPostRequest {

    public String deviceId;
    public String registrationId;
    public String deviceType;
    public String appId;
    public String osVersion;
    public String appVersion;

    public Double latitude;
    public Double longitude;
    public String memberId;
    public String subscriberKey;
    /**
     * A primitive, so it is false unless set.
     */
    public boolean exactTarget;
}
