/*
 * Full registration record returned by a get, with every field marked @Expose for Gson.
 */
package com.velvevel.jobseeker.api.notifications;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseResponse;

public class NotificationRegistrationDetailGetResponse extends BaseResponse
{
  /**
   * Boxed, like the location fields, so each stays null when the response omits it rather than
   * defaulting to false or zero.
   */
  @Expose
  public Boolean Active;
  @Expose
  public String  AppId;
  @Expose
  public String  AppVersion;
  @Expose
  public String  DeviceId;
  @Expose
  public String  DeviceType;
  @Expose
  public String  Id;
  @Expose
  public Double  Latitude;
  @Expose
  public Double  Longitude;
  @Expose
  public String  MemberId;
  @Expose
  public String  OSVersion;
  @Expose
  public String  RegistrationId;
  @Expose
  public String  SubscriberKey;
}
