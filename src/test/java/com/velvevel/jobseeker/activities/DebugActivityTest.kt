/*
 * Checks the debug screen for a signed-in seeker: with debug info switched on, its list shows the
 * seeker's id and the flag, and its exit button finishes the screen and switches the flag off.
 * Rows are built by calling the adapter's getView directly, so every row is read whether or not
 * the ListView has laid it out.
 */
package com.velvevel.jobseeker.activities

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import backend.Server
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.services.debug.DebugService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {
    private val server = Server.start(8080)

    /**
     * Stops the server and signs out after each test so neither carries into the next.
     */
    @After
    fun stop() {
        server.stop()
        Screens.signOut()
    }

    @Test
    fun theOlderDebugScreenListsTheSignedInSeekerAndItsExitTurnsDebugModeOff() {
        val app = RuntimeEnvironment.getApplication()
        val seeker = Screens.signIn(server)
        // Enabled before the screen is built, so the list reads true.
        DebugService.setDebugInfoEnabled(app, true)
        val debug = Robolectric.buildActivity(DebugActivity::class.java, Intent(app, DebugActivity::class.java)).setup().get()

        assertEquals(app.getString(R.string.title_debug_info), debug.actionBarTitle)
        val list = debug.findViewById<ListView>(R.id.config_values_list)
        // associate keeps the last value if two rows share a key text.
        val values = (0 until list.adapter.count).associate {
            val row = list.adapter.getView(it, null, list)
            row.findViewById<TextView>(R.id.key_text).text.toString() to row.findViewById<TextView>(R.id.value_text).text.toString()
        }
        assertEquals(seeker.jobSeekerId, values["JobSeeker ID"])
        assertEquals("true", values["Debug Info Enabled"])

        debug.findViewById<TextView>(R.id.btn_exit_debug).performClick()
        assertTrue(debug.isFinishing)
        // The flag is read back through DebugService, so this checks the stored setting and not
        // only the screen.
        assertFalse(DebugService.isDebugInfoEnabled(app))
    }
}
