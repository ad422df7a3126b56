/*
 * Request body for a pixel post, in which every identifier may be null.
 */
package com.velvevel.jobseeker.services.pixels

data class PixelBody(
    val pixelId: String?,
    val memberId: String?,
    val postingId: String?,
    val accountId: String?,
    val applyLeadId: String?
)
