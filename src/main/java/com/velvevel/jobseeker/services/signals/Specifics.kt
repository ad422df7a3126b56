package com.velvevel.jobseeker.services.signals

/**
 * Implementers must supply the posting; the other three may be null.
 */
interface Specifics {
    val applicationIntentClickedEventId: String?
    val posting: Posting
    val postingView: PostingView?
    val searchContext: SearchContext?
}
