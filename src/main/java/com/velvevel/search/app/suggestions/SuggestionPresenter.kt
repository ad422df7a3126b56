package com.velvevel.search.app.suggestions

const val DEBOUNCE_TIME = 250L

/**
 * The keys must stay distinct, or saved values would overwrite each other.
 */
const val SEARCH_VIEW_OPEN_KEY = "searchViewStateKey"

const val PENDING_SAVED_SEARCH_EDITS_KEY = "pendingSavedSearchEditsKey"

const val PENDING_POSTINGS_NEAR_ME_SEARCH_KEY = "postingsNearMeClicksKey"

const val SUGGESTIONS_KEY = "suggestionsViewStateKey"

const val REQUEST_POSTING_NEAR_ME = 0
