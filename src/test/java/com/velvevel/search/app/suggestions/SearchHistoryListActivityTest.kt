/*
 * Puts searches in the history through Services.searchHistoryService and reaches the history list
 * from results, through the suggestion screen. Each step is opened with the intent the previous
 * screen started. Two rows are expected from three saves, since the padded repeat of the first
 * search is not listed again. Picking a row sends answers back down the chain, history to
 * suggestions and then suggestions to results. Each answer is delivered by hand through
 * Robolectric's shadow, and the run ends with the results list showing the picked search's one
 * posting.
 */
package com.velvevel.search.app.suggestions

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.search.SearchScreens.closeScreens
import com.velvevel.search.SearchScreens.open
import com.velvevel.search.SearchScreens.openResults
import com.velvevel.search.SearchScreens.placePhoneInChicago
import com.velvevel.search.SearchScreens.rows
import com.velvevel.search.SearchScreens.started
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchHistoryListActivityTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)

    @After
    fun stop() {
        closeScreens()
        server.stop()
    }

    /** Hands a finished screen's answer back to the screen that started it. */
    private fun answer(to: Activity, request: Intent, from: Activity) {
        waitFor("${from.javaClass.simpleName} to answer") { from.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(from).resultCode)
        shadowOf(to).receiveResult(request, shadowOf(from).resultCode, shadowOf(from).resultIntent)
    }

    @Test
    fun pastSearchesAreListedAndPickingOneRunsIt() {
        // Two searches made earlier, as the suggestion screen keeps them.
        placePhoneInChicago()
        // The three saves run before the results screen opens, so the history is in place when the
        // screens read it.
        Services.searchHistoryService.saveKeywordLocationSuggestedSearch("nurse", "Austin, TX")
        // The same search typed again with spaces around it is not listed twice.
        Services.searchHistoryService.saveKeywordLocationSuggestedSearch(" nurse ", "Austin, TX ")
        Services.searchHistoryService.saveKeywordLocationSuggestedSearch("cashier", "New York, NY")
        val results = openResults()
        val list = results.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the postings near the phone") { rows(list).size == 7 }

        // Search bar -> suggestion screen -> its recent-searches header opens the history list.
        results.findViewById<TextView>(R.id.search_bar_text).performClick()
        val toSuggestions = started(results)
        val suggestions = open(SuggestionActivityImpl::class.java, toSuggestions)
        suggestions.findViewById<View>(R.id.short_search_history_header).performClick()
        val toHistory = started(suggestions)
        // The header opens the history list by this intent action, not by naming a class.
        assertEquals("com.velvevel.jobseeker.SEARCH_HISTORY_LIST", toHistory.action)
        val history = open(SearchHistoryListActivity::class.java, toHistory)
        val past = history.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the past searches") { past.childCount == 2 }
        // Each row joins its two texts with " - ". The padded save appears trimmed as "nurse -
        // Austin, TX", and the rows keep the order the searches were saved in.
        val shown = (0 until 2).map { i -> listOf(R.id.text_view_1, R.id.text_view_2).joinToString(" - ") { past.getChildAt(i).findViewById<TextView>(it).text } }
        assertEquals(listOf("nurse - Austin, TX", "cashier - New York, NY"), shown)

        // Picking one runs it on the results screen.
        past.getChildAt(1).performClick()
        // The history answer is delivered first; only then is the suggestion screen awaited to
        // finish and answer the results screen.
        answer(suggestions, toHistory, history)
        answer(results, toSuggestions, suggestions)
        // The search picked from the history must replace the Chicago postings with its single New
        // York one.
        waitFor("the postings of the past search") { rows(list) == listOf("Cashier | Corner Grocer | New York") }
    }
}
