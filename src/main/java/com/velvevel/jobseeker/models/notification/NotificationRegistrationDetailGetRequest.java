/*
 * Carries only the id of the notification registration to fetch.
 */
package com.velvevel.jobseeker.models.notification;

public class NotificationRegistrationDetailGetRequest
{
    public String id;
}
