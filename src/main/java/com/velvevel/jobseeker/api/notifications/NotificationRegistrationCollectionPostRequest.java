/*
 * Plain field holder for a notification-registration post request, carrying app, device, location,
 * member and subscriber details on top of BaseRequest.
 */
package com.velvevel.jobseeker.api.notifications;

import com.velvevel.api.BaseRequest;

public class NotificationRegistrationCollectionPostRequest extends BaseRequest
{
  public String  appId;
  public String  appVersion;
  public String  deviceId;
  public String  deviceType;
  /**
   * A primitive boolean, so it reads false when unset, while the location fields stay null.
   */
  public boolean exactTarget;
  public Double  latitude;
  public Double  longitude;
  public String  memberId;
  public String  osVersion;
  public String  registrationId;
  public String  subscriberKey;
}
