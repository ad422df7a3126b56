package com.velvevel.search.app.results.mvi.activity

import android.app.Activity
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
class SearchResultsActivityTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)

    @After
    fun stop() {
        closeScreens()
        server.stop()
    }

    @Test
    fun aKeywordAndPlaceTypedInTheSuggestionScreenShowMatchingPostingsAndAPostingOpensItsDetail() {
        placePhoneInChicago()
        val results = openResults()
        val list = results.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the postings near the phone") { rows(list).size == 7 }

        // The search bar opens the suggestion screen; the keyword and the place are typed there and searched.
        results.findViewById<TextView>(R.id.search_bar_text).performClick()
        val next = started(results)
        assertEquals(SuggestionActivityImpl::class.java.name, next.component!!.className)
        val suggestions = open(SuggestionActivityImpl::class.java, next)
        suggestions.findViewById<EditText>(R.id.edit_text_1).setText("barista")
        suggestions.findViewById<EditText>(R.id.edit_text_2).setText("Seattle, WA")
        suggestions.findViewById<EditText>(R.id.edit_text_2).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the suggestion screen to hand back its search") { suggestions.isFinishing }
        val answer = shadowOf(suggestions)
        assertEquals(Activity.RESULT_OK, answer.resultCode)
        shadowOf(results).receiveResult(next, answer.resultCode, answer.resultIntent)

        waitFor("the postings of the new search") { rows(list) == listOf("Barista | Bluebird Coffee | Seattle") }
        assertEquals("Barista | Bluebird Coffee | Seattle, Wa - 0.6 Mi", shown(list.getChildAt(0)))
        assertEquals("barista jobs near Seattle, WA", results.findViewById<TextView>(R.id.search_bar_text).text.toString())

        // A posting opens the job detail screen with that posting.
        list.getChildAt(0).performClick()
        val detail = started(results)
        assertEquals(JobDetailActivity::class.java.name, detail.component!!.className)
        val stubs = detail.getParcelableArrayListExtra<JobDetailStub>("key_jobStubs")!!
        assertEquals(listOf("1029" to "Barista"), stubs.map { it.id to it.title })
        assertEquals(0, detail.getIntExtra("key_position", -1))
    }
}
