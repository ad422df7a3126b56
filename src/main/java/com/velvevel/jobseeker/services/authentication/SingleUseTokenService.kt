/*
 * Requests a single use token by POSTing credentials and a destination route through Retrofit,
 * then reports the outcome on a shared PublishSubject instead of returning it. fetchRoute
 * subscribes to the call itself. Every completion path posts one Success or Error, and each
 * failure is also logged to the firebase service. Those paths are HTTP success, HTTP error, a
 * missing body, or a thrown error such as the timeout. A PublishSubject replays nothing, so
 * callers must subscribe to serviceResults before calling fetchRoute or they miss the result.
 */
package com.velvevel.jobseeker.services.authentication

import android.os.Bundle

import com.velvevel.Services
import com.velvevel.jobseeker.services.events.FirebaseEvents

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Posts auth credentials and a destination route to fetch a single use token.
 */
class SingleUseTokenService(retrofit: Retrofit) : ISingleUseTokenService {

    private val mpi : FindApi = retrofit.create(FindApi::class.java)
    /**
     * Shared by every fetch, so results from overlapping calls arrive on one stream with nothing
     * tying a result to its call.
     */
    private val serviceResults: PublishSubject<SingleUseTokenServiceResult> = PublishSubject.create()

    override fun serviceResults(): Observable<SingleUseTokenServiceResult> = serviceResults

    override fun fetchRoute(authCreds: String,
                            destinationRoute: String) {
        // Because Result is the wrapped type, HTTP errors and I/O failures arrive in the success
        // consumer. The error consumer sees the rest, for example a TimeoutException when nothing
        // comes back within 7000 ms.
        mpi.fetchRoute(FetchRoutePostModel(authCreds = authCreds, destinationRoute = destinationRoute))
            .subscribeOn(Schedulers.computation())
            .timeout(NETWORK_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .subscribe(
                    { result ->
                        val response = result.response()
                        when {
                            // Result.response() is null when the call ended in an error instead of
                            // an HTTP response.
                            response == null -> {
                                logError(description = "empty response")
                                serviceResults.onNext(SingleUseTokenServiceResult.Error())
                            }
                            response.isSuccessful -> {
                                if (response.body() != null) {
                                    response.body()?.let { serviceResults.onNext(SingleUseTokenServiceResult.Success(it)) }
                                } else {
                                    // response was successful but without content, treat it as failure
                                    logError(description = "empty response")
                                    serviceResults.onNext(SingleUseTokenServiceResult.Error())
                                }
                            }
                            else -> {
                                // For example, a 401 with message Unauthorized logs "401 :
                                // Unauthorized".
                                val errorText = "${response.code()} : ${response.message() ?: ""}"
                                logError(description = errorText)
                                serviceResults.onNext(SingleUseTokenServiceResult.Error())
                            }
                        }
                    },
                    {
                        logError(description = it.toString())
                        serviceResults.onNext(SingleUseTokenServiceResult.Error())
                    }
            )
    }

    private fun logError(description: String){
        val bundle = Bundle().apply {
            putString("Description", description)
        }

        Services.firebaseService.logEvent(FirebaseEvents.SUT_SERVICE_FAILURE, bundle)
    }

    data class FetchRoutePostModel(
            val authCreds: String,
            val destinationRoute: String)

    interface FindApi {
        @POST("v1/sut")
        fun fetchRoute(
                @Body postBody: SingleUseTokenService.FetchRoutePostModel
        ): Single<Result<String>>
    }
}
