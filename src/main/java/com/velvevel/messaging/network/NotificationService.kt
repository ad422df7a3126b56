/*
 * Registers a device with the notification-registrations endpoint through a client that Retrofit
 * generates from Routes. sendDeviceInformation packs its arguments into a RegisterDeviceRequest
 * and returns a Completable; nothing is sent until a caller subscribes, and the subscription then
 * runs on the IO scheduler.
 */
package com.velvevel.messaging.network

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

class NotificationService constructor(retrofit: Retrofit) {

    interface Routes {
        @POST("v1/notification-registrations")
        fun postDeviceInformation(@Body request: RegisterDeviceRequest): Completable
    }

    /**
     * Retrofit builds the Routes implementation once per service instance, from the annotations on
     * the interface.
     */
    val service: Routes = retrofit.create(Routes::class.java)

    fun sendDeviceInformation(androidVersion: Int? = null,
                              applicationId: String,
                              applicationVersion: String? = null,
                              deviceId: String,
                              deviceToken: String,
                              memberId: String? = null): Completable {
        return RegisterDeviceRequest(androidVersion = androidVersion,
                                applicationId = applicationId,
                                applicationVersion = applicationVersion,
                                deviceId = deviceId,
                                deviceToken = deviceToken,
                                memberId = memberId).let { request ->
            service.postDeviceInformation(request).subscribeOn(Schedulers.io())
        }
    }
}
