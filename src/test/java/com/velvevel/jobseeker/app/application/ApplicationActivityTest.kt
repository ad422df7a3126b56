/*
 * Checks the older application form for posting 1001. The screen hands its start request to
 * ApplyService, which fetches the form from the server, and the activity then renders the first
 * page of contact fields into questionBlock. openForm runs the IntentService by hand and waits for
 * that page. The tests check that the title and description are built from the server's company
 * name, check the field hints in order, and check that filling the fields and continuing shows a
 * Yes/No work-authorization page.
 */
package com.velvevel.jobseeker.app.application

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import backend.Server
import com.velvevel.call
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.activities.Screens
import com.velvevel.jobseeker.app.application.groups.MultipleChoiceFragment
import com.velvevel.jobseeker.services.apply.ApplyService
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApplicationActivityTest {
    private val server = Server.start(8080)

    @After
    fun stop() {
        server.stop()
        Screens.signOut()
    }

    /** Opens the older form for posting 1001 as a signed-in seeker, once its first page shows. */
    private fun openForm(): ApplicationActivity {
        // The form is opened as a signed-in seeker, so the sign-in comes before the screen is
        // built.
        Screens.signIn(server)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ApplicationActivity::class.java,
            Intent(app, ApplicationActivity::class.java).putExtra(ApplicationActivity.POSTING_ID, "1001")).setup().get()

        // The screen hands its start request to the apply service, which asks the server for the posting's form.
        val started = shadowOf(app).nextStartedService
        // The screen doesn't fetch the form itself; it starts ApplyService with the posting id.
        assertEquals(ApplyService::class.java.name, started.component!!.className)
        // handleIntent passes the recorded intent to the IntentService's handler on the test
        // thread.
        Robolectric.buildIntentService(ApplyService::class.java, started).create().handleIntent()

        // questionBlock is null until the first page has been inflated.
        waitFor("the form's first page") { activity.findViewById<LinearLayout>(R.id.questionBlock) != null }
        return activity
    }

    /** The text fields of the form's first page, in order. */
    private fun contactFields(activity: ApplicationActivity): List<EditText> {
        val page = activity.findViewById<LinearLayout>(R.id.questionBlock)
        // Each row is a ViewGroup whose first child is its EditText. mapNotNull drops any child
        // that doesn't fit that shape, so the order of the fields is kept.
        return (0 until page.childCount).mapNotNull { (page.getChildAt(it) as? android.view.ViewGroup)?.getChildAt(0) as? EditText }
    }

    @Test
    fun theOlderFormForAPostingShowsItsFirstQuestions() {
        val activity = openForm()
        // The company name is read from the server, so both strings are built from it rather than
        // hard-coded.
        val company = call(server, "GET", "v1/jobs/1001", null, null).get("Company").asString
        assertEquals("Cashier at $company", activity.supportActionBar!!.title)
        assertEquals("How can $company reach you?", activity.findViewById<TextView>(R.id.txtDescription).text.toString())
        // The hints show the page's three contact fields in layout order.
        assertEquals(listOf("First Name", "Last Name", "Phone Number"), contactFields(activity).map { it.hint.toString() })
    }

    @Test
    fun theOlderFormsSecondPageAsksItsQuestion() {
        val activity = openForm()
        // zip pairs the fields in order with first name, last name and phone.
        contactFields(activity).zip(listOf("Pat", "Lee", "(312) 555-0100")).forEach { (field, text) -> field.setText(text) }
        activity.findViewById<View>(R.id.action_continue_block).performClick()

        // The work-authorization page asks the question its group is headed with, answered Yes or No.
        val page = { activity.supportFragmentManager.fragments.filterIsInstance<MultipleChoiceFragment>().firstOrNull()?.view }
        // The lambda is evaluated again on each poll, because the fragment is added only after the
        // continue request completes, and its radio block becomes visible after that.
        waitFor("the form's second page") { page() != null && activity.findViewById<View>(R.id.action_radio_block).visibility == View.VISIBLE }
        assertEquals("Are you authorized to work in the United States?", page()!!.findViewById<TextView>(R.id.txtDescription).text.toString())
        // The two answers are read from the copy views of the action buttons.
        assertEquals(listOf("Yes", "No"), listOf(R.id.action_0_copy, R.id.action_1_copy).map { activity.findViewById<TextView>(it).text.toString() })
    }
}
