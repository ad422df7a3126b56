/*
 * Pins Version's ordering: parts compare as numbers from left to right, a missing part counts as
 * zero, and a dash suffix is ignored. null, empty, doubled or edge dots and a leading letter are
 * rejected with IllegalArgumentException.
 */
package com.velvevel.find.app.startup

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionTest {
    @Test
    fun comparesPartByPartWithMissingPartsAsZero() {
        assertTrue(Version("6.5.9") < Version("6.6"))
        // 6.10 beats 6.9.9, so parts compare as numbers, not as text.
        assertTrue(Version("6.10") > Version("6.9.9"))
        assertEquals(Version("6.5"), Version("6.5.0"))
        assertEquals(EQUAL, Version("6.5.9-beta").compareTo(Version("6.5.9")))
    }

    @Test
    fun rejectsMalformedVersions() {
        for (bad in listOf(null, "", "6..5", ".6", "6.", "v6")) {
            try {
                Version(bad)
                throw AssertionError("accepted $bad")
            } catch (expected: IllegalArgumentException) {
            }
        }
    }
}
