/*
 * Drives MessagingService with raw MESSAGING_EVENT intents, the form in which Firebase delivers
 * push messages to the app's service. It then inspects the notifications held by Robolectric's
 * notification manager. The first test sends two messages whose title, body and cmd are extras. It
 * expects two notifications, and each tap must start StartupActivity with that message's own cmd.
 * The second test sends only the gcm.notification fields and expects them to be shown.
 */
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
        // Two push messages as the messaging library delivers them to the app's service.
        fun push(title: String, body: String, cmd: String) =
            Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", title).putExtra("body", body).putExtra("cmd", cmd)
        // The same service instance handles both intents, with start ids 1 and 2.
        Robolectric.buildService(MessagingService::class.java, push("New jobs near you", "3 new barista jobs in Chicago", "sj"))
            .create().startCommand(0, 1)
            .withIntent(push("Your daily jobs", "5 jobs picked for you", "dj")).startCommand(0, 2)

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .sortedBy { it.extras.getString(Notification.EXTRA_TITLE) }
        assertEquals(listOf("New jobs near you", "Your daily jobs"), shown.map { it.extras.getString(Notification.EXTRA_TITLE) })
        assertEquals("3 new barista jobs in Chicago", shown[0].extras.getString(Notification.EXTRA_TEXT))

        // Tapping one opens the launcher screen with that message's command, the later message's too.
        for ((notification, cmd) in listOf(shown[1] to "dj", shown[0] to "sj")) {
            notification.contentIntent.send()
            // nextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by its own tap.
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(StartupActivity::class.java.name, opened.component!!.className)
            assertEquals(cmd, opened.getStringExtra("cmd"))
        }
    }

    @Test
    fun aPushMessageWithOnlyANotificationPartShowsIt() {
        val app = RuntimeEnvironment.getApplication()
        // The intent has no title, body or cmd extras, so the text can come only from the
        // notification part.
        Robolectric.buildService(MessagingService::class.java,
            Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.notification.title", "New jobs near you")
                .putExtra("gcm.notification.body", "3 new barista jobs in Chicago"))
            .create().startCommand(0, 1)

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("New jobs near you"), shown.map { it.extras.getString(Notification.EXTRA_TITLE) })
        assertEquals("3 new barista jobs in Chicago", shown[0].extras.getString(Notification.EXTRA_TEXT))
    }
}
