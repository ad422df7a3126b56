package com.velvevel.jobseeker.services.signals

/**
 * Implementers must supply all four values; none is nullable.
 */
interface Specifics {
    val applicationIntentClickedEventId: String
    val posting: Posting
    val postingView: PostingView
    val searchContext: SearchContext
}
