/*
 * Enumerates the origins a map search can be tagged with, from the initial search through filter,
 * suggestion and external entry points.
 */
package com.velvevel.worker.search.map.model;

public enum MapSearchSource {
    UNDEFINED,
    INITIAL_SEARCH,
    SEARCH_BY_VISIBLE_AREA,
    SEARCH_BY_CURRENT_LOCATION,
    SEARCH_BY_PARAMETERS_ON_DISK,
    SEARCH_FROM_FILTER_ACTIVITY,
    SEARCH_FROM_FILTER_BAR,
    SEARCH_FROM_SUGGESTION_ACTIVITY,
    SEARCH_FROM_SUGGESTION_LOCATION_TEXT,
    SEARCH_FROM_EXTERNAL_SOURCE
}
