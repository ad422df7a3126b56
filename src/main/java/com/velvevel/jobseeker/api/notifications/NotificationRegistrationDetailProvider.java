/*
 * Provider for a single registration, configured for both get and put against one path template.
 */
package com.velvevel.jobseeker.api.notifications;

import android.content.Context;

import com.velvevel.api.mobile.resources.BaseProvider;

public class NotificationRegistrationDetailProvider extends BaseProvider
{
  public NotificationRegistrationDetailProvider(Context context)
  {
    super(context);
    // The get and the put share this path, with {id} standing for the registration id.
    resourceGet = "notification-registrations/{id}";
    resourcePut = "notification-registrations/{id}";
  }
}
