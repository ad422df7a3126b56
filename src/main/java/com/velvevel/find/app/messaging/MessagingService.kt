/*
 * Turns incoming Firebase messages into notifications on the marketing channel that open
 * StartupActivity, and reports each new push token to the notification service. A data payload
 * wins over a notification payload, and only the data path copies its fields into the launch
 * intent. One AtomicInteger supplies the notification ids, and on the data path also the
 * PendingIntent request codes. Token uploads are held in a CompositeDisposable.
 */
package com.velvevel.find.app.messaging

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.coreyhorn.mvpiframework.disposeWith
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.velvevel.Services
import com.velvevel.find.app.startup.StartupActivity
import com.velvevel.jobseeker.R

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

import java.io.IOException
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

class MessagingService : FirebaseMessagingService() {
    private val notificationManager: NotificationManager by lazy {
        getSystemService((Context.NOTIFICATION_SERVICE)) as NotificationManager
    }
    /**
     * Seeded from epoch seconds modulo Int.MAX_VALUE so ids usually differ from those of earlier
     * service instances; for example 3_000_000_000 s gives 3_000_000_000 % 2_147_483_647 =
     * 852_516_353.
     */
    private val notificationIdCounter =
        AtomicInteger((Date().time / 1000L % Int.MAX_VALUE).toInt())
    private val titleKey = "title"
    private val bodyKey = "body"
    private val channelId = MARKETING_CHANNEL_ID
    private val disposables = CompositeDisposable()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification_icon)
        val intent = Intent(this, StartupActivity::class.java)
        // The data payload takes priority. The notification payload is only read when data is
        // empty.
        if (remoteMessage.data.isNotEmpty()) {
            val title = remoteMessage.data[titleKey]
            val body = remoteMessage.data[bodyKey]
            // A message missing either field, or with an empty one, posts nothing.
            if (!title.isNullOrEmpty() && !body.isNullOrEmpty()) {
                remoteMessage.data.addToIntent(intent)
                // FLAG_ONE_SHOT lets this PendingIntent be sent only once. The request code is the notification's
                // id: with one code for all, Android would hand back an earlier message's unsent PendingIntent and
                // its extras.
                val pendingIntent =
                        PendingIntent.getActivity(this, notificationIdCounter.get(), intent,
                                PendingIntent.FLAG_ONE_SHOT)
                // getAndIncrement returns the value get() just read, so the notification id
                // matches the request code above, and the counter then moves on for the next
                // message.
                notificationManager.notify(
                        notificationIdCounter.getAndIncrement(),
                        notificationBuilder.setContentTitle(title)
                                .setContentText(body)
                                .setContentIntent(pendingIntent)
                                .build())
            }
        } else {
            val title = remoteMessage.notification?.title
            val body = remoteMessage.notification?.body
            if (!title.isNullOrEmpty() && !body.isNullOrEmpty()) {
                // This path puts no extras on the intent and uses request code 0 for every
                // message.
                val pendingIntent =
                        PendingIntent.getActivity(this, 0, intent,
                                PendingIntent.FLAG_ONE_SHOT)
                notificationManager.notify(
                        notificationIdCounter.getAndIncrement(),
                        notificationBuilder.setContentTitle(title)
                                .setContentText(body)
                                .setSmallIcon(R.drawable.ic_notification_icon)
                                .setContentIntent(pendingIntent).build())
            }
        }
    }

    /**
     * Builds a device report from the SDK level, fixed package and version strings, the instance
     * id, the new token and the cached job seeker's member id, which is null when none is cached.
     */
    override fun onNewToken(token: String) {
        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        Services.notificationService.sendDeviceInformation(
                Build.VERSION.SDK_INT, "com.velvevel.jobseeker", "6.5.9",
                firebaseInstanceId.id,
                token, Services.jobSeekerService.getCachedJobSeeker(this)?.memberId)
                .onErrorComplete {
                    if (it is IOException)
                        true
                    else {
                        Timber.e(it)
                        true
                    }
                }
                .subscribe({}, {
                    if (it !is IOException)
                        Timber.e(it)
                })
                .disposeWith(disposables)
        super.onNewToken(token)
    }

    /**
     * Copies every key and value of the data payload, title and body included, into string extras
     * so StartupActivity receives the whole payload.
     */
    private fun Map<String, String>.addToIntent(intent: Intent) {
        this.entries.forEach { entry ->
            intent.putExtra(entry.key, entry.value)
        }
    }
}
