/*
 * Maps a cancel tap to a CancelEmployerFeedback event. Before returning the event, it empties the
 * howText field and hides that field's keyboard, so each cancel also resets the feedback input.
 */
package com.velvevel.find.jobdetails.app.mvi

import android.view.View
import android.widget.EditText

import com.velvevel.hideKeyboard
import com.velvevel.jobseeker.R

import io.reactivex.functions.Function

class CancelEmployerFeedbackMapper(private val view: View) : Function<Unit, JobDetailEvent.CancelEmployerFeedback> {
    override fun apply(unit: Unit) : JobDetailEvent.CancelEmployerFeedback {
        view.findViewById<EditText>(R.id.howText).setText("")
        view.findViewById<EditText>(R.id.howText).hideKeyboard(view.context)
        return JobDetailEvent.CancelEmployerFeedback()
    }
}
