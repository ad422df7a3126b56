/*
 * Drives the debug screen under Robolectric. With the debug flag set through DebugService, the
 * settings drawer's debug row starts DebugActivity. Its list of key/value rows must show the
 * version, and its Email action must wrap a mail intent carrying those values in a chooser. Its
 * Exit action must finish the screen and clear the flag. The flag is set before SettingsActivity
 * is built, since the test expects the row already visible right after setup. The tap helper finds
 * toolbar actions by their shown title rather than by id.
 */
package com.velvevel.jobseeker.app.debug

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.settings.SettingsActivity
import com.velvevel.jobseeker.services.debug.DebugService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {

    /** Taps the toolbar's action with this title. */
    private fun tap(screen: DebugActivity, title: String) {
        // Collects every view under the window whose text matches the title; single() fails the
        // test unless exactly one view carries it, so a renamed or duplicated action is caught
        // here.
        val views = ArrayList<View>()
        screen.window.decorView.findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT)
        views.single().performClick()
    }

    @Test
    fun theDebugScreenShowsTheVersionEmailsTheValuesAndTurnsDebugModeOff() {
        val app = RuntimeEnvironment.getApplication()
        // Debug mode is on (the map search's secret keyword): the drawer shows its row.
        DebugService.setDebugInfoEnabled(app, true)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val row = settings.findViewById<View>(R.id.drawer_action_debug)
        assertEquals(View.VISIBLE, row.visibility)
        row.performClick()
        // nextStartedActivity pops the intent the row click recorded; that same intent then builds
        // DebugActivity, so any extras it carries reach the screen.
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(DebugActivity::class.java.name, started.component!!.className)
        val debug = Robolectric.buildActivity(DebugActivity::class.java, started).setup().get()

        val list = debug.findViewById<ListView>(R.id.config_values_list)
        // Only rows the ListView has laid out are its children, so this map holds the visible rows
        // keyed by key_text. A key that is not on screen reads as null and fails the checks below.
        val values = (0 until list.childCount).associate {
            val view = list.getChildAt(it)
            view.findViewById<TextView>(R.id.key_text).text.toString() to view.findViewById<TextView>(R.id.value_text).text.toString()
        }
        assertEquals("6.5.9", values["Version Name"])
        assertEquals("659", values["Version Code"])

        tap(debug, "Email")
        val chooser = shadowOf(debug).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(app.getString(R.string.debug_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // EXTRA_TEXT holds each value as key:value on its own line, so the two version rows must
        // sit next to each other in this order.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Version Name:6.5.9\nVersion Code:659\n"))

        // Exit both finishes the screen and stores debug mode as off, which is read back through
        // the same DebugService.
        tap(debug, "Exit")
        assertTrue(debug.isFinishing)
        assertFalse(DebugService.isDebugInfoEnabled(app))
    }
}
