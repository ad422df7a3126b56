/*
 * Checks which letters colorMatchingText colours in a suggestion when the typed letter repeats.
 */
package com.velvevel.util.text

import android.app.Application
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExtensionsTest {

    @Test
    fun aSuggestionHighlightsTheTypedLetterWhereItComesTwiceInARow() {
        // "Assistant" has s at indexes 1, 2 and 4; only the adjacent pair at 1 and 2 is expected
        // to be coloured.
        val text = "Assistant".colorMatchingText("s", Color.BLUE)
        val coloured = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            .map { text.getSpanStart(it) until text.getSpanEnd(it) }.sortedBy { it.first }
        // Two one-letter spans, [1,2) and [2,3), not a single span over both letters.
        assertEquals(listOf(1 until 2, 2 until 3), coloured)
    }
}
