/*
 * Runs job searches against a remote API for two views, a result list and a map, and publishes
 * their outcomes on hot Rx subjects. List searches enter through getPostings into a subject
 * debounced by 100 ms. fetchPostings then builds a SearchRequest, saves the parameters to search
 * history and calls the Retrofit interface, and the mapped response or an error message lands on
 * postingResults. Map searches skip the debounce: getMapPostings builds a MapSearchRequest plus a
 * query map and emits to mapPostingResults. Every map search and every non-scrolling list search
 * clears the shared ContinuationToken, and both paths attach the job seeker id header from
 * getEventContextMap.
 */
package com.velvevel.search.app.results.network.service

import com.velvevel.Network
import com.velvevel.Services
import com.velvevel.jobseeker.services.signals.SearchContext
import com.velvevel.jobseeker.utilities.DateUtilities
import com.velvevel.jobseeker.utilities.MapUtilities
import com.velvevel.search.app.results.SearchInvocationType
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.MapSearchResult
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchResult
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger
import com.velvevel.search.app.results.mvi.SearchResultsCoordinator
import com.velvevel.search.app.results.network.MapSearchRequest
import com.velvevel.search.app.results.network.SearchRequest
import com.velvevel.search.app.results.network.models.CoordinatesRequest
import com.velvevel.search.app.results.network.models.MapSearchResponse
import com.velvevel.search.app.results.network.models.SearchResponse
import com.velvevel.search.app.results.network.models.mappings.Mapping
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

class SearchService : ISearchService {
    companion object {
        private const val HEADER_USER_GUID = "UserGuid"
        /**
         * Header name under which getEventContextMap sends the job seeker id.
         */
        private var HEADER_JOB_SEEKER_ID = "JobSeekerId"
        private const val HEADER_SESSION_ID = "SessionId"

        /**
         * Search-type values sent to the API: LIST goes into the list request through
         * setSearchType, and MAP is the SearchType query entry in getMapPostings.
         */
        private var LIST = "list"
        private var MAP = "map"

        /**
         * Exposes the list search-type value outside the class.
         */
        fun getLIST(): String {
            return LIST
        }
    }

    /**
     * Bundles one getPostings call so it passes through the debounced subject as a single item and
     * reaches fetchPostings whole.
     */
    data class ListSearchRequestModel(
            val parameters: ISearchParameters,
            val searchContext: SearchContext?,
            val searchTrigger : SearchTrigger,
            val invocationSource: SearchInvocationType)

    /**
     * Outcome of a list search; both cases echo the invocation source and trigger of the request
     * that produced them, so subscribers can tell a scrolling page from a fresh search.
     */
    sealed class ListSearchServiceResult {
        data class Success(val parameters:ISearchParameters,
                           val result: SearchResult,
                           var invocationSource: SearchInvocationType,
                           val searchTrigger: SearchTrigger): ListSearchServiceResult()

        /**
         * errorMessage is the throwable's message, or an empty string when that message is null.
         */
        data class Error(val errorMessage: String,
                         var invocationSource: SearchInvocationType,
                         val searchTrigger: SearchTrigger): ListSearchServiceResult()
    }

    /**
     * Outcome of a map search; unlike the list case, Error keeps the whole throwable and no
     * request details are echoed.
     */
    sealed class MapSearchServiceResult {
        data class Success(val result: MapSearchResult): MapSearchServiceResult()
        data class Error(val exception: Throwable): MapSearchServiceResult()
    }


    /**
     * Inbound list requests; only the debounced subscription in init reads it.
     */
    private val postingRequests = PublishSubject.create<ListSearchRequestModel>()
    /**
     * A PublishSubject delivers only to current subscribers, so results emitted before a
     * subscriber attaches are not replayed to it.
     */
    private val postingResults = PublishSubject.create<ListSearchServiceResult>()
    override fun postingServiceResults(): Observable<ListSearchServiceResult> { return postingResults }


    /**
     * Same hot-subject behaviour for map results.
     */
    private val mapPostingResults = PublishSubject.create<MapSearchServiceResult>()
    override fun mapPostingServiceResults(): Observable<MapSearchServiceResult> { return mapPostingResults}


