/*
 * Keeps the signed-in job seeker in a field backed by the "pref_jobseeker" shared-preferences
 * entry, and runs the seeker's account calls through Retrofit providers and RxJava streams. Most
 * methods start with getCachedJobSeeker, which loads the seeker from disk when the field is empty
 * and signs out when a stored seeker lacks an id or token. saveSeekerToDisk sets the field, writes
 * it to disk and announces it to NavigationDrawerCoordinator. signOut clears the field, the disk
 * entry, the member id, the daily jobs, the Facebook login and the saved posting ids, then
 * announces a null seeker. Errors become RestExceptions through ExceptionFactory and go to the
 * ICallback, and an UnauthorizedException built from an unsuccessful response also signs the
 * seeker out.
 */
package com.velvevel.jobseeker.services.jobseeker

import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import android.util.Base64
import android.util.Log
import com.facebook.login.LoginManager
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.velvevel.Network
import com.velvevel.Services
import com.velvevel.jobseeker.exceptions.RestException
import com.velvevel.jobseeker.exceptions.UnauthorizedException
import com.velvevel.jobseeker.exceptions.UnknownException
import com.velvevel.jobseeker.models.appstatus.AppStatusDetailPutRequestModel
import com.velvevel.jobseeker.models.appstatus.ApplicationStatusCollection
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.jobseeker.models.jobseeker.AuthDetail
import com.velvevel.jobseeker.models.jobseeker.AuthTokenModel
import com.velvevel.jobseeker.models.jobseeker.FeedbackModel
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel
import com.velvevel.jobseeker.models.jobseeker.PasswordResetModel
import com.velvevel.jobseeker.providers.jobseeker.AppStatusProvider
import com.velvevel.jobseeker.providers.jobseeker.FeedbackProvider
import com.velvevel.jobseeker.providers.jobseeker.JobSeekerProvider
import com.velvevel.jobseeker.services.ExceptionFactory
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.signals.Signals
import com.velvevel.jobseeker.utilities.Device
import com.velvevel.jobseeker.utilities.PreferenceUtility
import com.velvevel.worker.decorator.ChangedJobSeeker
import com.velvevel.worker.decorator.NavigationDrawerCoordinator
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.io.IOException

class JobSeekerService {
    /**
     * The in-memory seeker. Within this class it is set only by fetchSeekerFromDisk and
     * saveSeekerToDisk, and cleared only by signOut.
     */
    var seeker: JobSeeker? = null

    /**
     * Reads only the field, never the disk, so it stays false for a seeker stored on disk until
     * getCachedJobSeeker or a save has loaded it.
     */
    val isLoggedIn: Boolean
        get() {
            return if (seeker == null || seeker?.jobSeekerId == null || seeker?.authToken == null) {
                false
            } else true
        }

