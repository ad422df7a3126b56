/*
 * Wraps the item list so SearchHistoryService can store it under one preference key.
 */
package com.velvevel.search.app.suggestions.entities

data class SearchHistory(val items:ArrayList<SearchHistoryItem>) {
}
