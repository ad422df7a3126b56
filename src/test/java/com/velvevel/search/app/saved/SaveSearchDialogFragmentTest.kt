/*
 * Signs a seeker in on the test server, opens the results around the phone's Chicago location, and
 * saves that search with the star and its dialog. The save is then read back through the server's
 * saved-searches endpoint with the seeker's token. The test checks the name and the latitude of
 * the criteria, that the dialog goes away and that the star stays lit. The @After hook also resets
 * the shared Services state so that the next test starts signed out.
 */
package com.velvevel.search.app.saved

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.like.LikeButton
import com.velvevel.Services
import com.velvevel.call
import com.velvevel.jobseeker.R
import com.velvevel.search.SearchScreens.closeScreens
import com.velvevel.search.SearchScreens.openResults
import com.velvevel.search.SearchScreens.placePhoneInChicago
import com.velvevel.search.SearchScreens.rows
import com.velvevel.signIn
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SaveSearchDialogFragmentTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)

    @After
    fun stop() {
        closeScreens()
        server.stop()
        // Services lives for the whole test run: leave no signed-in seeker or queued events to the next test.
        Services.jobSeekerService.seeker = null
        Services.legacyEventTrackingQueueService.dequeueEvents()
    }

    @Test
    fun aSignedInSeekerSavesTheSearchShownWithTheStar() {
        // signIn gives the seeker whose jobSeekerId and authToken address the server calls below.
        val seeker = signIn(server, "sam@example.com", "Sam")
        placePhoneInChicago()
        // The cast reaches supportFragmentManager, where the dialog fragment is looked up by its
        // tag.
        val results = openResults() as AppCompatActivity
        // Seven rows is the count near the phone; waiting for them means the star is pressed on a
        // loaded search.
        waitFor("the postings near the phone") { rows(results.findViewById<RecyclerView>(R.id.recyclerView)).size == 7 }

        // The star opens the save-search dialog; it is named and saved.
        val star = results.findViewById<LikeButton>(R.id.action_save)
        star.performClick()
        // The dialog's views and buttons are read only once its fragment is resumed, that is, once
        // the dialog is showing.
        waitFor("the save-search dialog") { results.supportFragmentManager.findFragmentByTag("saveSearch")?.isResumed == true }
        val dialog = (results.supportFragmentManager.findFragmentByTag("saveSearch") as SaveSearchDialogFragment).dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.saved_search_name)!!.setText("Chicago jobs")
        // The positive button saves the search under the name just typed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val searches = "v1/job-seekers/${seeker.jobSeekerId}/saved-searches"
        // The count is awaited rather than read once, so the test does not depend on when the save
        // reaches the server.
        waitFor("the server to store the search") { call(server, "GET", searches, seeker.authToken, null).get("Total").asInt == 1 }
        val saved = call(server, "GET", searches, seeker.authToken, null).getAsJsonArray("List")[0].asJsonObject
        assertEquals("Chicago jobs", saved.get("SearchName").asString)
        // The search shown: the postings around the phone.
        assertEquals(41.8781, saved.getAsJsonObject("Criteria").get("Lat").asDouble, 0.0)
        // Once saved, the fragment with the "saveSearch" tag is removed.
        waitFor("the dialog to close") { results.supportFragmentManager.findFragmentByTag("saveSearch") == null }
        waitFor("the star to stay lit") { star.isLiked }
    }
}
