/*
 * Mutable record of posting fields, each nullable, so it can be filled in one field at a time.
 */
package com.velvevel.jobseeker.services.signals

/**
 * Unlike Posting, it carries applySessionType and isHoneypot, has no attributes list, and names
 * the saved flag isSaved.
 */
data class PostingData(var postingId: String?,
                       var applySessionType: Int?,
                       var isHoneypot: Boolean?,
                       var postingImpressionType: PostingImpressionType?,
                       var postingMonetizationType: PostingMonetizationType?,
                       var suppressionLevel: Int?,
                       var displayIndex: Int?,
                       var relevancyScore: Double?,
                       var isSaved: Boolean?)
