/*
 * Declares a service that fires namespaced events, with an overload for job-detail content, and
 * exposes its results as an Observable.
 */
package com.velvevel.jobseeker.services.signals

import io.reactivex.Observable

interface ISignalsService {
    fun serviceResults(): Observable<SignalsServiceResult>
    fun fireSignal(eventNameSpace: String, eventName: String, eventContent: EventContent)
    fun fireSignal(eventNameSpace: String, eventName: String, eventContent: JobDetailsViewedContent)
}
