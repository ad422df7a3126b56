/*
 * Mirrors a fetched notification registration. Gson's default naming matches the capitalized field
 * names to JSON keys exactly. Latitude, Longitude and Active are boxed, so each stays null when
 * the reply leaves it out.
 */
package com.velvevel.jobseeker.models.notification;

import com.google.gson.annotations.Expose;

public class NotificationRegistrationDetailGetResponse {


    @Expose public String Id;
    @Expose public String DeviceId;
    @Expose public String RegistrationId;
    @Expose public String DeviceType;
    @Expose public String AppId;
    @Expose public String OSVersion;
    @Expose public String AppVersion;
    @Expose public Double Latitude;
    @Expose public Double Longitude;
    @Expose public String MemberId;
    @Expose public Boolean Active;
    @Expose public String SubscriberKey;
}
