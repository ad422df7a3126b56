/*
 * Requests recommended jobs for the "applythankyou" placement for the job seeker cached on disk
 * and passes the result to an optional callback. The request carries the seeker id, an optional
 * posting id, the last known location when it is valid, and the device time-zone offset. It is
 * sent with the auth token through the recommended-job provider. A response that is not successful
 * becomes an exception that goes through the seeker service's 401 handler before failure is
 * reported; a transport failure is reported directly.
 */
package com.velvevel.jobseeker.services.jobseeker

import android.content.Context

import com.velvevel.Services
import com.velvevel.jobseeker.exceptions.UnknownException
import com.velvevel.jobseeker.models.jobs.JobCollectionModel
import com.velvevel.jobseeker.models.jobs.JobRecommendationCollectionGetRequest
import com.velvevel.jobseeker.providers.jobseeker.RecommendedJobProvider
import com.velvevel.jobseeker.services.ExceptionFactory
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.utilities.Location
import com.velvevel.location.LegacyLocationService

import java.util.Date
import java.util.TimeZone

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Service that provides related jobs.
 */
object AfterApplyJobService {

    fun fetchAfterApplyJobCollection(context: Context?, postingId: String?, callback: ICallback<JobCollectionModel>?) {

        // A null context throws here. A missing cached seeker skips the request and reports an
        // UnknownException instead.
        val cachedJobSeeker = Services.jobSeekerService.getCachedJobSeeker(context!!)
        if (cachedJobSeeker != null) {
            val getRequest = JobRecommendationCollectionGetRequest()
            getRequest.jobsPlacement = "applythankyou"
            getRequest.numRequested = 12

            getRequest.jobSeekerId = cachedJobSeeker.jobSeekerId
            // A null or empty posting id leaves postingId unset on the request.
            if (!postingId.isNullOrEmpty()) {
                getRequest.postingId = postingId
            }

            // Coordinates are set only when the converted location exists and is valid; otherwise
            // the request goes out without them.
            val location = Location.fromAndroidLocation(LegacyLocationService.getLastKnownLocation())
            if (location?.isValid == true) {
                getRequest.latitude = location.latitude
                getRequest.longitude = location.longitude
            }
            // getOffset at the current instant includes any daylight-saving shift, not just the
            // raw zone offset.
            getRequest.deviceTimeZoneOffsetInMillis = TimeZone.getDefault().getOffset(Date().time)

            val authToken = Services.jobSeekerService.getAuthToken()
            RecommendedJobProvider().fetchRecommendedJobs(authToken, getRequest, object : Callback<JobCollectionModel> {
                override fun onResponse(call: Call<JobCollectionModel>, response: Response<JobCollectionModel>) {
                    if (response.isSuccessful) {
                        callback?.success(response.body())
                    } else {
                        val ex = ExceptionFactory.getException(response, response.message())
                        Services.jobSeekerService.killJobSeekerWhen401(context, ex)
                        callback?.failure(ex)
                    }
                }

                override fun onFailure(call: Call<JobCollectionModel>, t: Throwable) {
                    callback?.failure(ExceptionFactory.getException(t))
                }
            })
        } else callback?.failure(UnknownException("seeker expected on disk, not on disk"))
    }
}
