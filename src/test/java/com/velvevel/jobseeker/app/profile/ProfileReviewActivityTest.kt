package com.velvevel.jobseeker.app.profile

import android.content.Intent
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity
import com.velvevel.jobseeker.app.launch.IntentActivity
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileReviewActivityTest {
    private val kit = ProfileTestKit()

    @After
    fun stop() = kit.stop()

    /** The app's "po" command: the intent it hands on to open the profile. */
    private fun openProfileIntent(): Intent {
        val launch = kit.open(IntentActivity::class.java, Intent().putExtra("cmd", "po")).get()
        return shadowOf(launch).nextStartedActivity
    }

    @Test
    fun theProfileShowsTheModulesTheServerHoldsAndAGuestIsSentToSignIn() {
        // A guest is sent to sign in.
        val guest = kit.open(openProfileIntent())
        assertEquals(AuthenticationSelectionActivity::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)

        kit.signIn()
        kit.call("PUT", "~/profile-modules/basic-info", """{"FirstName":"Pat","LastName":"Quinn","Phone":"312-555-0100"}""")
        kit.call("POST", "~/profile-modules/employment", """{"JobTitle":"Cashier","EmployerName":"Bluebird Coffee","StartDate":"2019-03-01T00:00:00","CurrentlyEmployed":true}""")
        kit.call("POST", "~/profile-modules/education", """{"SchoolTypeId":"1","Graduated":true,"StartDate":"2012-09-01T00:00:00","EndDate":"2016-06-01T00:00:00"}""")

        val intent = openProfileIntent()
        assertEquals(ProfileReviewActivity::class.java.name, intent.component!!.className)
        val review = kit.open(intent)
        waitFor("the modules") { review.shownTexts().containsAll(listOf("Pat Quinn", "Cashier", "High School")) }
        val texts = review.shownTexts()
        assertTrue(texts.containsAll(listOf("312-555-0100", "Bluebird Coffee", "Work History", "Education")))
    }
}
