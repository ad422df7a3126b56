/*
 * These are the names passed to the two adapters in SearchFilterBar.
 */
package com.velvevel.search.widget.searchFilterBar

internal const val SEARCH_ADAPTER = "searchAdapter"
internal const val FILTER_ADAPTER = "filterAdapter"
