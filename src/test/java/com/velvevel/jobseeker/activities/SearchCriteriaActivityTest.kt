/*
 * Checks the search-results screen opened from a web link, whose path names the place and
 * optionally a keyword. The screen turns these into its action-bar title, and its list shows the
 * postings the server returns for that place. Robolectric records started services without running
 * them, so openGlenAllenJobs takes the JobsService intent the screen started and runs it by hand,
 * then polls until rows appear. Another test saves a posting while signed out and checks that the
 * screen opens the sign-in and stays put when that sign-in is cancelled.
 */
package com.velvevel.jobseeker.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import android.widget.TextView
import backend.Server
import com.squareup.picasso.PicassoProvider
import com.velvevel.call
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.authentication.AuthenticationActivity
import com.velvevel.jobseeker.services.jobs.JobsService
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // room for every row
class SearchCriteriaActivityTest {
    private val server = Server.start(8080)

    @After
    fun stop() {
        server.stop()
        Screens.signOut()
    }

    /** Opens the list of a link to jobs in Glen Allen, VA, once its first page has loaded. */
    private fun openGlenAllenJobs(): SearchCriteriaActivity {
        // Picasso's provider must exist before the rows load their company images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // The path segments carry the place: /l-glen+allen/s-va becomes "Glen Allen, Va" in the
        // title, with the plus read as a space.
        val link = Intent(RuntimeEnvironment.getApplication(), SearchCriteriaActivity::class.java)
            .setData(Uri.parse("http://m.jobsite.example/jobs/l-glen+allen/s-va"))
        val activity = Robolectric.buildActivity(SearchCriteriaActivity::class.java, link).setup().get()
        val list = activity.findViewById<ListView>(R.id.job_list_listview)
        // The empty list asks for the first page; the search runs in the jobs service, as Android would start it.
        val search = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        // nextStartedService pops the recorded intent, which shows that the screen asked for a
        // search instead of fetching the data itself.
        assertEquals(JobsService::class.java.name, search.component!!.className)
        // This runs the service with flags 0 and start id 1, as the system would after
        // startService.
        Robolectric.buildService(JobsService::class.java, search).create().startCommand(0, 1)
        waitFor("the postings") { list.childCount > 0 }
        return activity
    }

    @Test
    fun aLinkToJobsInAPlaceListsTheServersPostingsThere() {
        val activity = openGlenAllenJobs()
        val list = activity.findViewById<ListView>(R.id.job_list_listview)

        assertEquals("Jobs in Glen Allen, Va", activity.supportActionBar!!.title)
        val shown = (0 until list.childCount).map { list.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.tvSearchResultJobTitle).text.toString() + " - " + it.findViewById<TextView>(R.id.tvSearchResultCompany).text }
        // The expected rows come from the server's own answer for "Glen Allen, VA", URL-encoded,
        // as "title - company" pairs in the server's order.
        val expected = call(server, "GET", "v2/jobs?location=Glen%20Allen%2C%20VA", null, null)
            .getAsJsonArray("List").map { it.asJsonObject.let { p -> p.get("JobTitle").asString + " - " + p.get("Company").asString } }
        assertEquals(expected, shown)
    }

    @Test
    fun closingTheSignInOpenedBySavingReturnsToTheList() {
        val activity = openGlenAllenJobs()
        val list = activity.findViewById<ListView>(R.id.job_list_listview)

        // Saving a posting while signed out asks for a sign-in.
        list.getChildAt(0).findViewById<View>(R.id.llSearchResultSave).performClick()
        // With no seeker signed in, the save tap starts AuthenticationActivity instead of saving.
        val signIn = shadowOf(activity).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, signIn.component!!.className)
        // Closing it without signing in leaves the seeker on the list.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null)
        // Null means the cancelled result opened no further screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aLinkToCPlusPlusJobsIsTitledWithThePlusSigns() {
        // %2B%2B decodes to "++" while the plus in glen+allen is still a space, which gives the
        // title "C++ jobs in Glen Allen, Va". The title comes from the link alone, so no service
        // needs to run.
        val link = Intent(RuntimeEnvironment.getApplication(), SearchCriteriaActivity::class.java)
            .setData(Uri.parse("http://m.jobsite.example/jobs/q-c%2B%2B/l-glen+allen/s-va"))
        val activity = Robolectric.buildActivity(SearchCriteriaActivity::class.java, link).setup().get()
        assertEquals("C++ jobs in Glen Allen, Va", activity.supportActionBar!!.title)
    }
}
