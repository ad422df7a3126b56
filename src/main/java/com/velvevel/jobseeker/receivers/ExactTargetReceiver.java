/*
 * Customizes how the push SDK's generic receiver turns an incoming push message into a
 * notification and the intent it launches. The launch intent carries the whole push bundle as
 * extras. The notification builder keeps the SDK defaults and then sets the lights, sound, icon,
 * title and an expanded text body taken from the bundle's "alert" value.
 */
package com.velvevel.jobseeker.receivers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.exacttarget.etpushsdk.ET_GenericReceiver;
import com.velvevel.jobseeker.R;

public class ExactTargetReceiver extends ET_GenericReceiver {
    @Override
    public Intent setupLaunchIntent(Context context, Bundle bundle) {
        Intent intent = super.setupLaunchIntent(context, bundle);

        // Copying every extra from the push bundle lets the launched activity read the payload
        // that produced the notification.
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    public PendingIntent setupLaunchPendingIntent(Context context, Intent launchIntent, boolean override) {
        return super.setupLaunchPendingIntent(context, launchIntent, override);
    }

    @Override
    public NotificationCompat.Builder setupNotificationBuilder(Context context, Bundle bundle) {

        NotificationCompat.Builder builder = super.setupNotificationBuilder(context, bundle);

        // The two numbers are the LED on and off durations in milliseconds.
        builder.setLights(0xFF00FF00, 1000, 14000);
        // Updates to a notification that is already showing do not sound or flash again, and a tap
        // dismisses it.
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(context.getString(R.string.app_name));

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(context.getString(R.string.notification_content_title));
        // The expanded text comes from the "alert" key; if the bundle lacks it, getString returns
        // null and the expanded body is left empty.
        style.bigText(bundle.getString("alert"));
        builder.setStyle(style);

        builder.build();

        return builder;
    }
}
