/*
 * Holds the reply to a registration update: ids, device and app details, member, active flag and
 * subscriber key, without the version or coordinate fields of the GET reply.
 */
package com.velvevel.jobseeker.models.notification;

import com.google.gson.annotations.Expose;

public class NotificationRegistrationDetailPutResponse {

    @Expose public String Id;
    @Expose public String DeviceId;
    @Expose public String RegistrationId;
    @Expose public String DeviceType;
    @Expose public String AppId;
    @Expose public String MemberId;
    @Expose public Boolean Active;
    @Expose public String SubscriberKey;
}
