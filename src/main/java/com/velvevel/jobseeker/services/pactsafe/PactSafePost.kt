/*
 * Request body pairing confirmed document version ids with a status.
 */
package com.velvevel.jobseeker.services.pactsafe

data class PactSafePost(
    val documentVersionIds: List<String>,
    val status: UpdateStatus
)
