/*
 * Checks, under Robolectric, that both saved-postings screens list a signed-in seeker's saved
 * postings from a local backend Server and remove one through the row's action.
 * signInWithThreeSaved seeds the server with POSTs before any activity is built, so each screen's
 * first load finds all three postings. Loading and removal run asynchronously, so every step polls
 * with waitFor rather than asserting at once. Each test ends by reading the server's saved list,
 * which shows the removal reached the server and not only the screen, and @After stops the server
 * and clears the shared Services state.
 */
package com.velvevel.jobseeker.activities

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.like.LikeButton
import com.squareup.picasso.PicassoProvider
import com.velvevel.call
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity
import com.velvevel.find.jobdetails.app.mvi.JobDetailStub
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // room for every row
class SavedPostingsActivityTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own server on port 8080,
     * and stop() frees the port before the next one starts.
     */
    private val server = Server.start(8080)

    @After
    fun stop() {
        server.stop()
        Screens.signOut()
    }

    /** Signs in a seeker who has saved postings 1001, 1003 and 1009 on the server; gives the seeker and the saved-jobs path. */
    private fun signInWithThreeSaved(): Pair<JobSeeker, String> {
        val seeker = Screens.signIn(server)
        val saved = "v1/job-seekers/${seeker.jobSeekerId}/saved-jobs"
        // Each posting id goes in the query string with an empty body. They are saved in the order
        // 1001, 1003, 1009, which the title order and the removed-id assertions below depend on.
        for (id in listOf("1001", "1003", "1009")) call(server, "POST", "$saved?postingId=$id", seeker.authToken, "")
        // Picasso's default instance takes its context from this provider, and Robolectric only
        // creates it when asked, so it must exist before rows bind their images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        return seeker to saved
    }

    @Test
    fun savedPostingsFromTheServerAreListedAndOneIsRemoved() {
        val (seeker, saved) = signInWithThreeSaved()

        // setup() takes the activity through create, start and resume, so the screen starts its
        // fetch here.
        val activity = Robolectric.buildActivity(SavedPostingsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // This reads only the attached child views, so the tall h1200dp screen is needed to lay
        // out every row as a child.
        fun titles() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.jobTitleText).text.toString() }
        waitFor("the saved postings") { list.childCount == 3 }
        // The rows follow the save order: 1001 is Cashier, 1003 is Barista and 1009 is Shift
        // Supervisor.
        assertEquals(listOf("Cashier", "Barista", "Shift Supervisor"), titles())

        // The row's revealed action removes the posting.
        list.getChildAt(1).findViewById<android.view.View>(R.id.saved_jobs_item_action_container).performClick()
        // Removing row 1 (Barista, posting 1003) leaves Cashier and Shift Supervisor.
        waitFor("the row to go") { list.childCount == 2 }
        assertEquals(listOf("Cashier", "Shift Supervisor"), titles())
        // The row can vanish before the server's delete finishes, so the list is fetched again
        // until it holds two ids.
        waitFor("the server to drop it") { call(server, "GET", "$saved/list", seeker.authToken, null).getAsJsonArray("List").size() == 2 }
        // The ids come back as JSON strings, and 1003 is the one gone.
        assertEquals("[\"1001\",\"1009\"]", call(server, "GET", "$saved/list", seeker.authToken, null).getAsJsonArray("List").toString())
    }

    @Test
    fun theOlderSavedJobsScreenListsTheSavedPostingsOpensOneAndRemovesOne() {
        val (seeker, saved) = signInWithThreeSaved()

        // The older screen uses its own ids (recycler_view and saved_jobs_item_*) for the same
        // data.
        val activity = Robolectric.buildActivity(SavedJobsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        fun titles() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.saved_jobs_item_job_title).text.toString() }
        // isShown also waits for the list to become visible, since the empty view is hidden only
        // once data arrives.
        waitFor("the saved postings") { list.childCount == 3 && list.isShown }
        assertEquals(listOf("Cashier", "Barista", "Shift Supervisor"), titles())
        assertEquals(View.GONE, activity.findViewById<View>(android.R.id.empty).visibility)
        // The like state of each row is awaited on its own, because it can be set after the titles
        // are bound.
        waitFor("the rows marked saved") { (0 until 3).all { list.getChildAt(it).findViewById<LikeButton>(R.id.saved_jobs_item_save_button).isLiked } }

        // A tap on a row opens its posting.
        val row = list.getChildAt(1).findViewById<View>(R.id.job_search_result_container)
        // A down event followed by an up event at (10, 10) makes one tap on the row's container.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
        // The detail screen is started for a result, so its intent is taken from the for-result
        // queue.
        val opened = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(JobDetailActivity::class.java.name, opened.component!!.className)
        // Row 1 is posting 1003, and its id travels in the JobDetailStub parcel under key_jobStub.
        assertEquals("1003", opened.getParcelableExtra<JobDetailStub>("key_jobStub")!!.id)

        // The row's revealed action removes the posting.
        list.getChildAt(1).findViewById<View>(R.id.saved_jobs_item_action_container).performClick()
        waitFor("the row to go") { list.childCount == 2 }
        assertEquals(listOf("Cashier", "Shift Supervisor"), titles())
        // Here only the count is checked; the first test already checks which ids remain.
        waitFor("the server to drop it") { call(server, "GET", "$saved/list", seeker.authToken, null).getAsJsonArray("List").size() == 2 }
    }
}
