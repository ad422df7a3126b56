/*
 * Deletes expired cache entries once a day through a self-renewing alarm. scheduleNextCleanup sets
 * an alarm that starts this IntentService, and onHandleIntent flushes expired records on the
 * service's worker thread, then sets the next alarm. The chain begins only when some caller
 * invokes scheduleNextCleanup.
 */
package com.velvevel.jobseeker.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velvevel.data.cache.Cache;
import com.velvevel.jobseeker.utilities.TimeSpan;

public class ExpiredRecordsCleanupService extends IntentService
{
    private static final TimeSpan CLEANUP_INTERVAL = TimeSpan.fromHours(24);

    public ExpiredRecordsCleanupService()
    {
        super("ExpiredRecordsCleanupService");
    }

    public static void scheduleNextCleanup(Context context)
    {
        Intent intent = new Intent(context, ExpiredRecordsCleanupService.class);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent for this service, so repeated
        // scheduling leaves one alarm. RTC does not wake a sleeping device.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, CLEANUP_INTERVAL.offsetFromNow().getTime(), pendingIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Cache.getInstance(this).flushExpired();
        scheduleNextCleanup(this);
    }
}
