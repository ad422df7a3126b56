/*
 * Holds the same identifiers as Context, but every field is mutable, nullable and null by default.
 */
package com.velvevel.jobseeker.services.signals

data class ContextData(
    var eventId: String? = null,
    var sessionId: String? = null,
    var memberId: String? = null,
    var appInstanceId: String? = null,
    var refcode: String? = null
)
