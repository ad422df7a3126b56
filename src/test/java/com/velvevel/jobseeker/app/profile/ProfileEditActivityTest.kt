/*
 * Exercises the work history module end to end against the backend that ProfileTestKit runs. A
 * signed-in seeker adds an entry from ProfileReviewActivity through ProfileEditActivity. The test
 * checks both the review's shown texts and the server's employment list, then deletes the entry
 * through the same edit screen. editFromReview carries the for-result handshake: it takes the
 * intent the review started, pauses the review, drives the edit screen until it finishes, then
 * delivers its result code and intent back to the review before resuming it. Each editFromReview
 * consumes one pending started intent, so a click that starts the edit screen must come before
 * each call.
 */
package com.velvevel.jobseeker.app.profile

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.velvevel.jobseeker.R
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileEditActivityTest {
    private val kit = ProfileTestKit()

    @After
    fun stop() = kit.stop()

    /** Opens the edit screen the review started, lets [edit] act on it and hands its result back to the review. */
    private fun editFromReview(review: ActivityController<ProfileReviewActivity>, edit: (ProfileEditActivity) -> Unit) {
        // This removes the pending intent, so callers first wait with
        // peekNextStartedActivityForResult, which leaves it queued, and then call this once per
        // opened screen.
        val started = shadowOf(review.get()).nextStartedActivityForResult
        assertEquals(ProfileEditActivity::class.java.name, started.intent.component!!.className)
        // Pausing the review mirrors Android's lifecycle while another screen is on top;
        // receiveResult and resume below then deliver the result in the order the system would.
        review.pause()
        val screen = kit.open(ProfileEditActivity::class.java, started.intent).get()
        edit(screen)
        waitFor("the edit screen to close") { screen.isFinishing }
        val result = shadowOf(screen)
        shadowOf(review.get()).receiveResult(started.intent, result.resultCode, result.resultIntent)
        review.resume()
    }

    /**
     * Reads the stored entries straight from the server's employment module, independent of what
     * any screen shows.
     */
    private fun employment() = kit.call("GET", "~/profile-modules/employment").asJsonObject.getAsJsonArray("List")

    @Test
    fun aWorkHistoryEntryAddedOnTheEditScreenIsStoredAndShownAndItsDeleteButtonRemovesIt() {
        kit.signIn()
        val review = kit.open(ProfileReviewActivity::class.java)
        waitFor("the work history module") { review.get().shownTexts().contains("Work History") }
        review.get().findViewById<View>(R.id.add_work_history).performClick()
        waitFor("the edit screen to start") { shadowOf(review.get()).peekNextStartedActivityForResult() != null }

        editFromReview(review) { screen ->
            waitFor("the form") { screen.findViewById<View>(R.id.company_name) != null }
            screen.findViewById<EditText>(R.id.company_name).setText("Bluebird Coffee")
            screen.findViewById<EditText>(R.id.job_title).setText("Barista")
            screen.findViewById<EditText>(R.id.job_role).setText("Other Job Role")
            screen.findViewById<EditText>(R.id.responsibilities_text).setText("Made coffee")
            screen.findViewById<View>(R.id.industry).performClick()
            // The industry picker is a DialogFragment tagged "industry", and its dialog is only
            // cast after the fragment resumes. Item 0 picks the first industry and the positive
            // button confirms it.
            waitFor("the industry list") { screen.supportFragmentManager.findFragmentByTag("industry")?.isResumed == true }
            val industries = (screen.supportFragmentManager.findFragmentByTag("industry") as DialogFragment).dialog as AlertDialog
            industries.listView.performItemClick(null, 0, 0)
            industries.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            screen.findViewById<View>(R.id.start_date).performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2019, 2, 1) }
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            screen.findViewById<View>(R.id.currently_work_here).performClick()
            // Done is pressed only after the chosen industry has landed in its field, so the saved
            // form carries it.
            waitFor("the form to settle") { screen.findViewById<EditText>(R.id.industry).text.isNotEmpty() }
            shadowOf(screen).clickMenuItem(R.id.menu_done)
        }
        waitFor("the new entry on the profile") { review.get().shownTexts().contains("Bluebird Coffee") }
        assertTrue(review.get().shownTexts().contains("Barista"))
        val stored = employment()[0].asJsonObject
        assertEquals("Bluebird Coffee", stored.get("EmployerName").asString)
        assertEquals("Barista", stored.get("JobTitle").asString)
        // startsWith leaves room for a time part after the stored date.
        assertTrue(stored.get("StartDate").asString.startsWith("2019-03-01"))

        // The entry's edit screen has the delete button.
        review.get().findViewById<View>(R.id.edit_work_history).performClick()
        waitFor("the edit screen to start") { shadowOf(review.get()).peekNextStartedActivityForResult() != null }
        editFromReview(review) { screen ->
            waitFor("the form") { screen.findViewById<View>(R.id.delete) != null }
            screen.findViewById<View>(R.id.delete).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        waitFor("the entry to leave the profile") { !review.get().shownTexts().contains("Bluebird Coffee") }
        // A size of 0 shows the server holds no entries at all once the delete went through.
        assertEquals(0, employment().size())
    }
}
