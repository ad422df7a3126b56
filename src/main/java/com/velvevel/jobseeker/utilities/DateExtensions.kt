/*
 * Date helpers that return a new Date shifted in the default time zone. The receiver is left
 * unchanged, and negative counts move backward.
 */
package com.velvevel.jobseeker.utilities

import java.util.Calendar
import java.util.Date

fun Date.addMinutes(numberOfMinutes: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(Calendar.MINUTE, numberOfMinutes)
    return calendar.time
}

fun Date.addDays(numberOfDays: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Adding to DAY_OF_WEEK moves by whole days across weeks and months, e.g. Friday plus 3 gives
    // Monday.
    calendar.add(Calendar.DAY_OF_WEEK, numberOfDays)
    return calendar.time
}

fun Date.addMonths(numberOfMonths: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Month ends are clamped, so January 31 plus one month gives the last day of February.
    calendar.add(Calendar.MONTH, numberOfMonths)
    return calendar.time
}
