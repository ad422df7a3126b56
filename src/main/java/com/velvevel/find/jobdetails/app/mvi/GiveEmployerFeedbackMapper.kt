/*
 * Maps each unit emission to a fresh GiveEmployerFeedback event.
 */
package com.velvevel.find.jobdetails.app.mvi

import io.reactivex.functions.Function

object GiveEmployerFeedbackMapper : Function<Unit, JobDetailEvent.GiveEmployerFeedback> {
    override fun apply(unit: Unit) = JobDetailEvent.GiveEmployerFeedback()
}
