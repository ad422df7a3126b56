/*
 * Registers the app's notification channels on Android O and later and checks whether a channel
 * can show notifications. The Channels enum holds each channel's id, string resources, importance
 * and badge flag, and createChannel turns one entry into a NotificationChannel.
 * MARKETING_CHANNEL_ID is also the channel MessagingService posts to. Below O, channel work is
 * skipped and the enable check falls back to the app-wide setting.
 */
package com.velvevel.find.app.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat

import com.velvevel.jobseeker.R

const val MARKETING_CHANNEL_ID = "marketing"

class NotificationHelper(val context: Context): ContextWrapper(context) {

    private val notificationManager: NotificationManager by lazy {
        getSystemService((Context.NOTIFICATION_SERVICE)) as NotificationManager
    }

    fun createMarketingChannel() {
        createChannel(Channels.MARKETING)
    }

    /**
     * Recreates the marketing channel only when the system already has a channel with its id;
     * registering an existing id again refreshes its name and description from the current string
     * resources.
     */
    fun updateNotificationChannels(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.notificationChannels.forEach{
                if (it.id == Channels.MARKETING.mChannelId) {
                    this.createMarketingChannel()
                }
            }
        }
    }
    
    /**
     * Below O this does nothing, since NotificationChannel does not exist there.
     */
    private fun createChannel(channel: Channels){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val mChannel = NotificationChannel(channel.mChannelId, context.getString(channel.mChannelName),
            channel.mChannelImportance)
            mChannel.description = context.getString(channel.mChannelDescription)
            mChannel.setShowBadge(channel.mShowBadge)
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * The name and description fields are string resource ids, resolved through the context when
     * the channel is created.
     */
    enum class Channels(val mChannelId: String, val mChannelName: Int, val mChannelDescription: Int, val mChannelImportance: Int, val mShowBadge: Boolean){
        MARKETING(MARKETING_CHANNEL_ID, R.string.marketing_channel_name, R.string.marketing_channel_description, NotificationManager.IMPORTANCE_DEFAULT, true)
    }

    companion object {
        private fun getSmallIcon(): Int {
            return R.drawable.ic_notification_icon
        }

        /**
         * On O and later the result is false for an empty id, for an unknown channel, or for a
         * channel whose importance the user set to none.
         */
        fun isNotificationChannelEnabled(context: Context, channelId: String): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return if (TextUtils.isEmpty(channelId)) {
                    false
                } else {
                    val manager = context
                            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val channel = manager.getNotificationChannel(channelId)
                    (channel != null
                            && channel.importance != NotificationManager.IMPORTANCE_NONE)
                }
            } else {
                // Before O there are no channels, so the answer is whether the app's notifications
                // are enabled as a whole.
                return NotificationManagerCompat.from(context)
                        .areNotificationsEnabled()
            }
        }
    }
}
