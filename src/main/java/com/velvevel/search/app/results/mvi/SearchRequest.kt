/*
 * Pairs a search screen event with a location wrapper.
 */
package com.velvevel.search.app.results.mvi

data class SearchRequest(val searchRequest: SearchFragmentEvent,
                         val location: LocationWrapper)
