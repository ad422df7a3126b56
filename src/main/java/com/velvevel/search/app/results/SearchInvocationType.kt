/*
 * Enumerates four kinds of search invocation: unknown, scrolling, search, location.
 */
package com.velvevel.search.app.results

enum class SearchInvocationType {
    Unknown,
    Scrolling,
    Search,
    Location
}
