package com.velvevel.jobseeker.api.notifications;

import com.google.gson.annotations.Expose;

/**
 * Put result holding a subset of the get response's fields; unlike that response, it does not
 * extend BaseResponse.
 */
public class NotificationRegistrationDetailPutResponse
{
  @Expose
  public Boolean Active;
  @Expose
  public String  AppId;
  @Expose
  public String  DeviceId;
  @Expose
  public String  DeviceType;
  @Expose
  public String  Id;
  @Expose
  public String  MemberId;
  @Expose
  public String  RegistrationId;
  @Expose
  public String  SubscriberKey;
}
