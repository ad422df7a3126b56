/*
 * Runs a search typed into the suggestion screen and checks that the results list pages through
 * the local test server's postings. The results screen opens the suggestion screen, and that
 * screen's reply is handed back through Robolectric's shadow with the same intent that launched
 * it. The expected rows come from asking the server for the same location at start 0 and start 20.
 * So the test follows whatever postings the server holds instead of fixed titles. The screens are
 * closed before the server is stopped after each test.
 */
package com.velvevel.search.app.results.mvi.activity

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.velvevel.call
import com.velvevel.jobseeker.R
import com.velvevel.search.SearchScreens.closeScreens
import com.velvevel.search.SearchScreens.open
import com.velvevel.search.SearchScreens.openResults
import com.velvevel.search.SearchScreens.placePhoneInChicago
import com.velvevel.search.SearchScreens.rows
import com.velvevel.search.SearchScreens.shown
import com.velvevel.search.SearchScreens.started
import com.velvevel.search.app.suggestions.SuggestionActivityImpl
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchResultsPagingTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)

    @After
    fun stop() {
        closeScreens()
        server.stop()
    }

    @Test
    fun scrollingToTheEndOfTheListLoadsAndShowsTheNextPageOfPostings() {
        // A search for every posting in Indianapolis, typed in the suggestion screen: more than a page of 20.
        placePhoneInChicago()
        val results = openResults()
        results.findViewById<TextView>(R.id.search_bar_text).performClick()
        // started(results) gives the intent the search-bar click launched; receiveResult needs
        // that same intent to match the reply to the results screen's request.
        val next = started(results)
        val suggestions = open(SuggestionActivityImpl::class.java, next)
        suggestions.findViewById<EditText>(R.id.edit_text_2).setText("Indianapolis, IN")
        suggestions.findViewById<EditText>(R.id.edit_text_2).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search action on the field finishes the suggestion screen; its result code and
        // intent are read only once it is finishing.
        waitFor("the suggestion screen to hand back its search") { suggestions.isFinishing }
        shadowOf(results).receiveResult(next, shadowOf(suggestions).resultCode, shadowOf(suggestions).resultIntent)

        // The server's first and second page of 20 for that search.
        fun page(start: Int) = call(server, "GET", "v2/jobs?location=Indianapolis%2C%20IN&start=$start", null, null)
            .getAsJsonArray("List").map { it.asJsonObject }.map { "${it["JobTitle"].asString} | ${it["Company"].asString} | ${it["City"].asString}" }
        val list = results.findViewById<RecyclerView>(R.id.recyclerView)
        // The first page must equal page(0) exactly, in the same order.
        waitFor("the first page") { rows(list) == page(0) }
        assertEquals(20, rows(list).size)

        // The user scrolls to the end of the list: the second page comes from the server and is added below the first.
        while (list.canScrollVertically(1)) list.scrollBy(0, list.height)
        waitFor("the second page") { rows(list).size > 20 }
        // The two server pages joined in order must be exactly what the list holds, so the second
        // page sits below the first with nothing dropped or repeated.
        assertEquals(page(0) + page(20), rows(list))
        // 20 from the first page plus 21 in all means the second page holds exactly one posting.
        assertEquals(21, rows(list).size)
        // The block scrolls every time it is evaluated, because rows added below can extend the
        // list. It passes only at the bottom, when the last child's shown text begins with the
        // second page's last row.
        waitFor("the last posting at the end of the list") {
            list.scrollBy(0, list.height)
            !list.canScrollVertically(1) && shown(list.getChildAt(list.childCount - 1)).startsWith(page(20).last())
        }
    }
}
