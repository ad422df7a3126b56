/*
 * Read-only view of a displayed posting: its id, attributes, monetization and impression types,
 * and list position.
 */
package com.velvevel.jobseeker.services.signals

interface Posting {
    val postingId: String
    val attributes: List<String>
    val postingMonetizationType: PostingMonetizationType
    val postingImpressionType: PostingImpressionType
    /**
     * Nullable, so saved state may be unknown.
     */
    val savedPosting: Boolean?
    val relevancyScore: Double?
    val suppressionLevel: Int?
    val displayIndex: Int
}
