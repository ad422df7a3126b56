/*
 * Checks StringUtilities: distances shown in miles, rounded to one decimal and singular only for
 * exactly one, and the username and password rules applied to text read from EditText fields.
 */
package com.velvevel.jobseeker.utilities

import android.app.Application
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StringUtilitiesTest {

    /**
     * A real EditText on the test application lets the validators read the text as they would from
     * a form.
     */
    private fun field(text: String?) = EditText(RuntimeEnvironment.getApplication()).apply { setText(text) }

    @Test
    fun distancesReadInMilesAndSignUpFieldsFollowTheRules() {
        assertEquals("1 mile", StringUtilities.getDistanceFromDouble(1.0))
        // 2.46 rounds to 2.5 and takes the plural, and so does 0.0 below.
        assertEquals("2.5 miles", StringUtilities.getDistanceFromDouble(2.46))
        assertEquals("0 miles", StringUtilities.getDistanceFromDouble(0.0))

        assertTrue(StringUtilities.isValidUsername(field("seeker@example.com")))
        assertFalse(StringUtilities.isValidUsername(field("seeker@")))
        assertFalse(StringUtilities.isValidUsername(field("")))

        assertTrue(StringUtilities.isValidPassword(field("12345678")))
        // Eight digits pass and seven fail, so for these inputs the minimum length is eight.
        assertFalse(StringUtilities.isValidPassword(field("1234567")))
    }
}
