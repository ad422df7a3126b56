package com.velvevel.jobseeker.app.launch

import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity
import com.velvevel.jobseeker.activities.SavedPostingsActivity
import com.velvevel.jobseeker.app.profile.ProfileReviewActivity
import com.velvevel.search.app.results.mvi.activity.SearchResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntentActivityTest {

    private fun open(vararg extras: Pair<String, String>) = openFromLauncher(*extras)

    @Test
    fun pushCommandsOpenTheirScreens() {
        assertEquals(SavedPostingsActivity::class.java.name, open("cmd" to "sj").component!!.className)
        assertEquals(ProfileReviewActivity::class.java.name, open("cmd" to "po").component!!.className)

        val detail = open("cmd" to "jd", "pid" to "1009")
        assertEquals(JobDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("1009", detail.getStringExtra(JobDetailActivity.KEY_POSTING_ID))

        assertEquals(SearchResultsActivity::class.java.name, open("cmd" to "no-such-command").component!!.className)
    }
}
