/*
 * Mutable form of SearchContext, whose four ids all default to null.
 */
package com.velvevel.jobseeker.services.signals

data class SearchContextData(
        var searchFrameId: String? = null,
        var searchFocusId: String? = null,
        var searchRequestId: String? = null,
        var searchResponseId: String? = null
) {
    /**
     * True only when every id is null or empty; a single non-empty id, such as searchRequestId,
     * makes it false.
     */
    fun shouldBeNull(): Boolean {
        return searchFrameId.isNullOrEmpty()
                && searchFocusId.isNullOrEmpty()
                && searchRequestId.isNullOrEmpty()
                && searchResponseId.isNullOrEmpty()
    }
}
