/*
 * Wraps a Retrofit-generated client for a job seeker's saved searches and offers fetch, create,
 * update and delete operations. Each operation method reads the current seeker, builds a request,
 * subscribes to the call on the computation scheduler, and reports the outcome as a Success or
 * Error value pushed into one of four serialized PublishSubjects. Callers watch those subjects
 * through the matching accessor methods. A PublishSubject does not replay, so a caller must
 * subscribe before starting an operation or it misses the result. When there is no seeker, the
 * operation methods do nothing and emit nothing.
 */
package com.velvevel.search.app.saved.network.service

import com.velvevel.Services
import com.velvevel.search.app.results.network.models.savesearch.CriteriaRequest
import com.velvevel.search.app.results.network.models.savesearch.DeleteSavedSearchRequest
import com.velvevel.search.app.results.network.models.savesearch.Notification
import com.velvevel.search.app.results.network.models.savesearch.SaveSearchRequest
import com.velvevel.search.app.results.network.models.savesearch.SavedSearchListResponse
import com.velvevel.search.app.results.network.models.savesearch.UpdateSavedSearchRequest
import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.app.saved.entities.SavedSearchNotificationFrequency
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import timber.log.Timber

class SavedSearchService(retrofit: Retrofit) : ISavedSearchService {
    /**
     * Retrofit builds an implementation of the private SeekerMpi interface once, at construction,
     * and all four operations share it.
     */
    private val mpi: SeekerMpi = retrofit.create(SeekerMpi::class.java)
    /**
     * Results are pushed from computation-scheduler threads, which may run at the same time, and
     * toSerialized makes those onNext calls reach observers one at a time.
     */
    private val fetchSavedSearchResult = PublishSubject.create<FetchSavedSearchResult>().toSerialized()
    private val saveSearchResult = PublishSubject.create<SaveSearchResult>().toSerialized()
    private val updateSearchResult = PublishSubject.create<UpdateSearchResult>().toSerialized()
    private val deleteSearchResult = PublishSubject.create<DeleteSearchResult>().toSerialized()

    /**
     * Returns the subject itself, so an observer receives only events emitted after it subscribes.
     */
    override fun fetchSavedSearchResults(): Observable<FetchSavedSearchResult> {
        return fetchSavedSearchResult
    }

    override fun saveSearchResults(): Observable<SaveSearchResult> {
        return saveSearchResult
    }
    
    override fun updateSearchResults(): Observable<UpdateSearchResult> {
        return updateSearchResult
    }

    override fun deleteSearchResults(): Observable<DeleteSearchResult> {
        return deleteSearchResult
    }

    /**
     * Loads every saved search for the current seeker and emits exactly one FetchSavedSearchResult
     * per call.
     */
    override fun fetchSavedSearches() {
        Services.jobSeekerService.seeker?.let { seeker ->
            mpi.getSavedSearches(seeker.authToken!!, seeker.jobSeekerId!!).subscribeOn(Schedulers.computation()).subscribe({

                // Result.isError is true for a transport failure such as an IOException, and
                // response() is null in that case; a non-2xx HTTP response is not an error at this
                // step.
                if (!it.isError && it.response() != null) {
                    val body = it.response()?.body()
                    // For a 2xx response the error body is null, so error becomes "" and the body
                    // is parsed; any non-empty error body leads to Error.
                    val error = it.response()?.errorBody()?.string() ?: ""

                    if (body != null && error.isEmpty()) {
                        val savedSearches = ArrayList<SavedSearch>()
                        val listItems = body.list
                        // An item without criteria is logged as a warning and skipped instead of
                        // failing the whole fetch; a null list gives Success with an empty list.
                        listItems?.forEach { item ->
                            if (item.criteria != null) {
                                savedSearches.add(SavedSearch(item))
                            } else {
                                val msg =
                                    "Fetching saved searches for request jobSeekerId: ${seeker.jobSeekerId} - SavedSearchItem:${item.toString()}"
                                Timber.w(Exception(msg))
                            }
                        }
                        fetchSavedSearchResult.onNext(FetchSavedSearchResult.Success(savedSearches))

                    } else {
                        fetchSavedSearchResult.onNext(FetchSavedSearchResult.Error())
                    }
                } else {
                    fetchSavedSearchResult.onNext(FetchSavedSearchResult.Error())
                }

            }, {
                // Any exception the Single signals is turned into an Error event, so the subject
                // itself is never terminated and later fetches still reach observers.
                fetchSavedSearchResult.onNext(FetchSavedSearchResult.Error())
            })
        }
    }

