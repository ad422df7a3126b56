package com.velvevel.savedpostings.job

import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName

import com.velvevel.app.FoundationJobService
import com.velvevel.authentication.IUserInteractor
import com.velvevel.find.util.app
import com.velvevel.savedpostings.app.ISavedPostingInteractor
import com.velvevel.savedpostings.di.DaggerSavedPostingJobComponent
import com.velvevel.savedpostings.di.SavedPostingJobModule

import java.io.IOException

import javax.inject.Inject

import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class SavedPostingJobService : FoundationJobService() {

    @Inject
    lateinit var savedPostingInteractor: ISavedPostingInteractor

    @Inject
    lateinit var userInteractor : IUserInteractor

    /**
     * Lazy because the application context exists only once the service is attached.
     */
    private val jobScheduler: JobScheduler by lazy {applicationContext.getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler }

    private val compositeSubscription : CompositeSubscription = CompositeSubscription()

    override fun initializeDependencyInjector() {
        DaggerSavedPostingJobComponent.builder()
                .appComponent(applicationContext.app.component)
                .savedPostingJobModule(SavedPostingJobModule(application))
                .build()
                .inject(this)
    }

    override fun onStartJob(params: JobParameters?): Boolean {

        compositeSubscription.add(userInteractor
                .getUser()
                .subscribeOn(Schedulers.io())
                .filter {
                    // A signed-out user clears the cached ids, cancels further runs, drops this
                    // subscription and ends the job; it is filtered out here, so nothing is fetched
                    // or rescheduled.
                    user ->
                    if (user?.authToken == null || user.id == null) {
                        // If there is no one signed in, clear the cache of fetched saved posting ids
                        savedPostingInteractor.clearSavedPostingIdCache()

                        // Cancel the scheduled job
                        jobScheduler.cancel(SAVED_POSTING_JOB_ID)

                        //There isn't a valid user so unsubscribe from anything we are listening to
                        compositeSubscription.clear()
                        jobFinished(params, false)
                    }
                    user?.authToken != null && user.id != null
                }
                .map { savedPostingInteractor.fetchSavedPostingIds() }
                .subscribe({
                    // Reschedule the job with the delayed interval
                    jobScheduler.schedule(getJobInfo(application, false))

                    // Finish the job
                    compositeSubscription.clear()
                    jobFinished(params, false)
                },
                {
                    // Any failure, network or not, schedules the next delayed run.
                    throwable: Throwable ->
                    // Don't report IOExceptions
                    if (throwable !is IOException) {
                        // IOExceptions, including UnhandledNetworkException, are not logged.
                        Timber.e(throwable)
                    }

                    // If we encounter an Exception, we'll just retry again
                    jobScheduler.schedule(getJobInfo(application, false))

                    compositeSubscription.clear()
                    jobFinished(params, false)
                }))

        // The work goes on asynchronously; each path above ends the job with jobFinished.
        return true
    }

    /**
     * Returning false asks JobScheduler not to retry a stopped job.
     */
    override fun onStopJob(params: JobParameters?)= false

    companion object {

        /**
         * The same id is used for both scheduling and cancelling, and scheduling again replaces
         * the pending job.
         */
        private const val SAVED_POSTING_JOB_ID = 201
        /**
         * 3 * 60 * 1000 = 180,000 ms, the earliest start of a delayed run.
         */
        private const val DELAY_MILLIS: Long = 3 * 60 * 1000
        /**
         * 4 * 60 * 1000 = 240,000 ms, when the run is forced even if constraints are unmet.
         */
        private  const val OVERRIDE_DEADLINE:Long = 4 * 60 * 1000

        @JvmStatic
        fun getJobInfo(application: Application, scheduleNow: Boolean): JobInfo {

            val builder = JobInfo.Builder(
                    SAVED_POSTING_JOB_ID,
                    ComponentName(application, SavedPostingJobService::class.java.name))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)


            // Schedule to run at Delayed Interval if not running immediately
            if (!scheduleNow) {
                // Delayed runs land between three and four minutes. With scheduleNow, no latency
                // is set, so the job runs once any network is up.
                builder.setMinimumLatency(DELAY_MILLIS).setOverrideDeadline(OVERRIDE_DEADLINE)
            }

            return builder.build()
        }

    }

}
