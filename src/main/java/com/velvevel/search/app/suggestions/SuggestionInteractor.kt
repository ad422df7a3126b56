/*
 * Builds search suggestions by merging suggestion-service results with matching entries from local
 * search history, and passes history saves and saved-search updates on to the injected services.
 * getSuggestions returns a deferred Observable that subscribes on the io scheduler, so the network
 * request starts only on subscription, while the history snapshot is read when the method is
 * called. The other public methods hold no state and delegate one call each.
 */
package com.velvevel.search.app.suggestions

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.app.saved.network.service.ISavedSearchService
import com.velvevel.search.app.saved.network.service.UpdateSearchResult
import com.velvevel.search.app.suggestions.data.ISearchHistoryService
import com.velvevel.search.app.suggestions.entities.SearchHistoryItem
import com.velvevel.search.app.suggestions.entities.Suggestion
import com.velvevel.search.app.suggestions.entities.SuggestionParameters
import com.velvevel.search.app.suggestions.entities.Suggestions
import com.velvevel.search.app.suggestions.network.ISuggestionService
import com.velvevel.util.Result
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class SuggestionInteractor(
    private val suggestionService: ISuggestionService,
    private val searchHistoryService: ISearchHistoryService,
    private val savedSearchService: ISavedSearchService) : ISuggestionInteractor {
    override fun getLastNSearches(lastN: Int): List<SearchHistoryItem> = searchHistoryService.getLastNSuggestedHistory(lastN)

    /**
     * Emits one Result. With no suggestion text it is an empty Suggestions; otherwise it is the
     * service suggestions followed by matching history entries, with the keyword attached.
     */
    override fun getSuggestions(parameters: SuggestionParameters, lastSearchParameters: ISearchParameters): Observable<Result<Suggestions>> {
        // Read eagerly, outside defer, so the history used is the one present when getSuggestions
        // is called, not when the Observable is subscribed.
        val localSuggestions = searchHistoryService.getAllSuggestedHistory()
        return Observable.defer {
            if (parameters.hasSuggestionText()) {
                // The location text and coordinates sent to the service come from the last search,
                // not from parameters.
                suggestionService.getSuggestions(parameters, lastSearchParameters.location, lastSearchParameters.latitude, lastSearchParameters.longitude).map { apiResult ->
                    val newSuggestions: MutableList<Suggestion> = ArrayList()
                    // When the API result fails, no history entries are added either, so the
                    // caller still gets a Suggestions with the keyword and an empty list.
                    if (apiResult.isSuccessful) {
                        for (suggestion in apiResult.get() ?: listOf()) {
                            val params = suggestion.parameters
                            // A radius of 0 is replaced by the default radius.
                            if (params.radius == 0) params.radius = SearchParameters.DEFAULT_RADIUS
                            // Coordinates are cleared on all other suggestions, so only
                            // current-location suggestions carry latitude and longitude.
                            if (!suggestion.isCurrentLocation) {
                                params.latitude = null
                                params.longitude = null
                            }
                            newSuggestions.add(suggestion)
                        }
                        // Local history entries whose text matches the typed keyword or location
                        val localSuggs: MutableList<Suggestion> = ArrayList()
                        for (suggestion in localSuggestions) {
                            // An entry matches if its primary text contains the typed keyword or
                            // its secondary text contains the typed location, ignoring case. A
                            // null keyword or location counts as empty and so never matches.
                            if (stringContains(suggestion.primary, parameters.keyword ?: "") ||
                                stringContains(suggestion.secondary, parameters.location ?: "")) {
                                val sugg = Suggestion()
                                sugg.line1 = suggestion.primary
                                sugg.line2 = suggestion.secondary
                                sugg.parameters = suggestion.getSearchParameters()
                                sugg.type = 0
                                localSuggs.add(sugg)
                            }
                        }
                        // History matches come after the service suggestions in the list.
                        newSuggestions.addAll(localSuggs)
                    }
                    Result(Suggestions(parameters.keyword, newSuggestions))
                }
            } else {
                Observable.just(Result(Suggestions()))
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun updateSavedSearch(savedSearch: SavedSearch) {
        savedSearchService.updateSearch(savedSearch)
    }

    override fun updateSavedSearchResult(): Observable<UpdateSearchResult> = savedSearchService.updateSearchResults()

    /**
     * Case-insensitive substring test that is false when either string is empty. For example,
     * "Senior Nurse" with "nurse" gives true, while "Senior Nurse" with "" gives false.
     */
    private fun stringContains(string1: String, string2: String) : Boolean {
        return string1.isNotEmpty() && string2.isNotEmpty() && string1.toLowerCase().contains(string2.toLowerCase())
    }

    override fun saveKeywordLocationSearchToHistory(keyword: String?, location: String?) {
        searchHistoryService.saveKeywordLocationSuggestedSearch(keyword, location)
    }

    override fun saveIndustrySearchToHistory(industry: String, industryDisplay: String?) {
        // A null display text is stored as an empty string.
        searchHistoryService.saveIndustrySuggestedSearch(industry, industryDisplay ?: "")
    }

}
