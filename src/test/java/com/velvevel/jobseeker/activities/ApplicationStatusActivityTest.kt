package com.velvevel.jobseeker.activities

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
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // room for every row
class ApplicationStatusActivityTest {
    private val server = Server.start(8080)

    @After
    fun stop() {
        server.stop()
        Screens.signOut()
    }

    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.jobTitle).text.toString() }

    @Test
    fun applicationsFromTheServerAreListedAndOneIsArchived() {
        val seeker = Screens.signIn(server)
        // The seeker applied to two postings through the apply pages.
        for (id in listOf("1001", "1009")) call(server, "POST", "apply?postingId=$id", null, "", "JOBSEEKERID", seeker.jobSeekerId!!)
        Robolectric.setupContentProvider(PicassoProvider::class.java)

        val activity = Robolectric.buildActivity(ApplicationStatusActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.app_status_list)
        waitFor("the applications") { list.childCount == 2 }
        assertEquals(listOf("Cashier", "Shift Supervisor"), titles(list))

        // The row's revealed action archives the application.
        list.getChildAt(0).findViewById<View>(R.id.actionContainer).performClick()
        waitFor("the row to go") { list.childCount == 1 }
        assertEquals(listOf("Shift Supervisor"), titles(list))
        val archived = "v1/job-seekers/${seeker.jobSeekerId}/app-status?userArchived=true"
        waitFor("the server to archive it") { call(server, "GET", archived, seeker.authToken, null).getAsJsonArray("List").size() == 1 }

        // The archive menu item opens the archive, which lists it.
        shadowOf(activity).clickMenuItem(R.id.archive)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ArchiveActivity::class.java.name, next.component!!.className)
        val archive = Robolectric.buildActivity(ArchiveActivity::class.java, next).setup().get()
        val archivedList = archive.findViewById<RecyclerView>(R.id.app_status_list)
        waitFor("the archived application") { archivedList.childCount == 1 }
        assertEquals(listOf("Cashier"), titles(archivedList))
    }
}
