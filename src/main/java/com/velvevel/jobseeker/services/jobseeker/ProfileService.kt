/*
 * Wraps ProfileModuleProvider calls for profile modules, profile sharing and public-profile
 * status, and turns each Retrofit callback into an ICallback success or failure. Each method reads
 * the current job seeker from Services.jobSeekerService for its auth token and id, then calls the
 * provider. The response goes through reportSuccess, or through reportError, which builds an
 * exception from the HTTP response and the first message parsed from the error body. The methods
 * differ when no seeker is present: getProfileModules reports an error, the two share methods send
 * nothing and never call back, and the public-profile methods send empty strings.
 */
package com.velvevel.jobseeker.services.jobseeker

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.velvevel.Services
import com.velvevel.jobseeker.exceptions.RestException
import com.velvevel.jobseeker.exceptions.UnknownException
import com.velvevel.jobseeker.models.jobseeker.AuthDetail
import com.velvevel.jobseeker.models.jobseeker.ProfileModuleCollectionModel
import com.velvevel.jobseeker.models.jobseeker.ProfileShareModel
import com.velvevel.jobseeker.models.jobseeker.ProfileShareRequestModel
import com.velvevel.jobseeker.providers.jobseeker.ProfileModuleProvider
import com.velvevel.jobseeker.providers.jobseeker.PublicProfileStatus
import com.velvevel.jobseeker.providers.jobseeker.PublicProfileUpdate
import com.velvevel.jobseeker.services.ExceptionFactory
import com.velvevel.jobseeker.services.ICallback
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class ProfileService {
    /**
     * Gson with UPPER_CAMEL_CASE naming, so JSON keys are matched against capitalized field names.
     * Only getErrorMessage uses it, to parse error bodies.
     */
    private val GSON = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create()

    private val profileModuleProvider = ProfileModuleProvider()

    fun getProfileModules(context: Context, callback: ICallback<ProfileModuleCollectionModel>) {
        // Unlike the other methods, which read the seeker property, this one looks the seeker up
        // through getCachedJobSeeker with the context.
        val seeker = Services.jobSeekerService.getCachedJobSeeker(context)
        if (seeker != null) {
            profileModuleProvider.getProfileModules(seeker.authToken, seeker.jobSeekerId, object : Callback<ProfileModuleCollectionModel> {
                override fun onFailure(call: Call<ProfileModuleCollectionModel>, t: Throwable) {
                    reportError(callback, ExceptionFactory.getException(t))
                }

                override fun onResponse(call: Call<ProfileModuleCollectionModel>, response: Response<ProfileModuleCollectionModel>) {
                    // isSuccessful means an HTTP 2xx status. A 2xx with no body still counts as
                    // success and passes a null payload.
                    if (response.isSuccessful) {
                        reportSuccess(callback, response.body())
                    } else {
                        reportError(callback, response, context)
                    }
                }
            })
        } else {
            // Reported synchronously on the caller's thread, before any network call is made.
            reportError(callback, UnknownException("seeker expected on disk, not on disk"))
        }
    }

    fun startProfileShare(context: Context, postingId: String, callback: ICallback<ProfileShareModel>) {
        val seeker = Services.jobSeekerService.seeker

        if (seeker != null) {
            // The request body repeats the seeker id that is also passed to the provider as a
            // separate argument.
            val request = ProfileShareRequestModel()
            request.jobseekerId = seeker.jobSeekerId
            request.postingId = postingId

            profileModuleProvider.postProfileShare(seeker.authToken, seeker.jobSeekerId, request, object : Callback<ProfileShareModel> {
                override fun onFailure(call: Call<ProfileShareModel>, t: Throwable) {
                    reportError(callback, ExceptionFactory.getException(t))
                }

                override fun onResponse(call: Call<ProfileShareModel>, response: Response<ProfileShareModel>) {
                    if (response.isSuccessful) {
                        reportSuccess(callback, response.body())
                    } else {
                        reportError(callback, response, context)
                    }
                }
            })
        }
    }

    fun getPublicProfileStatus(context: Context, callback: ICallback<PublicProfileStatus>) {
        val seeker = Services.jobSeekerService.seeker
        // With no seeker, an empty token and id are still sent, and whatever the server answers
        // reaches the callback like any other response.
        val authToken = seeker?.authToken ?: ""
        val jobseekerId = seeker?.jobSeekerId ?: ""

        profileModuleProvider.getPublicProfileStatus(authToken, jobseekerId, object : Callback<PublicProfileStatus> {
            override fun onFailure(call: Call<PublicProfileStatus>, t: Throwable) {
                reportError(callback, ExceptionFactory.getException(t))
            }

            override fun onResponse(call: Call<PublicProfileStatus>, response: Response<PublicProfileStatus>) {
                if (response.isSuccessful) {
                    reportSuccess(callback, response.body())
                } else {
                    reportError(callback, response, context)
                }
            }
        })
    }

    /**
     * Same flow as getPublicProfileStatus, but sends the update; the callback receives the status
     * returned by the server.
     */
    fun setPublicProfileStatus(context: Context, update: PublicProfileUpdate, callback: ICallback<PublicProfileStatus>) {
        val seeker = Services.jobSeekerService.seeker
        val authToken = seeker?.authToken ?: ""
        val jobseekerId = seeker?.jobSeekerId ?: ""

        profileModuleProvider.updatePublicProfile(authToken, jobseekerId, update, object : Callback<PublicProfileStatus> {
            override fun onFailure(call: Call<PublicProfileStatus>, t: Throwable) {
                reportError(callback, ExceptionFactory.getException(t))
            }

            override fun onResponse(call: Call<PublicProfileStatus>, response: Response<PublicProfileStatus>) {
                if (response.isSuccessful) {
                    reportSuccess(callback, response.body())
                } else {
                    reportError(callback, response, context)
                }
            }
        })
    }

    /**
     * Mirrors startProfileShare, but sends only the share id with no request body. With no seeker,
     * nothing is sent and no callback runs.
     */
    fun completeProfileShare(context: Context, profileShareId: String, callback: ICallback<ProfileShareModel>) {
        val seeker = Services.jobSeekerService.seeker

        if (seeker != null) {
            profileModuleProvider.putProfileShare(seeker.authToken, seeker.jobSeekerId, profileShareId, object : Callback<ProfileShareModel> {
                override fun onFailure(call: Call<ProfileShareModel>, t: Throwable) {
                    reportError(callback, ExceptionFactory.getException(t))
                }

                override fun onResponse(call: Call<ProfileShareModel>, response: Response<ProfileShareModel>) {
                    if (response.isSuccessful) {
                        reportSuccess(callback, response.body())
                    } else {
                        reportError(callback, response, context)
                    }
                }
            })
        }
    }

    /**
     * A null callback drops the result silently. Every provider response ends up in this method or
     * in reportSuccess.
     */
    private fun reportError(callback: ICallback<*>?, exception: RestException) {
        callback?.apply {
            failure(exception)
        }
    }

    private fun reportError(callback: ICallback<*>?, response: Response<*>, context: Context) {
        // If the error body cannot be parsed, the message is null and the exception is built from
        // the response alone.
        reportError(callback, ExceptionFactory.getException(response, getErrorMessage(response.errorBody())))
    }

    /**
     * The payload may be null (see the 2xx case above) and is forwarded as it is.
     */
    private fun <T> reportSuccess(callback: ICallback<T>?, payload: T?) {
        callback?.apply {
            success(payload)
        }
    }

    /**
     * Reads the error body as an AuthDetail and returns the name of its first message. For
     * example, two messages yield the first one's name, while a missing or empty list yields null.
     * string() consumes the body, so it can be read only once.
     */
    private fun getErrorMessage(errorBody: ResponseBody?): String? {
        return try {
            val detail: AuthDetail? = GSON.fromJson(errorBody!!.string(), AuthDetail::class.java)

            if (null == detail || null == detail.messages || detail.messages.size <= 0) {
                null
            } else {
                detail.messages[0].name
            }
        } catch (ignored: Exception) {
            // Any failure here is logged and mapped to null rather than thrown: a null body
            // (through !!), an I/O error while reading, or malformed JSON.
            Timber.e(ignored)
            null
        }
    }
}
