package com.velvevel.search.app.results.models.convenience;

/**
 * A convenience enum to track events that can trigger a search bar request. The choices are...
 *
 * SUGGEST - the user selected an option in the auto suggest box.
 *
 * FILTER  - the user selected a job filter.
 *
 * SCROLL  - the user scrolled the results list.
 *
 */
public enum SearchSource {
    /**
     * ErroredSearchRequest records one of these as the source of a failed search.
     */
    SUGGEST,
    FILTER,
    SCROLL
}