    /**
     * Created once per service instance from the shared Network adapter.
     */
    private val mpi: SeekerMpi = Network.adapter.create(SeekerMpi::class.java)

    /**
     * debounce emits an item only after 100 ms pass with no newer one, so a burst collapses to its
     * last request: calls at 0 ms and 60 ms yield one fetch of the second, at about 160 ms. By
     * default debounce emits on the computation scheduler, so fetchPostings starts off the main
     * thread.
     */
    init {
        postingRequests
                .debounce(100, TimeUnit.MILLISECONDS)
                .subscribe(object: io.reactivex.functions.Consumer<ListSearchRequestModel>{
                    override fun accept(t: ListSearchRequestModel) {
                        fetchPostings(t)
                    }

                })
    }

    /**
     * Sets the shared ISO 8601 formatter's zone to UTC before formatting the current instant, so
     * the value does not depend on the device's zone; the zone change stays on that formatter
     * object.
     */
    private fun getTimestamp() : String {
        val formatter = DateUtilities.iso8601DateFormat
        formatter.timeZone = TimeZone.getTimeZone( "UTC" )
        return formatter.format( Date() )
    }

    /**
     * Turns parameters into the list request, always asking for facets, trimming keyword and
     * location, and adding the current continuation token, trigger, LIST type, timestamp and
     * promotedOnly flag.
     */
    private fun constructListRequest(parameters: ISearchParameters, searchContext: SearchContext?): SearchRequest {
        val request = SearchRequest()
        request.isFacetsIncluded = true
        request.jobSeekerId = parameters.jobSeekerId
        request.keyword = parameters.keyword?.trim()
        request.location = parameters.location?.trim()
        request.setNumber(parameters.getMaxSearchResultNum())
        request.setOneClickApply(parameters.isOneClick)
        request.setRadius(parameters.radius)
        request.setSortBy(parameters.sortBy)
        // Read after fetchPostings may have wiped the token, so only scrolling requests carry a
        // token from an earlier page.
        request.setContinuationToken(ContinuationToken.continuationToken)
        request.setTrigger(parameters.searchTrigger.searchTriggerValue)
        request.setSearchType(LIST)
        request.setTimestamp(getTimestamp())
        request.setBrandTemplateId(parameters.getBrandTemplateIds())
        // promotedOnly goes into the free-form parameters map, which getPostings sends as query
        // entries.
        request.parameters["promotedOnly"] = parameters.isPromotedOnly().toString()

        searchContext?.let {
            request.setSearchRequestId(it.searchRequestId)
            request.setSearchFrameId(it.searchFrameId)
            request.setSearchFocusId(it.searchFocusId)
        }

        // if map bounds exist, use that instead of lat/long
        if (parameters.mapBounds != null  && parameters.mapBounds.topLeft != null && parameters.mapBounds.bottomRight != null) {
            // Bounds override both the point and the radius set above: the center becomes the
            // point, and the radius is the center-to-northeast-corner distance in miles rounded
            // up, so 4.2 miles becomes 5.
            val bounds = MapUtilities.getLatLngBoundsFromMapBounds(parameters.mapBounds)
            request.setLatitude(bounds.center.latitude)
            request.setLongitude(bounds.center.longitude)

            val radius = MapUtilities.getMilesBetween(bounds.center, bounds.northeast)
            request.setRadius(Math.ceil(radius).toInt())

        } else if (parameters.latitude != null && parameters.longitude != null) {
            request.setLatitude(parameters.latitude)
            request.setLongitude(parameters.longitude)
        }

        // Origin coordinates are sent whichever search point was chosen above.
        if (parameters.fromLatitude != null && parameters.fromLongitude != null) {
            request.setFromLatitude(parameters.fromLatitude!!)
            request.setFromLongitude(parameters.fromLongitude!!)
        }

        // Each known facet name fills its request list; unknown names are ignored, and if a name
        // appears twice the later facet wins.
        parameters.facets?.let {
            for (facet in it) {
                when (facet.facet) {
                    "citystate" -> request.cityStates = facet.facetItems
                    "category" -> request.categories = facet.facetItems
                    "industry" -> request.industries = facet.facetItems
                    "company" -> request.companies = facet.facetItems
                }
            }
        }
        return request
    }


