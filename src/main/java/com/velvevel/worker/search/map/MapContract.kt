/*
 * Declares the two sides of a map search screen as interfaces, with no state or behaviour of their
 * own. Presenter takes inputs such as stored or external search parameters, device location, map
 * panning, marker and card selection, filter edits and login attempts. View exposes the output
 * side: search bar text, results, progress, job and error messages, save-star state and navigation
 * to filter, detail, suggestion, authentication and list screens. Positions passed between them
 * index the shown result cards.
 */
package com.velvevel.worker.search.map

import android.location.Location

import com.google.android.gms.maps.model.LatLngBounds
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.MapSearchResult
import com.velvevel.search.app.results.models.viewmodel.Posting
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.app.suggestions.entities.SuggestionParameters
import com.velvevel.search.widget.filterbar.FilterItem
import com.velvevel.worker.search.map.model.MapSearchSource

interface MapContract {
    interface Presenter {
        fun getSearchParametersFromDisk()
        fun updateSearchParameters(newSearchParameters: ISearchParameters, searchSource: MapSearchSource)
        fun setSearchParameters(newSearchParameters: ISearchParameters)
        fun setExternallyInitiatedSearchParameters(searchParameters: ISearchParameters)
        fun updateSearchAreaByCurrentLocation(location: Location)
        fun updateLocation()
        fun locationUpdateFailed()
        fun alertMapReady()
        /**
         * The radius is nullable, so an implementation has to handle a panning update that carries
         * no radius.
         */
        fun setPanning(isPanning: Boolean, radius: Double?)
        fun showActiveItem(position: Int)
        fun showMarkerClicked(position: Int)
        fun updateSearchArea(latLngBounds: LatLngBounds, searchSource: MapSearchSource)
        fun showSearchOptions()
        fun setFromCoordinates(fromLatitude: Double?, fromLongitude:Double?)
        fun filtersChanged(filterItems: List<FilterItem>, latLngBounds: LatLngBounds)
        fun clearFilters()
        /**
         * Overloads filtersChanged: the first form takes filter bar items plus the current map
         * bounds, while this one takes a complete SearchParameters.
         */
        fun filtersChanged(searchParameters: SearchParameters)
        fun saveSearchLoginAttempted()
        fun saveJobLoginAttempted()
        fun switchToListSearch()
    }
    interface View {
        fun setRedoSearchButtonVisibility(isVisible: Boolean)
        fun initializeSearch()
        fun gatherWidgets()
        fun scatterWidgets()
        fun setSearchBarText(totalCount: Int, keyword: String?, location: String?)
        fun requestLocationUpdate()
        /**
         * Every argument except the source is nullable, so implementations must cope with missing
         * parameters or results.
         */
        fun updateResults(searchParameters: ISearchParameters?, searchResult: MapSearchResult?, mapSearchSource: MapSearchSource)
        fun showProgress()
        fun hideProgress()
        fun showJobMessage(jobCount: Int, unmappableJobCount: Int, dismissable: Boolean)
        fun hideMessages()
        fun showSearchError(errorType: MapSearchErrors)
        fun scrollToCard(position: Int?)
        fun showSaveSearchError()
        fun setSaveSearchStarState(isSaved: Boolean)
        fun showUnfollowSearchConfirmationMessage()
        fun updateSaveSearchStar(isSaved: Boolean)
        fun openSaveSearchDialog(savedSearch: SavedSearch?)
        fun startListSearch()
        fun showSavePostingError(saving: Boolean)
        fun openFilterScreen(searchParameters: ISearchParameters?, mapSearchResult: MapSearchResult?)
        /**
         * The position is an index into postings, and both the list and its entries may be null.
         */
        fun openPostingDetailScreen(position: Int, postings: List<Posting?>?)
        fun openSuggestionScreen(suggestionParameters: SuggestionParameters?)
        fun updatePostingSaved(postingId: String?, isSaved: Boolean)
        fun updateActiveItem(position: Int)
        fun openAuthenticationScreen(authenticationRequest: Int)
    }
}
