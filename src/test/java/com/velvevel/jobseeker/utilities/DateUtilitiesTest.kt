/*
 * Checks DateUtilities.formatDisplayDate on dates written in its MPI_DATE_FORMAT and measured back
 * from the current time. It covers the same day, a count of days, and, for older dates, either the
 * calendar date or a fixed phrase chosen by the boolean flag.
 */
package com.velvevel.jobseeker.utilities

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateUtilitiesTest {

    /**
     * One extra minute is taken off so the gap is never a hair short of whole days: daysAgo(5)
     * lies 5 days and 60 seconds back.
     */
    private fun daysAgo(days: Int): String = SimpleDateFormat(DateUtilities.MPI_DATE_FORMAT, Locale.US)
            .format(Date(System.currentTimeMillis() - days * 24L * 60 * 60 * 1000 - 60_000))

    @Test
    fun postingDatesShowAsTodayDaysAgoOrTheDateOnceAMonthOld() {
        val context = RuntimeEnvironment.getApplication()

        assertEquals("Today", DateUtilities.formatDisplayDate(daysAgo(0), false, context))
        assertEquals("5 days ago", DateUtilities.formatDisplayDate(daysAgo(5), false, context))
        // At 29 days the text stays relative even with the flag true, while at 45 days the flag
        // chooses between the date and "A while ago".
        assertEquals("29 days ago", DateUtilities.formatDisplayDate(daysAgo(29), true, context))

        val old = daysAgo(45)
        // The expected text is the same instant reformatted as month/day/year, with the month
        // unpadded and the day in two digits.
        val shown = SimpleDateFormat("M/dd/yyyy", Locale.US).format(SimpleDateFormat(DateUtilities.MPI_DATE_FORMAT, Locale.US).parse(old)!!)
        assertEquals(shown, DateUtilities.formatDisplayDate(old, true, context))
        assertEquals("A while ago", DateUtilities.formatDisplayDate(old, false, context))
        // An unreadable date shows nothing rather than failing.
        assertEquals("", DateUtilities.formatDisplayDate("yesterday", false, context))
    }
}
