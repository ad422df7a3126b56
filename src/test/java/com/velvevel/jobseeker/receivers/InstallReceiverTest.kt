/*
 * Checks, with a local test server started for each test instance and stopped after it, that the
 * store's install-referrer broadcast reaches InstallReceiver, which then keeps the campaign from
 * the referrer and reports the install to the server as an event.
 */
package com.velvevel.jobseeker.receivers

import android.content.Intent
import android.os.Looper
import backend.Server
import com.velvevel.Services
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstallReceiverTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)

    @After
    fun stop() = server.stop()

    @Test
    fun theStoresReferrerRecordsTheCampaignAndReportsTheInstall() {
        val app = RuntimeEnvironment.getApplication()
        // What the store sends once the app is installed from a campaign's link.
        val referrer = Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=mail&utm_campaign=spring")
        // The manifest must send the store's action to InstallReceiver and to no other receiver,
        // since a second match would make this list longer.
        assertEquals(listOf(InstallReceiver::class.java.name),
            app.packageManager.queryBroadcastReceivers(referrer, 0).map { it.activityInfo.name })

        app.sendBroadcast(referrer)
        // Idling the main looper delivers the broadcast, so the campaign is stored before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("spring", Services.sessionService.getCampaignCode(app))
        // The test polls until the server holds a v1/events request, and single() then fails if
        // the install was reported twice.
        waitFor("the install event") { server.recorded("v1/events").isNotEmpty() }
        val sent = server.recorded("v1/events").single().asJsonObject
        // The whole referrer string becomes the note, while only the utm_campaign value, spring,
        // became the campaign code.
        assertEquals(listOf("App Install", "utm_source=mail&utm_campaign=spring"), listOf("EventType", "EventNote").map { sent.get(it).asString })
    }
}
