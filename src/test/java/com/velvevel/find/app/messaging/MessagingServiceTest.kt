package com.velvevel.find.app.messaging

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.velvevel.find.app.startup.StartupActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {

    @Test
    fun aPushMessageShowsANotificationWhoseTapOpensTheAppWithItsCommand() {
        val app = RuntimeEnvironment.getApplication()
        // A push message as the messaging library delivers it to the app's service.
        val push = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("title", "New jobs near you").putExtra("body", "3 new barista jobs in Chicago").putExtra("cmd", "sj")
        Robolectric.buildService(MessagingService::class.java, push).create().startCommand(0, 1)

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, shown.size)
        assertEquals("New jobs near you", shown[0].extras.getString(Notification.EXTRA_TITLE))
        assertEquals("3 new barista jobs in Chicago", shown[0].extras.getString(Notification.EXTRA_TEXT))

        // Tapping it opens the launcher screen with the message's command.
        shown[0].contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(StartupActivity::class.java.name, opened.component!!.className)
        assertEquals("sj", opened.getStringExtra("cmd"))
    }
}
