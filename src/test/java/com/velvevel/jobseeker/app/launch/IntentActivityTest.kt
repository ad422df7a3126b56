package com.velvevel.jobseeker.app.launch

import android.content.Intent
import android.os.Looper
import com.velvevel.find.app.startup.StartupActivity
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity
import com.velvevel.jobseeker.activities.SavedPostingsActivity
import com.velvevel.jobseeker.app.profile.ProfileReviewActivity
import com.velvevel.search.app.results.mvi.activity.SearchResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IntentActivityTest {

    /** Opens the launcher screen as a push or link does (a "cmd" extra) and returns the screen the router starts. */
    private fun open(vararg extras: Pair<String, String>): Intent {
        val push = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        extras.forEach { (key, value) -> push.putExtra(key, value) }
        val startup = Robolectric.buildActivity(StartupActivity::class.java, push).setup().get()
        val end = System.currentTimeMillis() + 15000
        while (!startup.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        val router = shadowOf(startup).nextStartedActivity
        assertEquals(IntentActivity::class.java.name, router.component!!.className)
        val intentActivity = Robolectric.buildActivity(IntentActivity::class.java, router).create().get()
        return shadowOf(intentActivity).nextStartedActivity
    }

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
