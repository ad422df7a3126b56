/*
 * Date helpers that parse and format date strings with US-locale SimpleDateFormat patterns and
 * turn time spans into display text. A posting date string flows through getAgeInDays into
 * formatDisplayDate, which picks "today", a day count, an exact date or a generic phrase. Birth
 * dates given as a Calendar, a Date or a string all end in the same year-difference calculation.
 * getTimeAgo buckets a millisecond difference into a DateType and count, and getRelativeDateString
 * turns that pair into a localized phrase, so the two are called in that order.
 */
package com.velvevel.jobseeker.utilities

import android.content.Context
import android.util.Log

import com.velvevel.jobseeker.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.abs

class DateUtilities {

    companion object {
        // The display format for when a date is shown to a jobseeker with a Month, Year
        const val MONTH_YEAR_DISPLAY_FORMAT = "MMMM yyyy"
        const val MONTH_DAY_YEAR_DISPLAY_FORMAT = "MMMM d, yyyy"

        /**
         * One SimpleDateFormat instance is shared by every caller; SimpleDateFormat is not
         * thread-safe, so it must not be used from several threads at once.
         */
        @JvmStatic
        val iso8601DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
        // The format for most dates received from the api
        const val MPI_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        // The format for ISO 8601 Date Times
        const val ISO_8601 = "yyyy-MM-dd'T'HH:mm:ssZ"

        private const val SECOND_MILLIS = 1000
        private const val MINUTE_MILLIS = 60 * SECOND_MILLIS
        private const val HOUR_MILLIS = 60 * MINUTE_MILLIS
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000, which still fits in an Int.
         */
        private const val DAY_MILLIS = 24 * HOUR_MILLIS

        /**
         * Returns the day count as text, or an empty string when the date cannot be parsed.
         */
        @JvmStatic
        fun getAgeInDaysString(stringDate: String): String {
            return try {
                getAgeInDays(stringDate).toString()
            } catch (e: Exception) {
                Log.d("DateUtilities.parseDate", e.message.toString())
                ""
            }
        }

        /**
         * Whole days between the given local time in MPI_DATE_FORMAT and now, in either direction.
         * Example: 36 hours in the past gives -129,600,000 ms; Long division by DAY_MILLIS
         * truncates to -1, and abs turns that into 1. A string that does not match the pattern
         * throws ParseException.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun getAgeInDays(stringDate: String): Int {
            val today = Date()
            val pubDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(stringDate)
            // convert the difference from milliseconds to days
            val difference = pubDate.time - today.time
            val days = (difference / DAY_MILLIS).toDouble()
            // sometimes days will be a negative value, so we'll just convert that number to be positive
            return abs(Math.floor(days).toInt())
        }

        /**
         * Under 30 days shows today or a day count; older dates show the exact date only when the
         * flag is true. A null flag at 30 days or more throws inside the try, so that case returns
         * an empty string like a parse failure does.
         */
        @JvmStatic
        fun formatDisplayDate(date: String, showExactDayCount: Boolean?, context: Context): String {
            return try {
                val daysAgo = getAgeInDays(date)
                if (daysAgo < 30) {
                    // show the number of days it has been posted
                    if (daysAgo == 0) {
                        context.getString(R.string.today)
                    } else {
                        String.format(context.getString(R.string.x_days_ago), daysAgo)
                    }
                } else {
                    if (showExactDayCount!!) {
                        // show the job's posting date in "month/day/year" format
                        val postedDate = SimpleDateFormat(MPI_DATE_FORMAT, Locale.US).parse(date)
                        // Output has no leading zero on the month and a two-digit day.
                        SimpleDateFormat("M/dd/yyyy", Locale.US).format(postedDate)
                    } else {
                        // otherwise show "A while ago"
                        context.getString(R.string.a_while_ago)
                    }
                }
            } catch (e: Exception) {
                Log.d("DateUtilities.parseDate", e.message.toString())
                ""
            }
        }

        /**
         * Formats a Date as month/day/year with no zero padding.
         */
        @JvmStatic
        fun parseDate(date: Date): String {

            return try {
                SimpleDateFormat("M/d/yyyy", Locale.US).format(date)
            } catch (e: Exception) {
                Log.d("JobSeeker", e.message.toString())
                ""
            }
        }

        /**
         * month is Calendar's zero-based month (0 is January); hour, minute and second keep the
         * current time of day.
         */
        @JvmStatic
        fun formatDate(year: Int, month: Int, day: Int, outFormat: String): String {

            val cal = Calendar.getInstance()
            cal.set(year, month, day)

            return formatDate(cal.time, outFormat)
        }

        /*
   * inFormat: must match the format of the string passed in
   * outFormat: the format the return string is desired to be in
   * */
        @JvmStatic
        fun formatDate(date: String, inFormat: String, outFormat: String): String {

            try {
                return formatDate(SimpleDateFormat(inFormat, Locale.US).parse(date), outFormat)
            } catch (e: ParseException) {
                return date
            }

        }

        @JvmStatic
        fun formatDate(date: Date, outFormat: String): String {
            return SimpleDateFormat(outFormat, Locale.US).format(date)
        }

        /**
         * Null means the string did not match inFormat.
         */
        fun toCalendar(date: String, inFormat: String): Calendar? {
            val parsedDate: Date
            try {
                parsedDate = SimpleDateFormat(inFormat, Locale.US).parse(date)
                val cal = Calendar.getInstance()
                cal.time = parsedDate
                return cal
            } catch (e: ParseException) {
                return null
            }

        }

        /**
         * Age in whole years: the year difference, less one if this year's birthday has not come
         * yet. Example: born 30 years back in month 5 on day 20, and today is month 5 day 10, so
         * 30 becomes 29.
         */
        @JvmStatic
        fun getAge(calendar: Calendar): Int {
            var age = 0
            try {
                val today = Calendar.getInstance()
                age = today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)
                if (today.get(Calendar.MONTH) < calendar.get(Calendar.MONTH) || today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH)) {
                    age--
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return age
        }

        /**
         * The Date is wrapped in a Calendar so both overloads share one calculation.
         */
        @JvmStatic
        fun getAge(date: Date?): Int {
            val dateOfBirth = Calendar.getInstance()
            dateOfBirth.time = date
            return getAge(dateOfBirth)
        }

        /**
         * Any failure, including a string that does not match inputFormat, yields 0.
         */
        @JvmStatic
        fun getAge(dateOfBirth: String, inputFormat: String): Int {
            return try {
                getAge(getDateFromString(dateOfBirth, inputFormat))
            } catch (e: Exception) {
                0
            }
        }

        @JvmStatic
        fun getDate(year: Int, month: Int, day: Int): Date {
            val cal = Calendar.getInstance()
            cal.set(year, month, day)
            return cal.time
        }

        @JvmStatic
        fun getDateFromString(date: String, inputFormat: String): Date? {
            try {
                return SimpleDateFormat(inputFormat, Locale.US).parse(date)
            } catch (e: ParseException) {
                return null
            }
        }

        /**
         * Returns the time between now and a supplied UTC time in seconds, minutes, hours or days
         * */
        @JvmStatic
        fun getTimeAgo(time: Long): Pair<DateType, Long> {
            val now = System.currentTimeMillis()

            val diff = now - time
            var result: Pair<DateType, Long>
            if (diff < MINUTE_MILLIS) {
                //just now
                result = Pair(DateType.SECONDS, diff)
            } else if (diff < HOUR_MILLIS) {
                //minutes ago
                result = Pair(DateType.MINUTES, diff / MINUTE_MILLIS)
            } else if (diff < DAY_MILLIS) {
                // hours ago
                result = Pair(DateType.HOURS, diff / HOUR_MILLIS)
            } else {
                // days ago
                result = Pair(DateType.DAYS, diff / DAY_MILLIS)
            }
            return result
        }

        /**
         * Gets a readable string to show the relative date between now and now-dateDiffPair
         * */
        @JvmStatic
        fun getRelativeDateString(dateDiffPair: Pair<DateType, Long>, context: Context): String {

            var date: String = ""
            when (dateDiffPair.first) {
                DateType.SECONDS -> {
                    date = context.getString(R.string.just_now)
                }
                DateType.MINUTES -> {
                    date = if (dateDiffPair.second < 2) {
                        context.getString(R.string.minute_ago)
                    } else {
                        context.getString(R.string.minutes_ago, dateDiffPair.second)
                    }
                }
                DateType.HOURS -> {
                    date = if (dateDiffPair.second < 2) {
                        context.getString(R.string.hour_ago)
                    } else {
                        context.getString(R.string.hours_ago, dateDiffPair.second)
                    }
                }
                DateType.DAYS -> {
                    date = if (dateDiffPair.second < 2) {
                        context.getString(R.string.yesterday)
                    } else if (dateDiffPair.second < 30) {
                        context.getString(R.string.days_ago, dateDiffPair.second, "")
                    } else {
                        context.getString(R.string.days_ago, 30, "+")
                    }
                }
            }
            return date
        }

        /**
         * Unit of the count returned by getTimeAgo.
         */
        enum class DateType {
            SECONDS,
            MINUTES,
            HOURS,
            DAYS
        }
    }
}
