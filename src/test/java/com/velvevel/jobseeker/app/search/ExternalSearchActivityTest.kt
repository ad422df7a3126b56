/*
 * Tests ExternalSearchActivity, the screen that a web search link opens, against the local server
 * on port 8080. The first test checks that the rows show the server's matching postings in the
 * server's order, with the search banner. It then taps a posting and opens the detail screen from
 * the intent that the row started. The second test saves a posting while signed out, plays the
 * sign-in round trip by hand, and checks that the server then stores that posting for the seeker.
 * After each test the screens are closed, the server is stopped and the seeker is signed out.
 */
package com.velvevel.jobseeker.app.search

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.squareup.picasso.PicassoProvider
import com.velvevel.call
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.activities.Screens
import com.velvevel.jobseeker.app.authentication.AuthenticationActivity
import com.velvevel.jobseeker.app.search.adapters.SearchAdapter
import com.velvevel.search.SearchScreens
import com.velvevel.search.SearchScreens.closeScreens
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A 1200dp-tall screen lets the RecyclerView attach every row. On a shorter screen childCount
 * would count only the rows that fit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // room for every row
class ExternalSearchActivityTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)

    /**
     * Closes the screens before the server goes away, then stops the server and signs out, so the
     * next test starts with no seeker.
     */
    @After
    fun stop() {
        closeScreens()
        server.stop()
        Screens.signOut()
    }

    @Test
    fun aSearchLinkListsTheServersMatchingPostingsAndAPostingOpensItsDetail() {
        // Robolectric does not create the image loader's provider, so the test sets it up by hand.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val app = RuntimeEnvironment.getApplication()
        // A web search for coffee jobs in Seattle, handed to the older search screen.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("http://m.jobsearch.example/job-search?q=Coffee&w=Seattle%2C%20WA"))
        // Opened through SearchScreens so that closeScreens in stop() closes it. The link travels
        // as an extra under ExternalSearchActivity.URI.
        val screen = SearchScreens.open(ExternalSearchActivity::class.java,
            Intent(app, ExternalSearchActivity::class.java).putExtra(ExternalSearchActivity.URI, link))
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The postings come from the server after the screen opens; the first attached row shows
        // the list has been filled.
        waitFor("the postings") { list.childCount > 0 }

        // With the tall screen every row is attached, so these children are the whole list.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val shown = rows.map { it.findViewById<TextView>(R.id.job_title).text.toString() + " - " + it.findViewById<TextView>(R.id.tvSearchResultCompany).text }
        // Asks the server the same search directly, with the query and location taken from the
        // link's q and w. The order of its List is what the screen must show.
        val expected = call(server, "GET", "v1/jobs?query=Coffee&location=Seattle%2C%20WA", null, null)
            .getAsJsonArray("List").map { it.asJsonObject.let { p -> p.get("JobTitle").asString + " - " + p.get("Company").asString } }
        // Sorting here checks only the test data: exactly these two postings match, whatever order
        // the server returns.
        assertEquals(listOf("Barista - Bluebird Coffee", "Shift Supervisor - Bluebird Coffee"), expected.sorted())
        // Compared unsorted, because the screen must keep the server's order.
        assertEquals(expected, shown)
        // The first row also carries the search banner, whose first child repeats the link's query
        // and place.
        assertEquals("Coffee jobs near Seattle, WA", (rows[0].findViewById<ViewGroup>(R.id.banner_block).getChildAt(0) as TextView).text.toString())

        // A tap on the second posting opens its detail, which loads it from the server.
        rows[1].findViewById<View>(R.id.flSearchResultMain).performClick()
        // The row starts the detail for a result; the shadow holds the intent instead of launching
        // it.
        val opened = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(JobDetailActivity::class.java.name, opened.component!!.className)
        val detail = SearchScreens.open(JobDetailActivity::class.java, opened)
        // The detail screen loads the posting itself, so its title stays empty until the server
        // answers.
        waitFor("the posting") { detail.findViewById<TextView>(R.id.jobTitle).text.isNotEmpty() }
        // The detail's title and company must match the text of the tapped row.
        assertEquals(shown[1], detail.findViewById<TextView>(R.id.jobTitle).text.toString() + " - " +
            detail.findViewById<TextView>(R.id.companyName).text)
    }

    @Test
    fun aPostingSavedBeforeSigningInIsSavedOnceTheSignInReturns() {
        // This screen is built directly with Robolectric rather than through SearchScreens, so the
        // finally block below must tear it down.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("http://m.jobsearch.example/job-search?q=Coffee&w=Seattle%2C%20WA"))
        val controller = Robolectric.buildActivity(ExternalSearchActivity::class.java,
            Intent(app, ExternalSearchActivity::class.java).putExtra(ExternalSearchActivity.URI, link)).setup()
        try {
            val screen = controller.get()
            val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
            waitFor("the postings") { list.childCount > 0 }

            // Signed out, a row's save asks for a sign-in first.
            list.getChildAt(0).findViewById<View>(R.id.llSearchResultSave).performClick()
            // Signed out, the save starts AuthenticationActivity for a result instead of saving.
            val signIn = shadowOf(screen).nextStartedActivityForResult
            assertEquals(AuthenticationActivity::class.java.name, signIn.intent.component!!.className)

            // The sign-in screen covers the list; its result reaches the list before it resumes.
            controller.pause()
            // The seeker signs in on the server while the list is paused, as happens behind the
            // sign-in screen.
            val seeker = Screens.signIn(server)
            // Android delivers a result before onResume, so the result goes in while the screen is
            // paused and the resume comes after.
            shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, Intent())
            controller.resume()

            // The adapter's first item is the posting whose save was tapped.
            val posting = (list.adapter as SearchAdapter).items[0].id
            val saved = "v1/job-seekers/${seeker.jobSeekerId}/saved-jobs/list"
            // The save is sent only once the sign-in returns, so the test polls the seeker's saved
            // list until something appears.
            waitFor("the server to keep the posting") { call(server, "GET", saved, seeker.authToken, null).getAsJsonArray("List").size() > 0 }
            // Exactly one id, the tapped posting's: the save was not repeated and did not reach
            // any other posting.
            assertEquals("[\"$posting\"]", call(server, "GET", saved, seeker.authToken, null).getAsJsonArray("List").toString())
        } finally {
            // Pause, stop and destroy run even when an assertion fails, so this screen does not
            // outlive the test.
            controller.pause().stop().destroy()
        }
    }
}
