/*
 * Sends queued events to the server in one bulk POST, after stamping each event with the current
 * experiment test groups.
 */
package com.velvevel.events.network

import com.velvevel.experiments.Experiments
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable
import rx.schedulers.Schedulers

class EventService(retrofit: Retrofit, val experiments: Experiments): IEventService {
    private val mEventNetworkService = retrofit.create(IEventNetworkService::class.java)

    private interface IEventNetworkService {
        @POST("v1/events/bulk")
        fun sendBulkEvents(@Body events: EventTrackingBulkRequest): Observable<Void>
    }

    override fun sendEvents(eventRequest: EventTrackingBulkRequest): Observable<Void> {
        eventRequest.events.forEach {
            // Overwrites any testGroup already set; with groups a and b, every event gets "a;b".
            it.testGroup = experiments.testGroupValues.joinToString(";")
        }

        // The stamping above runs on this call, while the HTTP request runs on the io scheduler
        // once the returned Observable is subscribed.
        return mEventNetworkService.sendBulkEvents(eventRequest).subscribeOn(Schedulers.io())
    }
}
