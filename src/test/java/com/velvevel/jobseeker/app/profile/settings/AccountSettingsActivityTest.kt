/*
 * Drives the account settings screen through Robolectric against the local test server that
 * ProfileTestKit starts, checking password changes end to end. The first test reaches the screen
 * the way a user would, from the profile review's settings menu. There it refuses a wrong current
 * password, accepts the right one, and proves the server now signs in with the new one. The second
 * test skips the screens and calls the job seeker service's resetPassword directly for a seeker
 * with a long email address. The kit is stopped after each test.
 */
package com.velvevel.jobseeker.app.profile.settings

import android.util.Base64
import android.widget.EditText
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.ProfileReviewActivity
import com.velvevel.jobseeker.app.profile.ProfileTestKit
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.register
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountSettingsActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own kit, with its own
     * server on port 8080 and its own seeker.
     */
    private val kit = ProfileTestKit()

    /**
     * Runs after every test, because the next test's kit starts its own server on the same port.
     */
    @After
    fun stop() = kit.stop()

    @Test
    fun thePasswordChangedFromTheProfileSettingsIsTheOneTheServerSignsInWithAndAWrongCurrentOneIsRefused() {
        // signIn leaves a registered seeker who has agreed to the terms, saved as the app's
        // signed-in seeker, so the screens below open without the terms prompt.
        kit.signIn()
        // The profile's settings menu opens the account settings.
        val review = kit.open(ProfileReviewActivity::class.java).get()
        // The menu click only records the intent the review screen would start; nothing is
        // launched until the test opens it.
        shadowOf(review).clickMenuItem(R.id.menu_settings)
        val intent = shadowOf(review).nextStartedActivity
        // kit.open builds the activity named by the intent's component, passing the intent along
        // as Android would.
        val settings = kit.open(intent)
        // The field is filled from the signed-in seeker, who was registered with this address in
        // signIn.
        assertEquals("pat@example.com", settings.findViewById<EditText>(R.id.email_address).text.toString())

        // A wrong current password is refused; the seeker stays signed in and on the screen.
        settings.findViewById<EditText>(R.id.old_password).setText("not-my-secret")
        // The new password is typed twice and matches, so a refusal can only come from the wrong
        // current password.
        settings.findViewById<EditText>(R.id.new_password).setText("longer-secret2")
        settings.findViewById<EditText>(R.id.confirm_new_password).setText("longer-secret2")
        settings.findViewById<android.view.View>(R.id.action_password).performClick()
        // The refusal arrives after the server answers, so the test waits for the toast instead of
        // asserting right after the click.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == settings.getString(R.string.unable_to_reset_password) }
        assertTrue(Services.jobSeekerService.isLoggedIn)
        assertFalse(settings.isFinishing)

        // secret1 is the password signIn's registration used; the second test shows that register
        // also takes a password as a fourth argument.
        settings.findViewById<EditText>(R.id.old_password).setText("secret1")
        settings.findViewById<EditText>(R.id.new_password).setText("longer-secret2")
        settings.findViewById<EditText>(R.id.confirm_new_password).setText("longer-secret2")
        settings.findViewById<android.view.View>(R.id.action_password).performClick()
        // On success the screen finishes itself, so isFinishing turning true shows that the server
        // accepted the change.
        waitFor("the change to be saved") { settings.isFinishing }
        assertEquals(settings.getString(R.string.your_password_was_successfully), ShadowToast.getTextOfLatestToast())

        // The server signs in with the new password, and the app keeps the token it handed out.
        val basic = "Basic " + Base64.encodeToString("pat@example.com:longer-secret2".toByteArray(), Base64.NO_WRAP)
        // The path has no "~/", so it is sent unchanged, and the Basic header replaces the kit's
        // default token. NO_WRAP keeps the header on one line.
        val profile = kit.call("GET", "v1/authentication", auth = basic).asJsonObject
        // The token the server hands out for the new password must equal the one the app holds
        // after the change.
        assertEquals(profile.get("AuthToken").asString, Services.jobSeekerService.seeker!!.authToken)
    }

    @Test
    fun aSeekerWithALongEmailAddressCanChangeThePassword() {
        val app = RuntimeEnvironment.getApplication()
        // "email:current password" is 58 bytes, more than one 76-character line of Base64.
        Services.jobSeekerService.saveSeekerToDisk(app, register(kit.server, "pat.with.a.rather.long.address@example.com", "Pat", "current-secret1"))
        // Stays null until the callback runs: true on success, false on failure, so the wait below
        // ends on either outcome.
        var changed: Boolean? = null
        // Called directly on the service, with no screen, using the seeker saved on the line
        // above.
        Services.jobSeekerService.resetPassword(app, "current-secret1", "longer-secret2", object : ICallback<Void> {
            override fun success(model: Void?) { changed = true }
            override fun failure(exception: Exception) { changed = false }
        })
        waitFor("the reply") { changed != null }
        // A failure reply sets false, so the test fails on this assertion rather than timing out.
        assertTrue(changed!!)
    }
}
