/*
 * Keeps one daily recommended-job collection in shared preferences under "pref_daily_jobs" and
 * decides when to refresh it from the network. fetchDailyJobCollection returns the stored
 * collection when no fetch is needed. Otherwise it builds a request, may add a location after
 * checking location settings through Google Play services, and hands it to finalizeGetRequest. A
 * successful body is written back by saveDailyJobCollection, which marks the fetch time and pushes
 * the job count to the navigation drawer. Deleting one job or the whole collection rewrites the
 * same stored entity, and every read goes through fetchDailyJobsFromDisk.
 */
package com.velvevel.jobseeker.services.jobseeker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.velvevel.Services
import com.velvevel.jobseeker.entities.jobs.DailyJobCollectionEntity
import com.velvevel.jobseeker.exceptions.UnknownException
import com.velvevel.jobseeker.models.jobs.JobCollectionModel
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.jobseeker.models.jobs.JobRecommendationCollectionGetRequest
import com.velvevel.jobseeker.models.jobseeker.DailyJobsModel
import com.velvevel.jobseeker.providers.jobseeker.RecommendedJobProvider
import com.velvevel.jobseeker.services.ExceptionFactory
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.utilities.Location
import com.velvevel.jobseeker.utilities.PreferenceUtility
import com.velvevel.worker.decorator.NavigationDrawerCoordinator

