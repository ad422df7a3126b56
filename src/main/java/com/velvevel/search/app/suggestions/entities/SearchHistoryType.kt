/*
 * Distinguishes the two kinds of saved search that share one history list.
 */
package com.velvevel.search.app.suggestions.entities

enum class SearchHistoryType {
    Industry,
    KeywordLocation
}
