package com.velvevel.jobseeker

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    /** Starts the browser launcher with this link (none for null) and returns the page it opens in the browser. */
    private fun launch(link: String?): Intent {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java,
            Intent(Intent.ACTION_MAIN).setData(link?.let { Uri.parse(it) })).create().get()
        assertTrue(launcher.isFinishing)
        return shadowOf(launcher).nextStartedActivity
    }

    @Test
    fun theLauncherOpensTheSiteOnItsOwnHost() {
        // Started without a link, it opens the site the settings name (http://127.0.0.1:8080/), on its own host.
        val site = launch(null)
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals("http://pwa.jobboard.example/", site.dataString)
        assertEquals("http://pwa.jobboard.example/jobs/1010", launch("http://127.0.0.1:8080/jobs/1010").dataString)
    }
}
