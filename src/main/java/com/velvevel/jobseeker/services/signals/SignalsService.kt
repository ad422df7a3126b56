/*
 * Sends signal events as POST bodies to v1/signals through a Retrofit interface and reports
 * outcomes on a PublishSubject that callers observe via serviceResults(). Each fireSignal overload
 * wraps its arguments in the matching event class and passes the resulting Single to
 * fireEventOnObservable, which subscribes on the computation scheduler with a timeout. Successful
 * responses emit Success, while failures are logged through logSignalError and may emit Error.
 * Only observers subscribed before a request completes receive its result.
 */
package com.velvevel.jobseeker.services.signals

import android.os.Bundle

import com.velvevel.Services

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.POST

class SignalsService(retrofit: Retrofit) : ISignalsService {

    private val mpi: FindApi = retrofit.create(FindApi::class.java)
    /**
     * Shared by all requests, and results carry no event name, so observers cannot tell which
     * signal a result belongs to.
     */
    private val serviceResults = PublishSubject.create<SignalsServiceResult>()

    override fun serviceResults(): Observable<SignalsServiceResult> = serviceResults

    //region Events Data Classes
    data class SignalsEvent(
            val eventNameSpace: String,
            val eventName: String,
            val eventContent: EventContent
    )

    data class JobDetailsViewedEvent(
            val eventNamespace: String,
            val eventName: String,
            val eventContent: JobDetailsViewedContent
    )
    //endregion Events Data Classes

    interface FindApi {
        @POST("v1/signals")
        fun fireSignalsEvent(@Body signalsEvent: SignalsEvent): Single<Result<Void>>

        @POST("v1/signals")
        fun fireSignalsEvent(@Body jobDetailsViewedEvent: JobDetailsViewedEvent): Single<Result<Void>>
    }

    override fun fireSignal(eventNameSpace: String, eventName: String, eventContent: JobDetailsViewedContent) {
        val event = JobDetailsViewedEvent(eventNameSpace, eventName, eventContent)
        // Passing true makes a missing response emit Error as well as being logged.
        fireEventOnObservable(eventName, mpi.fireSignalsEvent(event), true)
    }

    override fun fireSignal(eventNameSpace: String, eventName: String, eventContent: EventContent) {
        val event = SignalsEvent(eventNameSpace, eventName, eventContent)
        // For generic events, a missing response is only logged and nothing is emitted.
        fireEventOnObservable(eventName, mpi.fireSignalsEvent(event), false)
    }

    // Only job details events report a missing response as an error result
    private fun fireEventOnObservable(eventName: String, request: Single<Result<Void>>, emitErrorWithoutResponse: Boolean) {
        request
                .subscribeOn(Schedulers.computation())
                .timeout(NETWORK_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .subscribe(
                        {
                            when (it.response()) {
                                // A Retrofit Result has no response when the call failed with a
                                // captured exception, which is logged as "Unknown".
                                null -> {
                                    logSignalError(eventName, "Unknown")
                                    if (emitErrorWithoutResponse)
                                        serviceResults.onNext(SignalsServiceResult.Error())
                                }
                                else -> {
                                    when {
                                        it.response()!!.isSuccessful -> {
                                            // The refcode is removed only after a successful
                                            // ApplyLead signal, and this happens before Success is
                                            // emitted.
                                            if (eventName == "ApplyLead")
                                                Signals.removeRefcode()

                                            serviceResults.onNext(SignalsServiceResult.Success())
                                        }
                                        else -> logSignalError(eventName, "${it.response()!!.code()} : ${it.response()!!.message() ?: ""}")
                                    }
                                }
                            }
                        },
                        {
                            logSignalError(eventName, it.toString())
                            serviceResults.onNext(SignalsServiceResult.Error())
                        }
                )
    }

    private fun logSignalError(signalEventName: String, errorType: String){
        val bundle = Bundle()
        bundle.putString("EventName", signalEventName)
        bundle.putString("ErrorType", errorType)
        Services.firebaseService.logEvent("SignalsServiceFailure", bundle)
    }
}
