/*
 * Gson model of a saved-search list reply; keys missing from the JSON keep their 0 or null
 * defaults.
 */
package com.velvevel.search.app.results.network.models.savesearch

import com.google.gson.annotations.SerializedName

data class SavedSearchListResponse(
        @SerializedName("Total") var total: Int = 0,
        @SerializedName("NumRequested") var numRequested: Int = 0,
        @SerializedName("List") var list: List<SaveSearchItem>? = null
)
