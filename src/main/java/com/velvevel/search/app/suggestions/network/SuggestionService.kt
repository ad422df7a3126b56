/*
 * Fetches search suggestions from a remote endpoint through a Retrofit-generated interface and
 * turns each response entry into a Suggestion carrying a filled-in SearchParameters.
 * getSuggestions sends the request's fields and the prior location as query parameters. It maps
 * the returned list through mapSuggestionResponseToViewModel and wraps the stream so callers
 * receive Result values. The Retrofit client is built once, when the service is constructed, and
 * the nested SeekerMpi interface declares the single GET call.
 */
package com.velvevel.search.app.suggestions.network

import com.velvevel.search.app.results.models.viewmodel.SearchFacetParameter
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.search.app.results.network.models.mappings.Mapping
import com.velvevel.search.app.suggestions.entities.Suggestion
import com.velvevel.search.app.suggestions.entities.SuggestionParameters
import com.velvevel.util.ErrorSafeTransformer
import com.velvevel.util.Result

import io.reactivex.Observable

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

class SuggestionService (retrofit: Retrofit) : ISuggestionService{

    /**
     * Retrofit builds the implementation from SeekerMpi's annotations, once per service instance.
     */
    private val seekerMpi: SeekerMpi = retrofit.create(SeekerMpi::class.java)

    override fun getSuggestions(
            request: SuggestionParameters,
            previousLocation: String?,
            previousLatitude: Double?,
            previousLongitude: Double?
    ): Observable<Result<List<Suggestion>>> {
        // ErrorSafeTransformer is applied after the map, turning the plain list stream into the
        // Result stream the signature declares.
        return seekerMpi.getSuggestions(
            request.jobSeekerId,
            request.keyword,
            request.location,
            request.latitude,
            request.longitude,
            previousLocation,
            previousLatitude,
            previousLongitude
        ).map {
            val list = mutableListOf<Suggestion>()
            // A null suggestions field yields an empty list instead of an error, and mapped
            // entries keep the response order.
            it.suggestions?.forEach {
                list.add(mapSuggestionResponseToViewModel(it))
            }
            list
        }.compose(ErrorSafeTransformer<List<Suggestion>>())
    }

    /**
     * Always builds a new Suggestion and a new SearchParameters. When criteria is null, only
     * line1, line2, type and the empty parameters are set, and the current-location flag is never
     * touched.
     */
    fun mapSuggestionResponseToViewModel(responseSuggestion: SuggestionResponse.Suggestion): Suggestion {
        val parameters = SearchParameters()
        val suggestion = Suggestion()
        val criteria = responseSuggestion.criteria
        if (criteria != null) {
            parameters.keyword = criteria.keyword
            parameters.location = criteria.location
            // Each non-null criteria list becomes one facet under a fixed key, so cityStates of
            // ["A","B"] gives a "citystate" facet holding both values. A null list adds no facet.
            if (criteria.cityStates != null) {
                parameters.addFacet(SearchFacetParameter("citystate", criteria.cityStates.toList()))
            }
            if (criteria.categories != null) {
                parameters.addFacet(SearchFacetParameter("category", criteria.categories.toList()))
            }
            if (criteria.industries != null) {
                parameters.addFacet(SearchFacetParameter("industry", criteria.industries.toList()))
            }
            if (criteria.companies != null) {
                parameters.addFacet(SearchFacetParameter("company", criteria.companies.toList()))
            }
            parameters.radius = criteria.radius
            parameters.latitude = criteria.latitude
            parameters.longitude = criteria.longitude
            parameters.setOneClick(criteria.isOneClick)
            // Map bounds are converted through Mapping only when present, so parameters keep
            // whatever bounds they start with otherwise.
            if (criteria.mapBounds != null) {
                parameters.setMapBounds(Mapping.mapMapBoundsResponse(criteria.mapBounds))
            }
            suggestion.setCurrentLocation(criteria.isCurrentLocation)
        }
        suggestion.setLine1(responseSuggestion.getLine1())
        suggestion.setLine2(responseSuggestion.getLine2())
        suggestion.setParameters(parameters)
        suggestion.setType(responseSuggestion.getType())

        return suggestion
    }

    interface SeekerMpi {

        /**
         * Each argument becomes a query entry, and Retrofit leaves out query parameters whose
         * value is null, so a missing prior location is simply not sent.
         */
        @GET("v1/jobs/search-suggest")
        fun getSuggestions(
            @Query("jobseekerid") jobSeekerId: String?,
            @Query("keyword") keyword: String?,
            @Query("location") location: String?,
            @Query("lat") latitude: Double?,
            @Query("lng") longitude: Double?,
            @Query("priorlocation") previousLocation: String?,
            @Query("priorlat") previousLatitude: Double?,
            @Query("priorlng") previousLongitude: Double?
        ): Observable<SuggestionResponse>
    }
}
