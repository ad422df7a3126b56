/*
 * Holds the registration id; unlike the other request classes, it does not extend BaseRequest.
 */
package com.velvevel.jobseeker.api.notifications;

public class NotificationRegistrationDetailGetRequest
{
  public String id;
}
