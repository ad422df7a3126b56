/*
 * Checks that FeedbackActivity, opened while signed out, sends the user's feedback to the local
 * server on port 8080. The feedback carries its type, star rating, comment and email address. The
 * test fills the form, presses send, and reads the body that the server recorded at the feedback
 * path to compare each field.
 */
package com.velvevel.jobseeker.app.settings

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import backend.Server
import com.velvevel.jobseeker.R
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    /**
     * The server starts on the same port for each test and is stopped after it.
     */
    private val server = Server.start(8080)

    @After
    fun stop() = server.stop()

    @Test
    fun sentFeedbackReachesTheServer() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // Signed out, the screen asks for an email address.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.email_address_block).visibility)
        // The spinner's third entry, which the server must receive as "Suggestion".
        activity.findViewById<Spinner>(R.id.question_type).setSelection(2)
        activity.findViewById<EditText>(R.id.question_copy).setText("Please add night shifts to the filters.")
        // Clicking the fourth star gives a rating of 4.
        activity.findViewById<View>(R.id.star04).performClick()
        activity.findViewById<EditText>(R.id.email_address).setText("sam@example.com")
        activity.findViewById<View>(R.id.sendFeedbackButton).performClick()

        // A dialog is showing while the feedback is being sent.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The request completes after the click returns, so the test waits until the server has
        // recorded one.
        waitFor("the feedback to arrive") { server.recorded("v1/job-seekers/feedback").isNotEmpty() }
        val sent = server.recorded("v1/job-seekers/feedback")[0].asJsonObject
        assertEquals("Please add night shifts to the filters.", sent.get("Comments").asString)
        assertEquals("Suggestion", sent.get("FeedbackType").asString)
        assertEquals(4, sent.get("Rating").asInt)
        assertEquals("sam@example.com", sent.get("EmailAddress").asString)
    }
}
