/*
 * Intent extra keys that the filter screen and its callers share.
 */
@file:JvmName("SearchFilterActivityKt")

package com.velvevel.worker.search

const val FILTER_SEARCH_PARAMETERS = "filterSearchParameters"
const val FILTER_PLACEMENT: String = "filterPlacement"
const val FILTER_FACETS: String = "filterfacets"
