package com.velvevel.jobseeker.app.profile.widgets

import android.content.Context
import androidx.annotation.StringRes
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * The profile's date picker: opens at [date] (today when there is none) under the [titleRes] title, and hands the picked day
 * to [listener] together with the caller's [tag], which tells it which field the date is for.
 */
class DatePickerDialog(context: Context?, listener: DatePickerListener, date: Date?, @StringRes titleRes: Int, tag: String)
    : android.app.DatePickerDialog(context!!) {

    init {
        val calendar = Calendar.getInstance().apply { time = date ?: Date() }
        updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        setTitle(titleRes)
        setOnDateSetListener { _, year, month, day -> listener.notifyDateSelected(GregorianCalendar(year, month, day).time, tag) }
    }
}