    /**
     * Converts a SavedSearch into a SaveSearchRequest with a single email notification, POSTs it
     * and emits one SaveSearchResult.
     */
    override fun saveSearch(savedSearch: SavedSearch) {
        Services.jobSeekerService.seeker?.let { seeker ->

            val notification = Notification()
            notification.notificationType = "email"
            // Frequency maps to days as follows: NONE and null give 0, DAILY gives 1, and WEEKLY
            // gives 7.
            when (savedSearch.frequency) {
                SavedSearchNotificationFrequency.NONE -> notification.frequencyInDays = 0
                SavedSearchNotificationFrequency.DAILY -> notification.frequencyInDays = 1
                SavedSearchNotificationFrequency.WEEKLY -> notification.frequencyInDays = 7
                null -> {
                    notification.frequencyInDays = 0
                }
            }

            val criteria = CriteriaRequest()

            // The facet name picks the criteria field. Names other than the four listed are
            // ignored, and a repeated name replaces the earlier list with the later one.
            if (savedSearch.facets != null) {
                for (facetParam in savedSearch.facets) {
                    val list = facetParam.facetItems
                    val stringArray = arrayOfNulls<String>(list.size)
                    when (facetParam.facet) {
                        "category" -> {
                            criteria.categories =
                                list.toTypedArray()
                        }
                        "citystate" -> {
                            criteria.cityStates =
                                list.toTypedArray()
                        }
                        "industry" -> {
                            criteria.industries =
                                list.toTypedArray()
                        }
                        "company" -> {
                            criteria.companies =
                                list.toTypedArray()
                        }
                    }
                }
            }

            criteria.location = savedSearch.location
            // Coordinates are sent only as a pair; if either is null, both stay unset.
            if (savedSearch.latitude != null && savedSearch.longitude != null) {
                criteria.latitude = savedSearch.latitude
                criteria.longitude = savedSearch.longitude
            }
            criteria.isCurrentLocation = savedSearch.isCurrentLocationActive
            // Map bounds are added only when current location is explicitly false, so a null or
            // true flag leaves them out.
            if (savedSearch.isCurrentLocationActive == false && savedSearch.mapBounds != null) {
                criteria.mapBounds =
                    com.velvevel.search.app.results.network.models.mappings.Mapping.mapBoundsToMapBoundsRequest(
                        savedSearch.mapBounds
                    )
            }
            criteria.radius = savedSearch.radius
            criteria.keyword = savedSearch.keyword
            criteria.setOneClick(savedSearch.isOneClick)

            val saveSearchPayload = SaveSearchRequest()
            saveSearchPayload.name = savedSearch.name
            saveSearchPayload.notifications = arrayOf(notification)
            saveSearchPayload.criteria = criteria

            mpi.saveSearch(seeker.authToken!!, seeker.jobSeekerId!!, saveSearchPayload)
                .subscribeOn(Schedulers.computation()).subscribe({

                if (!it.isError && it.response() != null) {
                    val body = it.response()?.body()
                    // Only a 2xx response counts as success; any other status code emits Error.
                    if (it.response() != null  && it.response()!!.isSuccessful) {
                        // Success carries the raw response body, or "" when the body is null.
                        saveSearchResult.onNext(SaveSearchResult.Success(body ?: ""))

                    } else {
                        saveSearchResult.onNext(SaveSearchResult.Error(""))
                    }
                } else {
                    saveSearchResult.onNext(SaveSearchResult.Error(""))
                }

            }, {
                saveSearchResult.onNext(SaveSearchResult.Error(""))
            })
        }
    }

