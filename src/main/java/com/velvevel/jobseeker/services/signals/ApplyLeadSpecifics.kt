/*
 * Specifics for an apply lead, typed to carry an ApplyLeadPosting.
 */
package com.velvevel.jobseeker.services.signals

/**
 * Unlike ApplyIntentClickedSpecifics, the event id has no default and comes first, so positional
 * calls differ.
 */
data class ApplyLeadSpecifics(
    override val applicationIntentClickedEventId: String?,
    override val postingView: PostingView? = null,
    override val posting: ApplyLeadPosting,
    override val searchContext: SearchContext?,
): Specifics
