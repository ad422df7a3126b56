/*
 * Exercises the application status screen against a local test server: applications are created
 * through the server's apply and profile endpoints, then the screen's list is read and tapped. The
 * first test archives a row and follows the archive menu item to the archive screen; the second
 * checks each row's status text and which screen a tap opens for each way of applying. Each test
 * signs in through Screens before its calls, and the cleanup both stops the server and signs out
 * so neither leaks into the next test.
 */
package com.velvevel.jobseeker.activities

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.squareup.picasso.PicassoProvider
import com.velvevel.call
import com.velvevel.find.archive.app.ArchiveActivity
import com.velvevel.jobseeker.R
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // room for every row
class ApplicationStatusActivityTest {
    private val server = Server.start(8080)

    /**
     * Runs after every test, passed or failed, so port 8080 and the signed-in session are both
     * released.
     */
    @After
    fun stop() {
        server.stop()
        Screens.signOut()
    }

    /**
     * Reads only rows the RecyclerView has attached as children, so it depends on the tall screen
     * configuration above; a row scrolled off screen would be missing from the result.
     */
    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.jobTitle).text.toString() }

    @Test
    fun applicationsFromTheServerAreListedAndOneIsArchived() {
        val seeker = Screens.signIn(server)
        // The seeker applied to two postings through the apply pages.
        for (id in listOf("1001", "1009")) call(server, "POST", "apply?postingId=$id", null, "", "JOBSEEKERID", seeker.jobSeekerId!!)
        // Picasso.get() takes its context from PicassoProvider, which Robolectric does not start
        // on its own.
        Robolectric.setupContentProvider(PicassoProvider::class.java)

        val activity = Robolectric.buildActivity(ApplicationStatusActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.app_status_list)
        // The list fills asynchronously, so the test waits for both rows before reading titles.
        waitFor("the applications") { list.childCount == 2 }
        assertEquals(listOf("Cashier", "Shift Supervisor"), titles(list))

        // The row's revealed action archives the application.
        list.getChildAt(0).findViewById<View>(R.id.actionContainer).performClick()
        // The row's removal and the server's state are awaited separately, because the archive
        // request may finish after the row has left the list.
        waitFor("the row to go") { list.childCount == 1 }
        assertEquals(listOf("Shift Supervisor"), titles(list))
        val archived = "v1/job-seekers/${seeker.jobSeekerId}/app-status?userArchived=true"
        // With userArchived=true the server lists archived applications, so exactly one entry
        // confirms the archive reached the server.
        waitFor("the server to archive it") { call(server, "GET", archived, seeker.authToken, null).getAsJsonArray("List").size() == 1 }

        // The archive menu item opens the archive, which lists it.
        shadowOf(activity).clickMenuItem(R.id.archive)
        // nextStartedActivity consumes the recorded intent, so it is read once and reused to build
        // the archive screen with the same extras.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ArchiveActivity::class.java.name, next.component!!.className)
        val archive = Robolectric.buildActivity(ArchiveActivity::class.java, next).setup().get()
        val archivedList = archive.findViewById<RecyclerView>(R.id.app_status_list)
        waitFor("the archived application") { archivedList.childCount == 1 }
        assertEquals(listOf("Cashier"), titles(archivedList))
    }

    /** Taps a row as a finger would (the row takes its clicks from its touch listener, which also slides it). */
    private fun tap(row: View) {
        // The events go to the inner container, whose listener takes the clicks; a down and an up
        // at the same point 10 ms apart reads as a tap rather than a slide.
        val item = row.findViewById<View>(R.id.applicationItemContainer)
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        item.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    @Test
    fun eachApplicationShowsAndOpensWhatHowTheSeekerAppliedCallsFor() {
        val seeker = Screens.signIn(server)
        // Header name and value, spread into the trailing arguments of each apply call.
        val me = arrayOf("JOBSEEKERID", seeker.jobSeekerId!!)
        // An RSVP to a hiring event on the server's form; an application on the form reached at the app's address and
        // one on the form reached at another address.
        call(server, "POST", "apply?postingId=1013", null, "", *me)
        call(server, "POST", "apply?postingId=1009", null, "", *me)
        val elsewhere = Request.Builder().url("http://localhost:8080/apply?postingId=1001").header(me[0], me[1])
            .post(RequestBody.create(MediaType.parse("text/plain"), "")).build()
        OkHttpClient().newCall(elsewhere).execute().close()
        // An application with the profile, its modules done.
        val profile = "v1/job-seekers/${seeker.jobSeekerId}/"
        call(server, "PUT", profile + "profile-modules/basic-info", seeker.authToken, """{"FirstName":"Pat","LastName":"Lee"}""")
        call(server, "PUT", profile + "profile-modules/availability", seeker.authToken, """{"List":[]}""")
        call(server, "POST", profile + "profile-modules/employment", seeker.authToken, """{"JobTitle":"Cashier","EmployerName":"Corner Grocer"}""")
        // The share is created for posting 1029 and its returned Id is then used to PUT an empty
        // body to it.
        val share = call(server, "POST", profile + "profile-shares", seeker.authToken, """{"PostingId":"1029"}""").get("Id").asString
        call(server, "PUT", profile + "profile-shares/$share", seeker.authToken, "{}")
        Robolectric.setupContentProvider(PicassoProvider::class.java)

        val activity = Robolectric.buildActivity(ApplicationStatusActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.app_status_list)
        waitFor("the applications") { list.childCount == 4 }
        // The rows are not in creation order; the server's list read below is indexed with the
        // same positions, so the two orders must agree.
        assertEquals(listOf("Front Desk Agent", "Shift Supervisor", "Cashier", "Barista"), titles(list))
        val statuses = (0 until 4).map { list.getChildAt(it).findViewById<TextView>(R.id.statusText).text.toString() }
        assertEquals(listOf(R.string.application_interview, R.string.application_not_available, R.string.application_not_available,
            R.string.application_delivered).map { activity.getString(it) }, statuses)
        // The ApplicationIds come from the server; entries 0 to 2 are expected to line up with
        // rows 0 to 2.
        val applications = call(server, "GET", profile + "app-status", seeker.authToken, null).getAsJsonArray("List").map { it.asJsonObject }

        // The RSVP's row opens its status page.
        tap(list.getChildAt(0))
        val statusPage = shadowOf(activity).nextStartedActivity
        assertEquals(ApplicationStatusWebActivity::class.java.name, statusPage.component!!.className)
        assertEquals(applications[0].get("ApplicationId").asString, statusPage.getStringExtra("ApplicationId"))
        // The form's page of an application made at the app's address opens in the app's web view; one made
        // elsewhere opens as an outside link.
        tap(list.getChildAt(1))
        val inside = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, inside.component!!.className)
        assertEquals("http://127.0.0.1:8080/applications/" + applications[1].get("ApplicationId").asString, inside.getStringExtra("url"))
        tap(list.getChildAt(2))
        val outside = shadowOf(activity).nextStartedActivity
        assertEquals(ExternalWebViewActivity::class.java.name, outside.component!!.className)
        // This one keeps localhost, the address used for the direct request above.
        assertEquals("http://localhost:8080/applications/" + applications[2].get("ApplicationId").asString, outside.getStringExtra("url"))
        // The profile's application was delivered.
        tap(list.getChildAt(3))
        // For the profile's application the test checks only the toast text.
        assertEquals(activity.getString(R.string.this_application_was_delivered), ShadowToast.getTextOfLatestToast())
    }
}