    /**
     * Sends a PUT with the id, seeker id, name and frequency only; the other fields of the
     * SavedSearch are not sent.
     */
    override fun updateSearch(savedSearch: SavedSearch) {
        Services.jobSeekerService.seeker?.let { seeker ->

            val saveSearchPayload = UpdateSavedSearchRequest()
            saveSearchPayload.id = savedSearch.id
            saveSearchPayload.jobSeekerId = seeker.jobSeekerId
            saveSearchPayload.searchName = savedSearch.name
            // Uses the same frequency-to-days mapping as saveSearch: NONE and null give 0, DAILY
            // 1, WEEKLY 7.
            when (savedSearch.frequency) {
                SavedSearchNotificationFrequency.NONE -> saveSearchPayload.frequencyInDays = 0
                SavedSearchNotificationFrequency.DAILY -> saveSearchPayload.frequencyInDays = 1
                SavedSearchNotificationFrequency.WEEKLY -> saveSearchPayload.frequencyInDays = 7
                null -> {
                    saveSearchPayload.frequencyInDays = 0
                }
            }

            // The saved search id goes both into the URL path and into the payload set above.
            mpi.updateSearch(
                seeker.authToken!!,
                seeker.jobSeekerId!!,
                savedSearch.id,
                saveSearchPayload
            ).subscribeOn(Schedulers.computation()).subscribe({
                // The call returns no body (Void), so Success passes on the SavedSearch that was
                // sent, letting observers update their copy.
                if (!it.isError && it.response()?.isSuccessful == true) {
                    updateSearchResult.onNext(UpdateSearchResult.Success(savedSearch))
                } else {
                    // Error carries only the id, so observers can tell which update failed.
                    updateSearchResult.onNext(UpdateSearchResult.Error(savedSearch.id))
                }
            }, {
                updateSearchResult.onNext(UpdateSearchResult.Error(savedSearch.id))
            })
        }
    }

    /**
     * Deletes by id, sending the id both in the path and in the request body, and emits one
     * DeleteSearchResult tagged with that id.
     */
    override fun deleteSearch(savedSearchId: String) {
        Services.jobSeekerService.seeker?.let { seeker ->
            val payload = DeleteSavedSearchRequest(savedSearchId)
            mpi.deleteSearch(seeker.authToken!!, seeker.jobSeekerId!!, savedSearchId, payload)
                .subscribeOn(Schedulers.computation()).subscribe({

                if (!it.isError && it.response() != null) {
                    val body = it.response()?.body()
                    if (it.response() != null && it.response()!!.isSuccessful) {
                        deleteSearchResult.onNext(DeleteSearchResult.Success(savedSearchId))
                    } else {
                        deleteSearchResult.onNext(DeleteSearchResult.Error(savedSearchId))
                    }
                } else {
                    deleteSearchResult.onNext(DeleteSearchResult.Error(savedSearchId))
                }

            }, {
                deleteSearchResult.onNext(DeleteSearchResult.Error(savedSearchId))
            })
        }
    }

    /**
     * Each call returns Single<Result<T>>, so HTTP and network failures arrive as Result values in
     * the success consumer. The error consumers above handle only failures that escape that
     * wrapping.
     */
    private interface SeekerMpi {
        @POST("v1/job-seekers/{jobSeekerId}/saved-searches")
        fun saveSearch(
            @Header("Authorization") auth: String,
            @Path("jobSeekerId") jobseekerId: String,
            @Body content: SaveSearchRequest
        ): Single<Result<String>>

        @GET("v1/job-seekers/{jobSeekerId}/saved-searches")
        fun getSavedSearches(
            @Header("Authorization") auth: String,
            @Path("jobSeekerId") jobseekerId: String
        ): Single<Result<SavedSearchListResponse>>

        @PUT("v1/job-seekers/{jobSeekerId}/saved-searches/{savedSearchId}")
        fun updateSearch(
            @Header("Authorization") auth: String,
            @Path("jobSeekerId") jobseekerId: String,
            @Path("savedSearchId") savedSearchId: String,
            @Body content: UpdateSavedSearchRequest
        ): Single<Result<Void>>

        @HTTP(
            method = "DELETE",
            path = "v1/job-seekers/{jobSeekerId}/saved-searches/{savedSearchId}",
            hasBody = true
        )
        fun deleteSearch(
            @Header("Authorization") auth: String,
            @Path("jobSeekerId") jobseekerId: String,
            @Path("savedSearchId") savedSearchId: String,
            @Body content: DeleteSavedSearchRequest
        ): Single<Result<String>>
    }
}
