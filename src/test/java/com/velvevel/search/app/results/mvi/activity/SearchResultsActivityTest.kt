/*
 * Drives the search results screen against a local test server with the phone placed in Chicago.
 * Each test opens the results screen as the launcher does and waits for the seven postings near
 * the phone. The search helper then opens the suggestion screen from the search bar, submits a
 * search there and passes its result back through the shadow by hand. The first test also opens a
 * posting's detail. stop closes every screen opened through SearchScreens before the server stops.
 */
package com.velvevel.search.app.results.mvi.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity
import com.velvevel.find.jobdetails.app.mvi.JobDetailStub
import com.velvevel.jobseeker.R
import com.velvevel.search.SearchScreens.closeScreens
import com.velvevel.search.SearchScreens.open
import com.velvevel.search.SearchScreens.openResults
import com.velvevel.search.SearchScreens.placePhoneInChicago
import com.velvevel.search.SearchScreens.rows
import com.velvevel.search.SearchScreens.started
import com.velvevel.search.app.suggestions.SuggestionActivityImpl
import com.velvevel.waitFor
import io.andref.rx.widgets.ListViewCard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchResultsActivityTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)

    @After
    fun stop() {
        // Screens close first, so no presenter is left taking the app-wide search streams while
        // the server shuts down.
        closeScreens()
        server.stop()
    }

    /** Opens the suggestion screen from the search bar, searches there for [keyword] in [place] and hands the search back. */
    private fun search(results: Activity, keyword: String, place: String) {
        results.findViewById<TextView>(R.id.search_bar_text).performClick()
        // started waits for the start and takes it off the shadow's queue, so a later call sees
        // only newer starts.
        val next = started(results)
        assertEquals(SuggestionActivityImpl::class.java.name, next.component!!.className)
        val suggestions = open(SuggestionActivityImpl::class.java, next)
        suggestions.findViewById<EditText>(R.id.edit_text_1).setText(keyword)
        suggestions.findViewById<EditText>(R.id.edit_text_2).setText(place)
        // The search editor action on the place field is what submits the typed keyword and place.
        suggestions.findViewById<EditText>(R.id.edit_text_2).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // isFinishing turns true once the suggestion screen has set its result and is closing.
        waitFor("the suggestion screen to hand back its search") { suggestions.isFinishing }
        val answer = shadowOf(suggestions)
        assertEquals(Activity.RESULT_OK, answer.resultCode)
        // The result reaches the results screen as if Android returned it for the request in next.
        shadowOf(results).receiveResult(next, answer.resultCode, answer.resultIntent)
    }

    @Test
    fun aKeywordAndPlaceTypedInTheSuggestionScreenShowMatchingPostingsAndAPostingOpensItsDetail() {
        placePhoneInChicago()
        val results = openResults()
        val list = results.findViewById<RecyclerView>(R.id.recyclerView)
        // Seven rows are the postings the server returns near the phone's Chicago location.
        waitFor("the postings near the phone") { rows(list).size == 7 }

        // The search bar opens the suggestion screen; the keyword and the place are typed there and searched.
        search(results, "customer service", "Indianapolis, IN")
        // rows reads the adapter, so the count changes once the new results replace the old ones.
        waitFor("the postings of the new search") { rows(list).size == 3 }
        assertEquals(listOf("Customer Service Representative | Brightside Bank | Indianapolis", "Front Desk Agent | Summit Hotels | Indianapolis",
            "Night Auditor | Summit Hotels | Indianapolis"), rows(list))
        assertEquals("customer service jobs near Indianapolis, IN", results.findViewById<TextView>(R.id.search_bar_text).text.toString())

        // A posting opens the job detail screen with that posting, the third of the list's three.
        list.scrollBy(0, list.height)
        waitFor("the third row on the screen") { list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val next = started(results)
        assertEquals(JobDetailActivity::class.java.name, next.component!!.className)
        // The intent carries stubs for all three postings plus the clicked index 2, and the -1
        // default would show that the extra is missing.
        val stubs = next.getParcelableArrayListExtra<JobDetailStub>("key_jobStubs")!!
        assertEquals(listOf("Customer Service Representative", "Front Desk Agent", "Night Auditor"), stubs.map { it.title })
        assertEquals(2, next.getIntExtra("key_position", -1))
        val detail = open(JobDetailActivity::class.java, next)
        waitFor("the posting") { detail.findViewById<TextView>(R.id.jobTitle).text.isNotEmpty() }
        assertEquals(listOf("Night Auditor", "Summit Hotels"), listOf(R.id.jobTitle, R.id.companyName).map { detail.findViewById<TextView>(it).text.toString() })

        // A keyword with no place searches near the phone again.
        search(results, "barista", "")
        // Both conditions are needed: an empty list would pass all(), and leftover Indianapolis
        // rows fail the startsWith check.
        waitFor("the postings of the keyword search") { rows(list).isNotEmpty() && rows(list).all { it.startsWith("Barista") } }
        assertEquals(listOf("Barista | Bluebird Coffee | Chicago"), rows(list))
    }

    @Test
    fun aCannedSuggestionSearchesItsKeywordNearThePhone() {
        placePhoneInChicago()
        val results = openResults()
        val list = results.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the postings near the phone") { rows(list).size == 7 }

        // The suggestion screen offers the search-bar keywords of the settings.
        results.findViewById<TextView>(R.id.search_bar_text).performClick()
        val next = started(results)
        val suggestions = open(SuggestionActivityImpl::class.java, next)
        val canned = suggestions.findViewById<ListViewCard>(R.id.canned_suggestions)
        // The wait lasts until the canned card is visible, and only then are its rows read.
        waitFor("the canned suggestions") { canned.visibility == View.VISIBLE }
        // The card's first child holds one TextView per keyword, read in order.
        val offered = (canned.getChildAt(0) as ViewGroup).let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) as TextView } }
        assertEquals(listOf("Cashier", "Barista", "Medical Assistant", "Housekeeper", "Front Desk Agent"),
            offered.map { it.text.toString() })

        // One is picked: its keyword is searched near the phone.
        offered[2].performClick()
        waitFor("the suggestion screen to hand back its search") { suggestions.isFinishing }
        // The result is handed back as in search, but here nothing was typed, since the pick
        // itself ends the screen.
        shadowOf(results).receiveResult(next, shadowOf(suggestions).resultCode, shadowOf(suggestions).resultIntent)
        // A picked keyword with no place searches near the phone, which here gives one Chicago
        // posting.
        waitFor("the postings of the suggestion") { rows(list) == listOf("Medical Assistant | Metro Health | Chicago") }
    }
}