    /**
     * Asks the server whether the cached token still works. Any unsuccessful response signs out,
     * while a network failure leaves the seeker signed in. With no cached seeker nothing is sent.
     */
    fun verifyAuthenticationOrLogout(context: Context) {
        val jobSeeker = getCachedJobSeeker(context)
        if (jobSeeker != null) {
            val provider = JobSeekerProvider()
            // getCachedJobSeeker only returns a seeker whose id and token were non-null, which is
            // what the !! relies on.
            provider.authorizeJobSeeker(jobSeeker.authToken, jobSeeker.jobSeekerId!!, object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (!response.isSuccessful) {
                        signOut(context)
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    // failures are ignored
                }
            })
        }
    }

    /**
     * A successful response with a body is saved, which announces it, and its member id goes to
     * Signals before the callback runs. A successful response with an empty body still calls
     * success, with null. Unlike reportError, an unauthorized response here doesn't sign out.
     */
    fun fetchJobSeeker(context: Context, authToken: String, jobSeekerId: String, callback: ICallback<JobSeeker>?) {
        val provider = JobSeekerProvider()
        provider.fetchJobSeeker(authToken, jobSeekerId, object : Callback<JobSeeker> {
            override fun onResponse(call: Call<JobSeeker>, response: Response<JobSeeker>) {
                if (response.isSuccessful) {
                    val result = response.body()
                    if (result != null) {
                        saveSeekerToDisk(context, result)
                        Signals.setMemberId(result.memberId)
                    }
                    if (callback != null) callback.success(result)
                } else {
                    if (callback != null) callback.failure(ExceptionFactory.getException(response, response.message()))
                }
            }

            override fun onFailure(call: Call<JobSeeker>, t: Throwable) {
                if (callback != null) callback.failure(ExceptionFactory.getException(t))
            }
        })


    }

    /**
     * The order of checks gives three outcomes: null when neither memory nor disk holds a seeker,
     * the seeker when it has both an id and a token, and otherwise a sign-out followed by null.
     */
    fun getCachedJobSeeker(context: Context): JobSeeker? {
        if (seeker == null) fetchSeekerFromDisk(context)
        if (seeker == null) return null
        if (seeker?.jobSeekerId != null && seeker?.authToken != null) {
            return seeker
        }
        // A stored seeker missing its id or token is cleared from memory and disk, so later calls
        // won't load it again.
        signOut(context)
        return null
    }

    /**
     * The cached seeker as the older profile screens read it; both models take the server's field
     * names, but for the phone (the seeker's PhoneNumber is the model's Phone). Null when no one is
     * signed in.
     */
    fun getJobSeeker(context: Context): JobSeekerDetailModel? =
            getCachedJobSeeker(context)?.let { Network.GSON.fromJson(Network.GSON.toJson(it), JobSeekerDetailModel::class.java).apply { phone = it.phoneNumber } }

    /**
     * Whether a job seeker is signed in: true each time one is saved, false after sign-out, the
     * latest value replayed to each new subscriber.
     */
    fun jobSeekerAvailable(): Observable<Boolean> =
            NavigationDrawerCoordinator.changedJobSeekerStream().map { it.seeker != null }

    /**
     * Unlike getCachedJobSeeker, this never loads from disk, so it returns null until something
     * has filled the field.
     */
    fun getAuthToken(): String? {
        return if (seeker != null) seeker!!.authToken else null
    }

    /**
     * The signed-in job seeker's id, as the older debug screen shows it; null when no one is signed in.
     */
    fun getJobSeekerId(context: Context): String? = getCachedJobSeeker(context)?.jobSeekerId

    /**
     * Whether the job is among the saved posting ids the app last heard of.
     */
    fun isSavedJob(context: Context, job: JobDetailModel): Boolean =
            Services.savedPostingCoordinator.savedPostingIds.contains(job.id)

    /**
     * Saves the posting for the signed-in seeker in the background; the saved posting ids learn of
     * it once the server has it. With no one signed in it throws UnauthorizedException, for the
     * caller to ask for a sign-in.
     */
    fun addSavedJob(context: Context, postingId: String) {
        // The throw happens on the caller's thread, before any background work starts.
        val jobSeeker = getCachedJobSeeker(context) ?: throw UnauthorizedException()
        // The id joins the coordinator's list only after the server confirms the save. A failure
        // is only logged, so the list stays as it was.
        Services.savedPostingService.savePosting(jobSeeker.authToken!!, jobSeeker.jobSeekerId!!, postingId)
                .subscribeOn(Schedulers.io())
                .subscribe({ Services.savedPostingCoordinator.addPostingId(postingId) }, { Timber.w(it) })
    }

    /**
     * Removes the posting from the signed-in seeker's saved postings, as addSavedJob saves one.
     */
    fun deleteSavedJob(context: Context, postingId: String) {
        val jobSeeker = getCachedJobSeeker(context) ?: throw UnauthorizedException()
        // As in addSavedJob, the id leaves the list only on success, and failures are only logged.
        Services.savedPostingService.deletePosting(jobSeeker.authToken!!, jobSeeker.jobSeekerId!!, postingId)
                .subscribeOn(Schedulers.io())
                .subscribe({ Services.savedPostingCoordinator.deletePostingId(postingId) }, { Timber.w(it) })
    }

    /**
     * The null seeker is announced last, so observers of jobSeekerAvailable see false only after
     * memory, disk and the saved posting ids have been cleared.
     */
    fun signOut(context: Context) {
        seeker = null
        Signals.setMemberId("")
        removeSeekerFromDisk(context)
        DailyJobService.deleteDailyJobCollection()
        signOutOfFacebook()
        Services.savedPostingCoordinator.clearPostingIdList()
        NavigationDrawerCoordinator.changeJobSeeker(ChangedJobSeeker(null))
    }

    /**
     * Only an UnauthorizedException signs out. Any other RestException leaves the seeker in place.
     */
    fun killJobSeekerWhen401(context: Context, exception: RestException) {
        if (exception is UnauthorizedException) {
            signOut(context)
        }
    }

    fun signOutOfFacebook() = run { LoginManager.getInstance().logOut() }

    /**
     * Refreshes the seeker with no callback, so errors are dropped and a success only shows up as
     * a save and an announcement.
     */
    fun reloadJobSeeker(context: Context) {
        val cached = getCachedJobSeeker(context)
        if (cached != null) {
            fetchJobSeeker(context, cached.authToken!!, cached.jobSeekerId!!, null)
        }
    }

    /**
     * A missing entry leaves the field as it was. A found seeker's member id goes to Signals
     * before the field is set.
     */
    private fun fetchSeekerFromDisk(context: Context) {
        val selected = PreferenceUtility.getFromSharedPreferences(context, "pref_jobseeker", JobSeeker::class.java)
        if (selected != null) {
            Signals.setMemberId(selected.memberId)
            seeker = selected
        }
    }

    /**
     * The field is set before the write and the announcement, so observers reacting to the change
     * read the new seeker through getCachedJobSeeker.
     */
    fun saveSeekerToDisk(context: Context, jobSeeker: JobSeeker) {
        seeker = jobSeeker
        PreferenceUtility.setToSharedPreferences(context, "pref_jobseeker", jobSeeker)
        NavigationDrawerCoordinator.changeJobSeeker(ChangedJobSeeker(jobSeeker))
    }

    /**
     * apply() writes in the background. signOut has already cleared the field, so nothing reloads
     * the old seeker from memory in the meantime.
     */
    private fun removeSeekerFromDisk(context: Context) {
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        settings.edit().remove("pref_jobseeker").apply()
    }

    /**
     * The seeker is saved before the try block, so it stays signed in even if the daily job fetch
     * or the Firebase calls throw. Those exceptions are only logged.
     */
    fun postSignInInitialization(context: Context, jobSeeker: JobSeeker) {
        saveSeekerToDisk(context, jobSeeker)
        try {
            DailyJobService.fetchDailyJobCollection(context, 6, false, null)

            val instance = FirebaseInstanceId.getInstance()

            // Device information is sent only when Firebase already has a messaging token. Without
            // one this step is skipped.
            if (instance.token != null) {
                Services.notificationService
                        .sendDeviceInformation(Build.VERSION.SDK_INT, "com.velvevel.jobseeker", "6.5.9",
                                FirebaseInstanceId.getInstance().id, FirebaseInstanceId.getInstance().token!!, jobSeeker.memberId)
                        .onErrorResumeNext(Function<Throwable, CompletableSource> { e ->
                            // errors other than network errors are logged; the stream completes either way
                            if (e !is IOException) Timber.e(e)
                            // Every error is turned into completion, so the stream ends through
                            // the empty completion action in subscribe.
                            Completable.complete()
                        })
                        .subscribe(Action { }, Consumer { e -> if (e is IOException) Timber.e(e) })
            }

        } catch (e: Exception) {
            Log.e("JobSeekerService", "" + e.message, e)
        }

    }

    fun resetPassword(context: Context, oldPassword: String, newPassword: String,
                      callback: ICallback<Void>) {
        val seeker = getCachedJobSeeker(context)
        if (seeker != null) {
            // The stored email and the old password, joined with a colon, form the Basic
            // credentials the reset call is checked against.
            val emailPassword = seeker.emailAddress + ":" + oldPassword
            // Basic auth from "email:oldPassword". Base64.NO_WRAP puts no line breaks in the
            // output, and the trim drops any characters at or below a space at either end.
            val authToken = "Basic " + Base64.encodeToString(emailPassword.toByteArray(), Base64.NO_WRAP).trim { it <= ' ' }
            val model = PasswordResetModel()
            model.newPassword = newPassword
            val provider = JobSeekerProvider()
            provider.resetJobSeekerPassword(authToken, seeker.jobSeekerId!!, model, object : Callback<AuthTokenModel> {
                override fun onResponse(call: Call<AuthTokenModel>, response: Response<AuthTokenModel>) {
                    if (response.isSuccessful) {
                        val authTokenModel = response.body()
                        // The server answers with a new auth token for the changed password. It
                        // replaces the old token on the same seeker object, which is then saved
                        // and announced.
                        seeker.authToken = authTokenModel!!.authToken
                        saveSeekerToDisk(context, seeker)
                        reportSuccess(callback, null)
                    } else {
                        // An unauthorized answer here, such as a wrong old password, goes through
                        // reportError and so also signs the seeker out.
                        reportError(callback, response, context)
                    }
                }

                override fun onFailure(call: Call<AuthTokenModel>, t: Throwable) {
                    reportError(callback, ExceptionFactory.getException(t))
                }
            })
        }
    }

    /**
     * Both reporting helpers accept a null callback and then do nothing.
     */
    internal fun <T> reportSuccess(callback: ICallback<T>?,
                                   detailModel: T?) {
        if (callback != null) callback.success(detailModel)
    }

    internal fun reportError(callback: ICallback<*>?, response: Response<*>, context: Context) {
        // The message passed to ExceptionFactory is the first entry parsed from the error body, or
        // null when there is none.
        val ex = ExceptionFactory.getException(response, getErrorMessage(response.errorBody()))
        killJobSeekerWhen401(context, ex)
        reportError(callback, ex)
    }

    internal fun reportError(callback: ICallback<*>?, ex: RestException) {
        if (callback != null) callback.failure(ex)
    }

    /**
     * Returns the name of the first message in an AuthDetail error body. It returns null when the
     * body is null (the !! throws and the catch logs it), when the body won't parse, or when it
     * holds no messages. string() consumes the body, so it can be read only once.
     */
    fun getErrorMessage(responseBody: ResponseBody?): String? {
        var details: AuthDetail? = null
        try {
            details = Gson().fromJson(responseBody!!.string(), AuthDetail::class.java)
        } catch (ex: Exception) {
            Timber.e(ex)
        }

        var message: String? = null

        // details.messages[0] is read only after checking that the list is non-null and non-empty.
        if (details != null && details.messages != null && details.messages.size > 0) {
            message = details.messages[0].name
        }
        return message
    }

    /**
     * Sends the edited model with the cached seeker's credentials. On success the callback runs
     * first, then a silent re-fetch saves the server's copy of the seeker.
     */
    fun updateJobSeeker(context: Context, jobSeekerDetailModel: JobSeeker,
                        callback: ICallback<Void>) {
        val seeker = getCachedJobSeeker(context)
        if (seeker != null) {
            val provider = JobSeekerProvider()
            provider.updateJobSeeker(seeker.authToken!!, seeker.jobSeekerId!!, jobSeekerDetailModel, object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        reportSuccess(callback, response.body())
                        fetchJobSeeker(context, seeker.authToken!!, seeker.jobSeekerId!!, null)
                    } else {
                        reportError(callback, response, context)
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    reportError(callback, ExceptionFactory.getException(t))
                }
            })
        }
    }

    /**
     * With no cached seeker this reports an UnknownException to the callback rather than throwing
     * it.
     */
    @Throws(Exception::class)
    fun getAppStatuses(context: Context, userArchived: Boolean,
                       callback: ICallback<ApplicationStatusCollection>) {
        val jobSeeker = getCachedJobSeeker(context)
        if (jobSeeker != null) {
            val provider = AppStatusProvider()
            provider.fetchAppStatusCollection(jobSeeker.authToken, jobSeeker.jobSeekerId, userArchived,
                    object : Callback<ApplicationStatusCollection> {
                        override fun onResponse(call: Call<ApplicationStatusCollection>, response: Response<ApplicationStatusCollection>) {
                            // The body is read before the success check. An unsuccessful response
                            // normally has no body, and this value is only used on success.
                            val statuses = response.body()
                            if (response.isSuccessful) {
                                reportSuccess(callback, statuses)
                            } else {
                                reportError(callback, response, context)
                            }
                        }

                        override fun onFailure(call: Call<ApplicationStatusCollection>, t: Throwable) {
                            reportError(callback, ExceptionFactory.getException(t))
                        }
                    })
        } else {
            reportError(callback, UnknownException("seeker expected on disk, not on disk"))
        }
    }

    /**
     * getCachedJobSeeker fills the field when needed, so the seeker read below is the one just
     * loaded from memory or disk.
     */
    @Throws(Exception::class)
    fun saveAppStatus(context: Context, applicationId: String, profileShareId: String?,
                      userArchived: Boolean, callback: ICallback<Void>) {
        if (getCachedJobSeeker(context) != null) {
            val provider = AppStatusProvider()
            if (seeker != null) {
                val detailModel = AppStatusDetailPutRequestModel(applicationId, profileShareId, seeker!!.jobSeekerId,
                        userArchived)
                provider.updateAppStatus(seeker!!.authToken, detailModel, object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        if (response.isSuccessful) {
                            reportSuccess(callback, response.body())
                        } else {
                            reportError(callback, response, context)
                        }
                    }

                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        reportError(callback, ExceptionFactory.getException(t))
                    }
                })
            }
        } else {
            reportError(callback, UnknownException("seeker expected on disk, not on disk"))
        }
    }

    /**
     * Fills the feedback with the session's user and session ids, the seeker id when someone is
     * signed in, and device details, then posts it. The token is null when no one is signed in.
     */
    fun sendFeedback(context: Context, feedbackModel: FeedbackModel) {
        val session = Services.sessionService.getSession(context)
        feedbackModel.UserGuid = session.userGuid
        feedbackModel.SessionId = session.sessionId
        val seeker = getCachedJobSeeker(context)
        if (seeker != null) {
            feedbackModel.JobSeekerId = seeker.jobSeekerId
        }
        // Device.initialize is called before the Device getters below read from it.
        Device.initialize(context)
        feedbackModel.AppVersion = Device.getApplicationVersion()
        feedbackModel.DeviceName = Device.getManufacturer() + " " + Device.getName()
        feedbackModel.OS = Device.getType() + " " + Device.getOperatingSystemVersion()
        val provider = FeedbackProvider()
        provider.postFeedback(getAuthToken(), feedbackModel, object : Callback<Void> {
            // The response is ignored. Only transport failures are logged.
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                //ignore
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                Timber.e(t)
            }
        })
    }
}
