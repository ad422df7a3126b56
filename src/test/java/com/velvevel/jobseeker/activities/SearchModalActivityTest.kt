/*
 * Checks that the search modal, when its button is tapped, finishes with RESULT_OK and writes the
 * typed keyword and place into the stored search preferences with useMyLocation off. It then
 * checks that a new instance reads those preferences back into its fields. The first controller is
 * paused, stopped and destroyed before the second is built, so only one instance is alive at a
 * time.
 */
package com.velvevel.jobseeker.activities

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchModalActivityTest {
    @Test
    fun theKeywordAndPlaceTypedAreHandedBack() {
        val first = Robolectric.buildActivity(SearchModalActivity::class.java).setup()
        val modal = first.get()
        modal.findViewById<EditText>(R.id.search_modal_keyword).setText("Barista")
        modal.findViewById<EditText>(R.id.search_modal_location).setText("Denver, CO")
        modal.findViewById<View>(R.id.search_modal_button).performClick()

        // The modal closes with a search to run: the keyword and place are the search's now.
        assertTrue(modal.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(modal).resultCode)
        // The preferences are read through the context rather than from the activity's result, so
        // they outlive the modal.
        val search = SearchPreferencesService.getSearchPreferences(modal)
        assertEquals(listOf("Barista", "Denver, CO"), listOf(search.keyword, search.location))
        assertFalse(search.useMyLocation)
        first.pause().stop().destroy()

        // Opened again, it shows that search in its fields.
        val again = Robolectric.buildActivity(SearchModalActivity::class.java).setup()
        // The second instance has no extras, so these values can only come from the stored
        // preferences.
        assertEquals(listOf("Barista", "Denver, CO"), listOf(R.id.search_modal_keyword, R.id.search_modal_location)
            .map { again.get().findViewById<EditText>(it).text.toString() })
        again.pause().stop().destroy()
    }
}
