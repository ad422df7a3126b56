package com.velvevel.jobseeker.services.authentication

import io.reactivex.Observable

/**
 * Results come only through serviceResults. fetchRoute returns nothing, so the stream must be
 * observed to learn the outcome.
 */
interface ISingleUseTokenService {

    /**
     * Event will be posted once service has completed fetch, fetchRoute must be called in order for this event to be
     * posted. serviceResults can be subscribed to in order to monitor for completion when app doesn't know
     * when the fetch will complete.
     */
    fun serviceResults(): Observable<SingleUseTokenServiceResult>

    /**
     * Fetch the given route using the given authCreds
     */
    fun fetchRoute(
            authCreds: String,
            destinationRoute: String
    )
}
