/*
 * Immutable Posting record for an apply-intent click, with generated equals, hashCode and copy
 * covering every field.
 */
package com.velvevel.jobseeker.services.signals

/**
 * Only suppressionLevel, relevancyScore and savedPosting accept null.
 */
data class ApplyIntentClickedPosting(
    override val postingId: String,
    override val attributes: List<String>,
    override val postingImpressionType: PostingImpressionType,
    override val postingMonetizationType: PostingMonetizationType,
    override val suppressionLevel: Int?,
    override val displayIndex: Int,
    override val relevancyScore: Double?,
    override val savedPosting: Boolean?,
) : Posting
