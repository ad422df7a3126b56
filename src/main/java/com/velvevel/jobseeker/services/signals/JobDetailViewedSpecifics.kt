/*
 * Implements Specifics for a job-detail view; only posting must be non-null, and the click event
 * id defaults to null.
 */
package com.velvevel.jobseeker.services.signals

data class JobDetailViewedSpecifics(override val applicationIntentClickedEventId: String? = null,
                                    override val postingView: PostingView?,
                                    override val posting: Posting,
                                    override val searchContext: SearchContext?): Specifics
