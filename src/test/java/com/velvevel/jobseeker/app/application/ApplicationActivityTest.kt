package com.velvevel.jobseeker.app.application

import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import backend.Server
import com.velvevel.call
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.activities.Screens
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

    @Test
    fun theOlderFormForAPostingShowsItsFirstQuestions() {
        Screens.signIn(server)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ApplicationActivity::class.java,
            Intent(app, ApplicationActivity::class.java).putExtra(ApplicationActivity.POSTING_ID, "1001")).setup().get()

        // The screen hands its start request to the apply service, which asks the server for the posting's form.
        val started = shadowOf(app).nextStartedService
        assertEquals(ApplyService::class.java.name, started.component!!.className)
        Robolectric.buildIntentService(ApplyService::class.java, started).create().handleIntent()

        waitFor("the form's first page") { activity.findViewById<LinearLayout>(R.id.questionBlock) != null }
        val page = activity.findViewById<LinearLayout>(R.id.questionBlock)
        val company = call(server, "GET", "v1/jobs/1001", null, null).get("Company").asString
        assertEquals("Cashier at $company", activity.supportActionBar!!.title)
        assertEquals("How can $company reach you?", activity.findViewById<TextView>(R.id.txtDescription).text.toString())
        val questions = (0 until page.childCount).mapNotNull { (page.getChildAt(it) as? android.view.ViewGroup)?.getChildAt(0) as? EditText }
        assertEquals(listOf("First Name", "Last Name", "Phone Number"), questions.map { it.hint.toString() })
    }
}
