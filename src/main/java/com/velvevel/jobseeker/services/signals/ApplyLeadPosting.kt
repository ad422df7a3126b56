/*
 * Posting record for an apply lead that adds a mutable applySessionType to the shared Posting
 * fields.
 */
package com.velvevel.jobseeker.services.signals

/**
 * Reassigning applySessionType changes this instance's equals and hashCode, because it is a
 * constructor property.
 */
data class ApplyLeadPosting(
    var applySessionType: Int?,
    override val postingId: String,
    override val attributes: List<String>,
    override val postingImpressionType: PostingImpressionType,
    override val postingMonetizationType: PostingMonetizationType,
    override val suppressionLevel: Int?,
    override val displayIndex: Int,
    override val relevancyScore: Double?,
    override val savedPosting: Boolean?,
) : Posting