    /**
     * Only queues the request; the network call happens after the debounce, and the outcome
     * arrives on postingServiceResults.
     */
    override fun getPostings(parameters: ISearchParameters, searchContext: SearchContext?, searchTrigger: SearchTrigger, invocationSource: SearchInvocationType) {
        postingRequests.onNext(ListSearchRequestModel(parameters, searchContext, searchTrigger, invocationSource))
    }

    /**
     * Runs on the debounce's thread; the network work is subscribed on the computation scheduler
     * and its results are observed on the main thread.
     */
    private fun fetchPostings(listSearchRequestModel: ListSearchRequestModel) {
        val invocationSource = listSearchRequestModel.invocationSource
        val parameters = listSearchRequestModel.parameters
        val searchContext = listSearchRequestModel.searchContext
        val searchTrigger = listSearchRequestModel.searchTrigger
        // Any non-scrolling search starts from the first page, so the stored token is cleared
        // before constructListRequest reads it.
        if (invocationSource != SearchInvocationType.Scrolling) {
            ContinuationToken.wipeToken()
        }

        val request = constructListRequest(parameters, searchContext)

        // The cast needs the concrete SearchParameters type; saving happens before the call, so
        // the parameters are recorded even if the request fails.
        Services.searchHistoryService.saveLastSearchParameters(parameters as SearchParameters)

        // Every trigger other than SUGGEST_SAVED asks the coordinator to clear the liked-search
        // star.
        if (parameters.searchTrigger != SearchTrigger.SUGGEST_SAVED) {
            SearchResultsCoordinator.requestToClearLikedSearchStar()
        }

        // Facet lists go as separate query arguments, the remaining fields through the parameters
        // map, and the job seeker id as a header.
        mpi.getPostings(request.categories, request.cityStates, request.companies, request.industries,
                request.parameters, getEventContextMap(parameters))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: io.reactivex.functions.Consumer<SearchResponse>{
                    override fun accept(t: SearchResponse) {
                        // Mapping combines the original parameters with the response.
                        val result = Mapping().mapListSearchResponseToResult(parameters, t)

                        // indexing failures must not block delivering the results
                        try {
                            Services.searchAppIndexer.index(result)
                        } catch (e: Exception) {

                        }

                        // Emitted on the main thread, after indexing was attempted.
                        postingResults.onNext(ListSearchServiceResult.Success(parameters, result, invocationSource, searchTrigger))
                    }
                },
                        object: io.reactivex.functions.Consumer<Throwable>{
                            override fun accept(t: Throwable) {
                                postingResults.onNext(ListSearchServiceResult.Error(
                                        t.message ?: "",
                                        invocationSource,
                                        searchTrigger))
                            }
                        })
    }


    /**
     * Builds the body of a map search; unlike the list request, coordinates are set whenever
     * present, and bounds replace only the radius.
     */
    private fun constructMapRequest(parameters: ISearchParameters, searchContext: SearchContext?): MapSearchRequest {

        val request = MapSearchRequest()
        request.setJobSeekerId(parameters.jobSeekerId)
        request.setKeyword(parameters.keyword?.trim())
        request.setLocation(parameters.location?.trim())
        request.setOneClickApply(parameters.isOneClick)
        request.setSortBy(parameters.sortBy)

        searchContext?.let {
            request.setSearchRequestId(it.searchRequestId)
            request.setSearchFrameId(it.searchFrameId)
            request.setSearchFocusId(it.searchFocusId)
        }

        request.setBrandTemplateIdList(parameters.getBrandTemplateIds())

        if (parameters.fromLatitude != null && parameters.fromLongitude != null) {
            request.setFromCoordinates(CoordinatesRequest(parameters.fromLatitude!!, parameters.fromLongitude!!))
        }

        if (parameters.latitude != null && parameters.longitude != null) {
            request.setCoordinates(CoordinatesRequest(parameters.latitude!!, parameters.longitude!!))
        }

        // if map bounds exist, use them instead of the radius
        if (parameters.mapBounds != null  && parameters.mapBounds.topLeft != null && parameters.mapBounds.bottomRight != null) {
            request.setMapBounds(Mapping.mapBoundsToMapBoundsRequest(parameters.mapBounds))
        } else if (parameters.radius != 0) {
            // Reached only without complete bounds and with a nonzero radius; a radius of 0 leaves
            // the field unset.
            request.setRadius(parameters.radius)
        }

        // Same facet handling as the list request: unknown names are skipped and a later duplicate
        // wins.
        parameters.facets?.let {
            for (facet in it) {
                when (facet.facet) {
                    "citystate" -> request.setCityStates(facet.facetItems)
                    "category" -> request.setCategories(facet.facetItems)
                    "industry" -> request.setIndustries(facet.facetItems)
                    "company" -> request.setCompanies(facet.facetItems)
                }
            }
        }
        return request
    }

    /**
     * Not debounced, so each call issues its own request, and overlapping calls emit in completion
     * order. It also wipes the continuation token, so a later scrolling list search has no stored
     * token to continue from.
     */
    override fun getMapPostings(parameters: ISearchParameters, searchContext: SearchContext?) {
        ContinuationToken.wipeToken()

        val request = constructMapRequest(parameters, searchContext)

        // Query entries sent alongside the body; SearchTrigger is added only when the parameters
        // carry one.
        val map = HashMap<String, String>()
        if (parameters.searchTrigger != null) map["SearchTrigger"] = parameters.searchTrigger.searchTriggerValue
        map["SearchType"] = MAP
        map["TimeStamp"] = getTimestamp()
        map.put("promotedOnly", parameters.isPromotedOnly.toString())

        // Saved to history before the call, as in fetchPostings, with the same cast.
        Services.searchHistoryService.saveLastSearchParameters(parameters as SearchParameters)

        mpi.getMapPostings(request, map, getEventContextMap(parameters))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: io.reactivex.functions.Consumer<MapSearchResponse>{
                    override fun accept(t: MapSearchResponse) {
                        // Success and failure both go to mapPostingResults and are observed on the
                        // main thread.
                        val result = Mapping().mapMapSearchResponseToResult(parameters, t)
                        mapPostingResults.onNext(MapSearchServiceResult.Success(result))
                    }
                },
                        object: io.reactivex.functions.Consumer<Throwable>{
                            override fun accept(t: Throwable) {
                                mapPostingResults.onNext(MapSearchServiceResult.Error(t))
                            }
                        })
    }



    /**
     * Builds the extra request headers; the job seeker id is added only when it is neither null
     * nor empty, otherwise the map stays empty and no header is sent.
     */
    private fun getEventContextMap(searchParameters: ISearchParameters): HashMap<String, String> {
        val map = HashMap<String, String>()

        searchParameters.jobSeekerId.let {
            if (!it.isNullOrEmpty()) {
                map.put(HEADER_JOB_SEEKER_ID, searchParameters.jobSeekerId)
            }
        }

        return map
    }





    /**
     * The base URL comes from the adapter returned by Network.adapter. The paths here are
     * relative to it.
     */
    interface SeekerMpi {
        /**
         * Sends the MapSearchRequest as the body, paramMap entries as query parameters and the
         * event map as headers.
         */
        @POST("v2/jobs/brand-locations")
        fun getMapPostings(@Body mapSearchRequest: MapSearchRequest,
                           @QueryMap paramMap: HashMap<String, String>,
                           @HeaderMap addlHeaderParams: HashMap<String, String>): io.reactivex.Single<MapSearchResponse>

        /**
         * Retrofit expands each list into repeated query parameters of that name, so an empty list
         * adds none.
         */
        @GET("v2/jobs")
        fun getPostings(@Query("category") category: List<String>,
                        @Query("citystate") cityState: List<String>,
                        @Query("company") company: List<String>,
                        @Query("industry") industry: List<String>,
                        @QueryMap parameters: HashMap<String, String>,
                        @HeaderMap addlHeaderParams: HashMap<String, String>): io.reactivex.Single<SearchResponse>

    }
}
