/*
 * Logs a share-posting event when the broadcast arrives. The event records the posting id from the
 * extras and the label of the app chosen for sharing. The label falls back to "unknown" on older
 * Android versions or on any failure to look it up.
 */
package com.velvevel.jobseeker.receivers

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.velvevel.Services
import com.velvevel.events.entities.EventContext
import com.velvevel.search.app.results.events.SharePostingEvent

class SharePostingReceiver : BroadcastReceiver() {

    companion object {
        const val EXTRA_POSTING_ID = "postingId"
        const val REQUEST_CODE = 101
        const val UNKNOWN_APP_NAME = "unknown"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val bundle = intent?.extras
        // The chosen-component extra is only read from API 22 onward.
        val appName =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                // The cast throws if the extra is absent, and the catch below then yields
                // UNKNOWN_APP_NAME.
                val name = bundle?.get(Intent.EXTRA_CHOSEN_COMPONENT) as ComponentName
                val packageManager = context?.packageManager
                val applicationInfo = packageManager?.getApplicationInfo(name.packageName, 0)
                packageManager?.getApplicationLabel(applicationInfo!!).toString()
            } catch (e: Exception) {
                UNKNOWN_APP_NAME
            }
        } else {
            UNKNOWN_APP_NAME
        }
        // A missing posting id is logged as an empty string.
        val postingId = bundle?.get(EXTRA_POSTING_ID) as String? ?: ""
        Services.eventHandler.logEvent(SharePostingEvent(EventContext.getCurrent(), postingId, appName))
    }
}
