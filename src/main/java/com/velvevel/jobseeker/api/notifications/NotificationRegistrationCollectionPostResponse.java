/*
 * Response carrying only the registration Id, marked with @Expose so Gson includes it.
 */
package com.velvevel.jobseeker.api.notifications;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseResponse;

public class NotificationRegistrationCollectionPostResponse extends BaseResponse
{
  @Expose
  public String Id;
}