import java.util.Date
import java.util.TimeZone

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object DailyJobService {
    private val TAG = "DailyJobService"

    /**
     * Falls back to 6 only when getDailyJobCollection yields null. A stored but emptied collection
     * reports its own size instead.
     */
    @JvmStatic
    val dailyJobCount: Int
        get() {
            val jobs = getDailyJobCollection()
            return jobs?.size ?: 6
        }

    /**
     * Reads the daily jobs from the disk. Returns null if it is not set.
     */
    @JvmStatic
    fun fetchDailyJobsFromDisk(): DailyJobCollectionEntity? {
        return PreferenceUtility.getFromSharedPreferences("pref_daily_jobs", DailyJobCollectionEntity::class.java)
    }

    /**
     * Returns a cached daily job collection.
     */
    fun getDailyJobCollection(): JobCollectionModel? {
        val entity = fetchDailyJobsFromDisk()
        return entity?.jobCollectionModel
    }

    /**
     * Deletes the daily-job collection from disk.
     */
    fun deleteDailyJobCollection() {
        val entity = fetchDailyJobsFromDisk()
        if (entity != null) {
            // The entity is kept with an empty model rather than removed, so its other stored
            // fields survive.
            entity.jobCollectionModel = JobCollectionModel(null, null)
            PreferenceUtility.setToSharedPreferences("pref_daily_jobs", entity)
        }
        // The drawer count is set to 0 even when nothing was stored.
        NavigationDrawerCoordinator.changeDailyJobCount(0)
        Log.i(TAG, "Deleted DailyJobCollectionEntity.")
    }

    /**
     * Deletes a single job from the daily jobs. Does not update the daily-job-fetch time.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun deleteDailyJob(context: Context?, deletedJob: JobDetailModel?) {
        // A null context throws a NullPointerException instead of the UnknownException.
        if (Services.jobSeekerService.getCachedJobSeeker(context!!) == null || deletedJob == null)
            throw UnknownException("seeker expected on disk, not on disk")

        // With nothing stored the call returns silently, without error.
        val dailyJobEntity = fetchDailyJobsFromDisk() ?: return
        val collection = dailyJobEntity.jobCollectionModel
        val jobs = collection.list
        var filteredJobs: MutableList<JobDetailModel>? = null
        // A null list stays null. Otherwise every job whose id equals the deleted id is dropped,
        // so ids [a, b, c] minus b leave [a, c]. Duplicates of that id are all removed.
        if (jobs != null) {
            filteredJobs = mutableListOf()
            for (job in jobs) {
                if (deletedJob.id != job.id) {
                    filteredJobs.add(job)
                }
            }
        }
        collection.list = filteredJobs
        // markFetched is false, so the fetch time is untouched, but the drawer count still updates
        // to the new size.
        saveDailyJobCollection(collection, false, false)
    }

    /**
     * Saves freshly fetched daily jobs.
     */
    @JvmStatic
    fun saveDailyJobCollection(jobCollection: JobCollectionModel) = saveDailyJobCollection(jobCollection, false, true)

    /**
     * Saves a new collection of daily jobs. Updates the job fetch time accordingly
     */
    private fun saveDailyJobCollection(jobCollection: JobCollectionModel, isLoadMoreRequest: Boolean, markFetched: Boolean) {
        // With nothing stored yet, a fresh entity is created so that the first save has somewhere
        // to write.
        var entity = fetchDailyJobsFromDisk()
        if (entity == null) {
            entity = DailyJobCollectionEntity(0, JobCollectionModel(null, null), Date())
        }

        entity.jobCollectionModel = jobCollection

        // The job fetch time is updated when the fetch response is successful.
        if (markFetched) {
            // isLoadMoreRequest comes from the loadMore flag in finalizeGetRequest. Load-more
            // calls markFetched() with no argument, while a plain fetch calls markFetched(1).
            if (isLoadMoreRequest) {
                entity.markFetched()
            } else {
                entity.markFetched(1)
            }
        }

        PreferenceUtility.setToSharedPreferences("pref_daily_jobs", entity)
        // Every save, including single-job deletion, refreshes the drawer badge from the
        // collection size.
        NavigationDrawerCoordinator.changeDailyJobCount(jobCollection.size)
        Log.i(TAG, "Saved " + jobCollection.size + " jobs to DailyJobCollectionEntity.")
    }

    /**
     * Retrieves the daily jobs. Returns back cached jobs if no new fetch is required.
     */
    @JvmStatic
    fun fetchDailyJobCollection(context: Context, numberRequested: Int, loadMore: Boolean, callback: ICallback<DailyJobsModel>?) {

        val cachedJobSeeker = Services.jobSeekerService.getCachedJobSeeker(context)
        if (cachedJobSeeker != null) {
            val entity = fetchDailyJobsFromDisk()
            // && binds tighter than ||, so cached data is returned in two cases. The first is a
            // plain request when no new fetch is required. The second is a load-more request when
            // the entity cannot fetch more. A load-more request with more available always goes to
            // the network.
            if (entity != null && (!entity.isNewFetchRequired() && !loadMore || loadMore
                            && !entity.canFetchMore())) {
                callback?.success(DailyJobsModel(entity.jobCollectionModel, entity.pageNumber))
                return
            }
            val getRequest = JobRecommendationCollectionGetRequest()

            getRequest.jobSeekerId = cachedJobSeeker.jobSeekerId
            // Destructures the cached session through its component functions, first into the
            // session id, then the user guid.
            val (sessionId, userGuid) = Services.sessionService.cachedSession
            getRequest.sessionId = sessionId
            getRequest.userGuid = userGuid
            // Only fine-location permission is checked. Without it the request is sent at once
            // with no coordinates.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                val mGoogleApiClient = GoogleApiClient.Builder(context)
                        .addApi(LocationServices.API)
                        .build()
                // The settings check result arrives later in the callback, so the request is
                // finalized there, not after this method returns.
                mGoogleApiClient.connect()
                val locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                val locationSettingsRequestBuilder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
                val pendingLocationSettings = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, locationSettingsRequestBuilder.build())

                pendingLocationSettings.setResultCallback { locationSettings ->
                    val status = locationSettings.status
                    // When the settings check does not succeed, coordinates are still added if the
                    // fused provider reports location as available.
                    if (status.statusCode != LocationSettingsStatusCodes.SUCCESS) {
                        // location settings are not sufficient - testing if it's possible to retrieve location
                        val locationAvailability = LocationServices.FusedLocationApi.getLocationAvailability(mGoogleApiClient)
                        if (locationAvailability?.isLocationAvailable == true) {
                            addLocationToRequest(getRequest, mGoogleApiClient)
                        }
                    } else {
                        addLocationToRequest(getRequest, mGoogleApiClient)
                        val locationAvailability = LocationServices.FusedLocationApi.getLocationAvailability(mGoogleApiClient)
                        if (locationAvailability?.isLocationAvailable == true) {
                            addLocationToRequest(getRequest, mGoogleApiClient)
                        }
                    }
                    // The client is disconnected before the request is sent; any coordinates were
                    // already copied into getRequest.
                    mGoogleApiClient.disconnect()

                    finalizeGetRequest(getRequest, numberRequested, loadMore, callback, context)
                }
            } else finalizeGetRequest(getRequest, numberRequested, loadMore, callback, context)
        } else callback?.failure(UnknownException("seeker expected on disk, not on disk"))
    }

    /**
     * getLastLocation may give null or an invalid fix. In either case latitude and longitude keep
     * their previous values.
     */
    private fun addLocationToRequest(getRequest: JobRecommendationCollectionGetRequest, mGoogleApiClient: GoogleApiClient) {
        val location = Location.fromAndroidLocation(LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient))
        if (location?.isValid == true) {
            getRequest.latitude = location.latitude
            getRequest.longitude = location.longitude
        }
    }

    private fun finalizeGetRequest(getRequest: JobRecommendationCollectionGetRequest, numberRequested: Int, loadMore: Boolean, callback: ICallback<DailyJobsModel>?, context: Context) {
        // Zero keeps whatever count the request object defaults to.
        if (numberRequested != 0) {
            getRequest.numRequested = numberRequested
        }

        if (loadMore) {
            // The page comes from the freshly built request, not from the stored entity, so
            // load-more asks for one page past the request's default.
            getRequest.page = getRequest.page + 1
        }


        // getOffset at the current instant includes any daylight-saving shift.
        getRequest.deviceTimeZoneOffsetInMillis = TimeZone.getDefault().getOffset(Date().time)

        val authToken = Services.jobSeekerService.getAuthToken()

        RecommendedJobProvider().fetchRecommendedJobs(authToken, getRequest, object : Callback<JobCollectionModel> {
            override fun onResponse(call: Call<JobCollectionModel>, response: Response<JobCollectionModel>) {
                val collection = response.body()
                if (response.isSuccessful) {
                    // A successful response with a null body is not saved, yet success is still
                    // reported with a null collection.
                    if (collection != null) {
                        saveDailyJobCollection(collection, loadMore, true)
                    }
                    // The page reported is the one sent in the request.
                    callback?.success(DailyJobsModel(collection, getRequest.page))
                } else {
                    val ex = ExceptionFactory.getException(response, response.message())
                    // The exception is built from the HTTP response and passed through the 401
                    // handler before failure is reported.
                    Services.jobSeekerService.killJobSeekerWhen401(context, ex)
                    callback?.failure(ex)
                }
            }

            override fun onFailure(call: Call<JobCollectionModel>, t: Throwable) {
                val ex = ExceptionFactory.getException(t)
                // Unlike AfterApplyJobService, transport failures here also go through the 401
                // handler.
                Services.jobSeekerService.killJobSeekerWhen401(context, ex)
                callback?.failure(ex)
            }
        })
    }
}
