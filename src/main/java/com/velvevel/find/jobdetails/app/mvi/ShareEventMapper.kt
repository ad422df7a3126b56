/*
 * Maps each unit emission to a fresh Share event.
 */
package com.velvevel.find.jobdetails.app.mvi

import io.reactivex.functions.Function

object ShareEventMapper : Function<Unit, JobDetailEvent.Share> {
    override fun apply(unit: Unit) = JobDetailEvent.Share()
}
