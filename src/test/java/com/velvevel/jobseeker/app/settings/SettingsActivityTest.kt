/*
 * Tests the two screens for a seeker's notification preferences against the local server: the
 * email preferences inside SettingsActivity and the older NotificationPreferencesActivity. Each
 * test signs a seeker in, stores preferences on the server, and opens the screen. It waits for the
 * screen to show those preferences, changes job alerts to weekly, and checks both the server's
 * stored list and the event the app reports. The stored list keeps its order and comes back in
 * lower case, so the tests compare exact JSON strings. After each test the server is stopped and
 * the seeker signed out.
 */
package com.velvevel.jobseeker.app.settings

import android.preference.ListPreference
import android.view.View
import android.widget.Spinner
import backend.Server
import com.velvevel.call
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.activities.Screens
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val server = Server.start(8080)

    @After
    fun stop() {
        server.stop()
        Screens.signOut()
    }

    @Test
    fun anEmailPreferenceChangedInSettingsIsSavedOnTheServer() {
        // Screens.signIn registers the seeker on the server and signs in, so the preferences below
        // belong to that seeker.
        val seeker = Screens.signIn(server)
        val preferences = "v1/job-seekers/${seeker.jobSeekerId}/notification-preferences"
        // Only two alerts are stored, which leaves the recruiter and partner alerts with no value
        // on the server.
        call(server, "PUT", preferences, seeker.authToken,
            """{"Preferences":[{"AlertName":"JobAlerts","Frequency":"daily"},{"AlertName":"EmployerAlerts","Frequency":"weekly"}]}""")

        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The row replaces the settings list with a nested preference fragment in the content
        // frame.
        activity.findViewById<View>(R.id.settings_email_preferences).performClick()
        // The fragment may not be attached right after the click, so the test waits until it is
        // resumed.
        waitFor("the email preferences") { activity.fragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        val screen = activity.fragmentManager.findFragmentById(R.id.content_frame) as NestedPreferenceFragment
        val jobAlerts = screen.findPreference(NestedPreferenceFragment.JOB_ALERT_PREFERENCE) as ListPreference
        // The summary reads "Daily" only after the server's preferences have loaded, so it marks
        // the end of loading.
        waitFor("the account's preferences") { jobAlerts.summary == "Daily" }
        // Each preference shows the account's value; alerts the account has no value for show none.
        assertEquals(listOf("Daily", "Weekly", "", ""), listOf(NestedPreferenceFragment.JOB_ALERT_PREFERENCE, NestedPreferenceFragment.EMPLOYER_ALERT_PREFERENCE,
            NestedPreferenceFragment.RECRUITER_ALERT_PREFERENCE, NestedPreferenceFragment.PARTNER_ALERT_PREFERENCE).map { screen.findPreference(it).summary.toString() })
        // While the nested preferences show, the settings list is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.settings_list).visibility)

        // The user picks weekly job alerts.
        jobAlerts.value = "weekly"
        // Setting the value is enough for the screen to save it; the test polls the server until
        // the weekly entry appears.
        waitFor("the server to store it") {
            call(server, "GET", preferences, seeker.authToken, null).toString().contains("""{"AlertName":"JobAlerts","Frequency":"weekly"}""")
        }
        assertEquals("Weekly", jobAlerts.summary.toString())
        // The full list keeps its order, and the employer alert stays unchanged.
        assertEquals("""[{"AlertName":"JobAlerts","Frequency":"weekly"},{"AlertName":"EmployerAlerts","Frequency":"weekly"}]""",
            call(server, "GET", preferences, seeker.authToken, null).getAsJsonArray("Preferences").toString())
        // The change is reported, weekly after daily as fewer job alerts.
        val changed = { server.recorded("v1/events").map { it.asJsonObject }.filter { it.get("EventType")?.asString == "Notification Preferences Changed" } }
        waitFor("the change's event") { changed().isNotEmpty() }
        // Exactly one event for the change, naming the alert; moving from daily to weekly is
        // reported as "down".
        assertEquals(listOf("JobAlerts", "down"), listOf("EntityType", "EventNote").map { changed().single().get(it).asString })
    }

    @Test
    fun theOlderNotificationPreferencesScreenShowsTheSeekersPreferencesFromTheServer() {
        val seeker = Screens.signIn(server)
        call(server, "PUT", "v1/job-seekers/${seeker.jobSeekerId}/notification-preferences", seeker.authToken,
            """{"Preferences":[{"AlertName":"JobAlerts","Frequency":"Daily"},{"AlertName":"EmployerAlerts","Frequency":"Monthly"},{"AlertName":"PartnerEmail","Frequency":"Weekly"}]}""")

        // The older screen shows one spinner per alert.
        val activity = Robolectric.buildActivity(NotificationPreferencesActivity::class.java).setup().get()
        val spinners = listOf(R.id.job_alert_spinner, R.id.employer_alert_spinner, R.id.recruiter_alert_spinner, R.id.partner_alert_spinner)
            .map { activity.findViewById<Spinner>(it) }
        // The spinners show the stored values only after the server answers, so the first one is
        // awaited.
        waitFor("the seeker's preferences") { spinners[0].selectedItem == "Daily" }
        // Recruiter alerts have no stored value and show "Off"; the stored values show in
        // capitalised form.
        assertEquals(listOf("Daily", "Monthly", "Off", "Weekly"), spinners.map { it.selectedItem.toString() })

        // The user picks weekly job alerts; the partner emails stay weekly.
        val preferences = "v1/job-seekers/${seeker.jobSeekerId}/notification-preferences"
        // The third spinner entry is the one saved as weekly; changing the selection triggers the
        // save.
        spinners[0].setSelection(2)
        waitFor("the server to store it") {
            call(server, "GET", preferences, seeker.authToken, null).toString().contains("""{"AlertName":"JobAlerts","Frequency":"weekly"}""")
        }
        // The untouched monthly and weekly entries also come back in lower case, so the screen
        // sends the other stored preferences again with the change.
        assertEquals("""[{"AlertName":"JobAlerts","Frequency":"weekly"},{"AlertName":"EmployerAlerts","Frequency":"monthly"},{"AlertName":"PartnerEmail","Frequency":"weekly"}]""",
            call(server, "GET", preferences, seeker.authToken, null).getAsJsonArray("Preferences").toString())
        val changed = { server.recorded("v1/events").map { it.asJsonObject }.filter { it.get("EventType")?.asString == "Notification Preferences Changed" } }
        waitFor("the change's event") { changed().isNotEmpty() }
        // As on the newer screen: one event, for job alerts, reported as "down".
        assertEquals(listOf("JobAlerts", "down"), listOf("EntityType", "EventNote").map { changed().single().get(it).asString })
    }
}
