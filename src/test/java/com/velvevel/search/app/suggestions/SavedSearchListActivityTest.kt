/*
 * Tests followed searches on three screens against the test server: the saved-search list, the
 * suggestion screen's short list, and the worker's suggestion screen. signInFollowing creates the
 * followed searches with the server's POST before any screen opens, so each screen loads them from
 * the server. Every edit made in a dialog is checked in the server's GET reply, and for deletion
 * and the short-list rename also in the list shown. The worker test also checks the keyword
 * suggestions for typed text and that its edit dialog is the worker's own fragment class. The
 * @After hook clears the shared Services state.
 */
package com.velvevel.search.app.suggestions

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.velvevel.Services
import com.velvevel.call
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import com.velvevel.search.app.saved.SaveSearchDialogFragment
import com.velvevel.search.SearchScreens.closeScreens
import com.velvevel.search.SearchScreens.open
import com.velvevel.search.SearchScreens.openResults
import com.velvevel.search.SearchScreens.placePhoneInChicago
import com.velvevel.search.SearchScreens
import com.velvevel.search.SearchScreens.started
import com.velvevel.signIn
import com.velvevel.waitFor
import com.velvevel.worker.search.SavedSearchListActivityImpl
import com.velvevel.worker.search.SaveSearchDialogFragmentImpl
import com.velvevel.worker.search.SuggestionActivityImpl as WorkerSuggestionActivityImpl
import io.andref.rx.widgets.ListViewCard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SavedSearchListActivityTest {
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

    /**
     * Reads only text_view_1 of each attached child. A RecyclerView's childCount covers the views
     * laid out, not the adapter's whole list. The results list at 290 is read with
     * SearchScreens.rows, named in full because this class's own rows takes the short name.
     */
    private fun rows(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.text_view_1).text.toString() }

    /** Signs in a seeker who follows "<keyword> jobs" in Chicago, with daily emails, for each keyword; gives the seeker and the saved-searches path. */
    private fun signInFollowing(email: String, name: String, vararg keywords: String): Pair<JobSeeker, String> {
        val seeker = signIn(server, email, name)
        val searches = "v1/job-seekers/${seeker.jobSeekerId}/saved-searches"
        for (keyword in keywords)
            // For "cashier" this posts a search named "cashier jobs" with keyword cashier in
            // Chicago, IL; the POST's reply is not read.
            call(server, "POST", searches, seeker.authToken, """{"SearchName":"$keyword jobs","Criteria":{"Keyword":"$keyword","Location":"Chicago, IL"},
                "Notifications":[{"NotificationType":"email","FrequencyInDays":1}]}""")
        return seeker to searches
    }

    @Test
    fun followedSearchesAreListedAndOneIsUnfollowedFromItsEditDialog() {
        // The searches are posted cashier first and then barista, the order the list is expected
        // to show at 271.
        val (seeker, searches) = signInFollowing("pat@example.com", "Pat", "cashier", "barista")

        // setup() takes the activity through create, start and resume before its views are read.
        val activity = Robolectric.buildActivity(SavedSearchListActivityImpl::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the followed searches") { list.childCount == 2 }
        assertEquals(listOf("cashier jobs", "barista jobs"), rows(list))

        // The edit icon opens the edit dialog; its Delete unfollows the search.
        list.getChildAt(0).findViewById<View>(R.id.image_button).performClick()
        waitFor("the edit dialog") { activity.supportFragmentManager.findFragmentByTag("editSearch")?.isResumed == true }
        val dialog = activity.supportFragmentManager.findFragmentByTag("editSearch") as SaveSearchDialogFragment
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()

        // The row goes from the list first; the server is then checked for the one search left,
        // barista.
        waitFor("the row to go") { list.childCount == 1 }
        assertEquals(listOf("barista jobs"), rows(list))
        waitFor("the server to drop the search") { call(server, "GET", searches, seeker.authToken, null).get("Total").asInt == 1 }
        assertEquals("barista jobs", call(server, "GET", searches, seeker.authToken, null).getAsJsonArray("List")[0].asJsonObject.get("SearchName").asString)
    }

    @Test
    fun aFollowedSearchIsRenamedFromTheSuggestionScreensShortList() {
        val (seeker, searches) = signInFollowing("lee@example.com", "Lee", "cashier")
        placePhoneInChicago()
        val results = openResults()
        waitFor("the postings near the phone") { SearchScreens.rows(results.findViewById<RecyclerView>(R.id.recyclerView)).size == 7 }

        // The suggestion screen lists the followed search; its edit icon opens the edit dialog, where it is renamed.
        results.findViewById<TextView>(R.id.search_bar_text).performClick()
        // SuggestionActivityImpl here is this package's class; the worker's class of the same name
        // is imported under an alias.
        val suggestions = open(SuggestionActivityImpl::class.java, started(results))
        // The card's first child holds one row per followed search; the cast lets its children be
        // counted.
        val followed = suggestions.findViewById<ListViewCard>(R.id.short_saved_search_card).getChildAt(0) as ViewGroup
        waitFor("the followed search") { followed.childCount == 1 }
        followed.getChildAt(0).findViewById<View>(R.id.image_button).performClick()
        waitFor("the edit dialog") { suggestions.supportFragmentManager.findFragmentByTag("editSearch")?.isResumed == true }
        val dialog = (suggestions.supportFragmentManager.findFragmentByTag("editSearch") as SaveSearchDialogFragment).dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.saved_search_name)!!.setText("Chicago cashier jobs")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor("the server to store the new name") {
            call(server, "GET", searches, seeker.authToken, null).getAsJsonArray("List")[0].asJsonObject.get("SearchName").asString == "Chicago cashier jobs"
        }
        // The row is read from the container captured before the edit, so the renamed text must
        // show in that same list.
        waitFor("the list to show it") { followed.getChildAt(0).findViewById<TextView>(R.id.text_view_1).text.toString() == "Chicago cashier jobs" }
    }

    @Test
    fun theWorkerSuggestionScreenSuggestsATypedKeywordAndEditsAFollowedSearchInItsOwnDialog() {
        val (seeker, searches) = signInFollowing("kim@example.com", "Kim", "barista")
        placePhoneInChicago()

        // The worker's suggestion screen, opened by its class, lists the followed search and suggests what the server has
        // for a typed keyword (the screen takes the fields' first, empty values after its 250 ms debounce: typing waits).
        val app = RuntimeEnvironment.getApplication()
        // Opened directly with an explicit intent built from the application, not from the results
        // screen.
        val suggestions = open(WorkerSuggestionActivityImpl::class.java, Intent(app, WorkerSuggestionActivityImpl::class.java))
        val followed = suggestions.findViewById<ListViewCard>(R.id.short_saved_search_card).getChildAt(0) as ViewGroup
        waitFor("the followed search") { followed.childCount == 1 }
        // One second is four times the 250 ms debounce, so the text set next arrives after the
        // first, empty values have gone through.
        Thread.sleep(1000)
        // "cash" is part of a keyword; the server's only suggestion expected for it is "Cashier".
        suggestions.findViewById<EditText>(R.id.edit_text_1).setText("cash")
        val offered = suggestions.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the suggestions of the keyword") { offered.childCount > 0 }
        // This uses the local rows, which reads text_view_1 of each suggestion.
        assertEquals(listOf("Cashier"), rows(offered))

        // The followed search's edit icon opens the edit dialog its injection names, which renames the search.
        followed.getChildAt(0).findViewById<View>(R.id.image_button).performClick()
        waitFor("the edit dialog") { suggestions.supportFragmentManager.findFragmentByTag("editSearch")?.isResumed == true }
        val fragment = suggestions.supportFragmentManager.findFragmentByTag("editSearch")
        // The worker screen must show the worker's dialog class. The next line casts it to the
        // base SaveSearchDialogFragment to reach its dialog.
        assertTrue(fragment is SaveSearchDialogFragmentImpl)
        val dialog = (fragment as SaveSearchDialogFragment).dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.saved_search_name)!!.setText("Chicago barista jobs")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Here only the server's copy of the name is checked.
        waitFor("the server to store the new name") {
            call(server, "GET", searches, seeker.authToken, null).getAsJsonArray("List")[0].asJsonObject.get("SearchName").asString == "Chicago barista jobs"
        }
    }
}
