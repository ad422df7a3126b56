/*
 * Fields sent when updating a registration; appId, deviceId and deviceType from the post request
 * are absent.
 */
package com.velvevel.jobseeker.api.notifications;

import com.velvevel.api.BaseRequest;

public class NotificationRegistrationDetailPutRequest extends BaseRequest
{
  /**
   * Boxed, so it can be left null when unset.
   */
  public Boolean active;
  public String  appVersion;
  public String  id;
  public Double  latitude;
  public Double  longitude;
  public String  memberId;
  public String  osVersion;
  public String  registrationId;
  public String  subscriberKey;
}
