/*
 * Immutable set of event identifiers; only memberId and refcode may be null.
 */
package com.velvevel.jobseeker.services.signals

data class Context(
    val eventId: String,
    val sessionId: String,
    val memberId: String?,
    val appInstanceId: String,
    val refcode: String?
)
