// Stand-in for ExactTarget's ET_GenericReceiver (com.exacttarget.etpushsdk, ETPush 4.x), which no registry serves:
// a push broadcast (its "alert" extra) becomes a notification that opens the app; subclasses shape the launch
// intent, its PendingIntent and the notification through the three setup methods.
package com.exacttarget.etpushsdk;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

public abstract class ET_GenericReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        NotificationCompat.Builder builder = setupNotificationBuilder(context, bundle);
        builder.setContentIntent(setupLaunchPendingIntent(context, setupLaunchIntent(context, bundle), false));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }

    /** The app's launcher screen. */
    public Intent setupLaunchIntent(Context context, Bundle bundle) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent != null ? intent : new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
    }

    public PendingIntent setupLaunchPendingIntent(Context context, Intent launchIntent, boolean override) {
        int flags = PendingIntent.FLAG_IMMUTABLE | (override ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_ONE_SHOT);
        return PendingIntent.getActivity(context, 0, launchIntent, flags);
    }

    public NotificationCompat.Builder setupNotificationBuilder(Context context, Bundle bundle) {
        return new NotificationCompat.Builder(context).setContentText(bundle.getString("alert"));
    }
}
