/*
 * Provider whose only configured operation is a post to the notification-registrations resource.
 */
package com.velvevel.jobseeker.api.notifications;

import android.content.Context;

import com.velvevel.api.mobile.resources.BaseProvider;

public class NotificationRegistrationCollectionProvider extends BaseProvider
{
  public NotificationRegistrationCollectionProvider(Context context)
  {
    super(context);
    // Assigned after super(context) has run, as BaseProvider's constructor takes only the context.
    resourcePost = "notification-registrations";
  }
}
