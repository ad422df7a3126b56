/*
 * Checks that startAuthenticationActivity on DebugActivity opens AuthenticationSelectionActivity
 * again when asked a second time, after the first sign-in screen returned RESULT_OK.
 */
package com.velvevel.jobseeker.app

import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity
import com.velvevel.jobseeker.app.debug.DebugActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityTest {

    @Test
    fun theSignInOpensAgainWhenTheSessionExpiresAfterTheFirstHasClosed() {
        val screen = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        screen.startAuthenticationActivity(false)
        // The user signs in and the sign-in screen closes; later the session expires.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, null)
        screen.startAuthenticationActivity(false)
        // The safe calls make a missing second start fail as a mismatch against null instead of
        // throwing.
        assertEquals(AuthenticationSelectionActivity::class.java.name, shadowOf(screen).nextStartedActivityForResult?.intent?.component?.className)
    }
}
