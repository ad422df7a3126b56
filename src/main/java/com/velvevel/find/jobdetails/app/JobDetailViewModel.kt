/*
 * Loads a posting's full job detail and the subway lines near it, and publishes both as Response
 * values on one shared PublishSubject. fetchJobDetail gets the current user, requests the detail,
 * merges in list-level fields from the entry already in jobDetailMap under that id, stores the
 * merged model back, and emits it on the main thread. fetchNYCSubwayLines caches the line list
 * after its first load and groups the lines into color buckets. Every request subscription goes
 * into one CompositeSubscription, which onCleared clears.
 */
package com.velvevel.find.jobdetails.app

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModel

import com.velvevel.authentication.IUserInteractor
import com.velvevel.find.jobdetails.network.JobDetailService
import com.velvevel.find.transit.network.TransitService
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.jobseeker.services.signals.PostingMonetizationType
import com.velvevel.search.app.results.models.viewmodel.Posting
import com.velvevel.search.app.results.models.viewmodel.SearchResult
import com.velvevel.search.app.results.network.service.ISearchService
import com.velvevel.widget.TransitView.TransitData

import java.io.IOException

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class JobDetailViewModel(private val jobDetailService: JobDetailService,
                         private val userInteractor: IUserInteractor,
                         private val transitService: TransitService,
                         private val searchService: ISearchService) : ViewModel() {

    /**
     * Holds every request subscription so that onCleared can cancel those still pending.
     */
    private val compositeSubscription = CompositeSubscription()
    var jobDetailMap = HashMap<String, JobDetailModel>(1) // job details by posting id
    private val similarJobsMap = HashMap<String, SearchResult>(1)
    /**
     * Null until the first transit load; after that it is reused for every posting, whatever the
     * location or radius.
     */
    private var nycSubwayLines: List<String>? = null

    /**
     * Carries job detail and transit results alike, so subscribers tell them apart by the Response
     * subtype.
     */
    val responseSubject: PublishSubject<Response<JobDetailModel, SearchResult, LinkedHashMap<Int, ArrayList<TransitData>>>> = PublishSubject.create()

    init {
        // Logs any error that reaches the subject, except network IOExceptions.
        responseSubject.subscribe({ }, { e -> if (e !is IOException) Timber.e(e) })
    }

    @SuppressLint("CheckResult")
    fun fetchJobDetail(postingId: String) {
        compositeSubscription.add(userInteractor.getUser()
                .flatMap { user -> jobDetailService.getJobDetail(postingId, user?.id) }
                .map { jobDetailResponse ->
                    // Combine job detail data from feed/search with the model from the JobDetail endpoint.
                    // Don't touch 'saved' property. Instead - it will take 'saved' from JobDetailModel from the endpoint.
                    val location = jobDetailMap[jobDetailResponse.id]!! // always should be there
                    // Session, promotion, suppression and display index always come from the
                    // stored list entry and overwrite the endpoint's values.
                    jobDetailResponse.parentSessionEventId = location.parentSessionEventId
                    jobDetailResponse.isPromoted = location.isPromoted
                    jobDetailResponse.isFullyLoaded = true
                    // The list value wins when it is non-null; for example, a stored distance of
                    // null and an endpoint distance of 5 gives 5.
                    jobDetailResponse.distance = location.distance ?: jobDetailResponse.distance
                    jobDetailResponse.suppressionLevel = location.suppressionLevel
                    jobDetailResponse.displayIndex = location.displayIndex
                    jobDetailResponse.appGoalScore = location.appGoalScore ?: jobDetailResponse.appGoalScore
                    jobDetailResponse.postingImpressionType = location.postingImpressionType ?: jobDetailResponse.postingImpressionType
                    // Falls back to NONE when neither the list entry nor the endpoint gives a
                    // monetization type.
                    jobDetailResponse.postingMonetizationType = location.postingMonetizationType ?: jobDetailResponse.postingMonetizationType ?: PostingMonetizationType.NONE

                    jobDetailResponse
                }
                .map {
                    // Replaces the list-built entry, so a later fetch for the same id merges with
                    // this already merged model.
                    jobDetailMap[it.id] = it // storing additional info from endpoint and updating jobDetailMap
                    return@map it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { jobDetail -> responseSubject.onNext(Response.JobDetailResponse(jobDetail)) },
                        // A failure goes out as a response without a model: an error would end the
                        // shared subject and every later job detail and transit response with it.
                        { error ->
                            if (error !is IOException) Timber.e(error)
                            responseSubject.onNext(Response.JobDetailResponse(null))
                        }
                ))
    }

    /**
     * Maps a Posting to a JobDetailModel.
     *
     * @param posting The selected posting.
     * @return JobDetailModel generated from Posting.
     */
    fun mapPostingToJobDetail(posting: Posting): JobDetailModel = JobDetailModel().apply {
        // The result is not put in jobDetailMap here; fetchJobDetail needs an entry stored under
        // the posting id first, or its map step throws and a response with a null model goes out.
        appGoalScore = posting.appGoalScore
        categories = posting.categories
        company = posting.company
        date = posting.date
        distance = posting.distance
        jobTitle = posting.jobTitle
        logoImageUrl = posting.imageUrl
        id = posting.id
        rule = posting.rule
        value = posting.value
        isOneClick = posting.isOneClick
        isPromoted = posting.isPromoted
        // The search id becomes the session event id that fetchJobDetail later copies onto the
        // endpoint model.
        parentSessionEventId = posting.searchId
        city = posting.city
        isSaved = posting.isSaved
        stateProvName = posting.state
        honeyPot = posting.honeyPot
        suppressionLevel = posting.suppressionLevel
        postingImpressionType = posting.postingImpressionType
        postingMonetizationType = posting.postingMonetizationType
        displayIndex = posting.displayIndex
    }

    /**
     * Fetches the NYC subway lines near the given location (cached after the first load)
     * and emits them grouped by line color through responseSubject.
     */
    @SuppressLint("CheckResult")
    fun fetchNYCSubwayLines(appToken: String?, latitude: Double?, longitude: Double?, radiusInMeters: Int, postingId: String) {
        // fromCallable reads the cache when subscribed, not when this method is called.
        compositeSubscription.add(Observable
                .fromCallable { nycSubwayLines }
                .filter { appToken != null && latitude != null && longitude != null }
                .flatMap { nycSubwayLines ->
                    if (nycSubwayLines == null)
                        // The non-null assertions rely on the filter above.
                        transitService.fetchNYSubwayLines(appToken!!, latitude!!, longitude!!, radiusInMeters)
                    else
                        Observable.just(nycSubwayLines)
                }
                .map {
                    // Stores the list on the first success, so later calls skip the network.
                    nycSubwayLines = it
                    // groups lines by color, each group sorted by line name
                    val linesHashMap: LinkedHashMap<Int, ArrayList<TransitData>> = LinkedHashMap()
                    val list = it.sorted().map {
                        return@map try {
                            // The enum name is "Line" plus the raw value, so "A" becomes LineA; an
                            // unknown name throws, is logged, and becomes null.
                            TransitData.valueOf("Line${it}")
                        } catch (e: IllegalArgumentException) {
                            Timber.e(e)
                            null
                        }
                    }

                    list.forEach { row ->
                        if (row != null) {
                            // Buckets are keyed by lineColor, and the LinkedHashMap keeps colors
                            // in the order they first appear in the sorted list.
                            val rows: ArrayList<TransitData> = if (linesHashMap.containsKey(row.lineColor)) linesHashMap[row.lineColor]!! else ArrayList()
                            rows.add(row)
                            // Keeps each bucket ordered by lineName as rows are added.
                            if (rows.size > 1) rows.sortBy { it.lineName }
                            linesHashMap[row.lineColor] = rows
                        }
                    }

                    return@map linesHashMap
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { responseSubject.onNext(Response.TransitResponse(it)) },
                        { error -> if (error !is IOException) Timber.e(error) }
                ))
    }


    override fun onCleared() {
        // Unsubscribes pending requests, so no response is sent after the view model is cleared.
        compositeSubscription.clear()
    }
}
