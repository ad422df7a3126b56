/*
 * Holds the registration id and subscriber key for a notification record, with a getter and setter
 * for each.
 */
package com.velvevel.jobseeker.models.notification;

import java.io.Serializable;

public class NotificationRecordCreateRequest implements Serializable {

    private String registrationId;
    private String subscriberKey;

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
