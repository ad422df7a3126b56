/*
 * Lists the fields an update to a registration can send; active, latitude and longitude are boxed,
 * so each can be null.
 */
package com.velvevel.jobseeker.models.notification;

public class NotificationRegistrationDetailPutRequest {

    public String id;
    public String registrationId;
    public String osVersion;
    public Boolean active;

    public String subscriberKey;
    public String memberId;

    public Double latitude;
    public Double longitude;
    public String appVersion;
}
