/*
 * Sends a pixel by POSTing a PixelBody to v1/pixels/apply through a Retrofit interface built from
 * the shared Network adapter, running the request on the IO scheduler.
 */
package com.velvevel.jobseeker.services.pixels

import com.velvevel.Network
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Body
import retrofit2.http.POST

class PixelService {
    private val pixelApi = Network.adapter.create(PixelApi::class.java)

    fun createPixel(pixelBody: PixelBody): Completable = pixelApi.createPixel(pixelBody).subscribeOn(Schedulers.io())

    private interface PixelApi {
        @POST("v1/pixels/apply")
        fun createPixel(@Body pixelBody: PixelBody): Completable
    }
}
