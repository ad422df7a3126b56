/*
 * Specifics for an apply-intent click, typed to carry an ApplyIntentClickedPosting.
 */
package com.velvevel.jobseeker.services.signals

/**
 * searchContext has no default, so callers must pass it, even as null.
 */
data class ApplyIntentClickedSpecifics(
    override val posting: ApplyIntentClickedPosting,
    override val postingView: PostingView? = null,
    override val searchContext: SearchContext?,
    override val applicationIntentClickedEventId: String? = null,
) : Specifics
