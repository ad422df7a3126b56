package com.velvevel.jobseeker.activities

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.squareup.picasso.PicassoProvider
import com.velvevel.call
import com.velvevel.jobseeker.R
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // room for every row
class SavedPostingsActivityTest {
    private val server = Server.start(8080)

    @After
    fun stop() {
        server.stop()
        Screens.signOut()
    }

    @Test
    fun savedPostingsFromTheServerAreListedAndOneIsRemoved() {
        val seeker = Screens.signIn(server)
        val saved = "v1/job-seekers/${seeker.jobSeekerId}/saved-jobs"
        for (id in listOf("1001", "1003", "1009")) call(server, "POST", "$saved?postingId=$id", seeker.authToken, "")
        Robolectric.setupContentProvider(PicassoProvider::class.java)

        val activity = Robolectric.buildActivity(SavedPostingsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun titles() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.jobTitleText).text.toString() }
        waitFor("the saved postings") { list.childCount == 3 }
        assertEquals(listOf("Cashier", "Barista", "Shift Supervisor"), titles())

        // The row's revealed action removes the posting.
        list.getChildAt(1).findViewById<android.view.View>(R.id.saved_jobs_item_action_container).performClick()
        waitFor("the row to go") { list.childCount == 2 }
        assertEquals(listOf("Cashier", "Shift Supervisor"), titles())
        waitFor("the server to drop it") { call(server, "GET", "$saved/list", seeker.authToken, null).getAsJsonArray("List").size() == 2 }
        assertEquals("[\"1001\",\"1009\"]", call(server, "GET", "$saved/list", seeker.authToken, null).getAsJsonArray("List").toString())
    }
}
