/*
 * Groups four nullable search identifiers: frame, focus, request and response.
 */
package com.velvevel.jobseeker.services.signals

data class SearchContext(
        val searchFrameId: String?,
        val searchFocusId: String?,
        val searchRequestId: String?,
        val searchResponseId: String?)
