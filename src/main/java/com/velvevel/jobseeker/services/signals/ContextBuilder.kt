/*
 * Accumulates event identifiers and builds a Context; it can start empty or copy an existing
 * Context so that single fields can be changed.
 */
package com.velvevel.jobseeker.services.signals

class ContextBuilder(
    var eventId: String? = null,
    var sessionId: String? = null,
    var memberId: String? = null,
    var appInstanceId: String? = null,
    var refcode: String? = null
) : NullSafeBuilder<Context> {

    constructor(context: Context) : this(
        eventId = context.eventId,
        sessionId = context.sessionId,
        memberId = context.memberId,
        appInstanceId = context.appInstanceId,
        refcode = context.refcode

    )

    override fun isValid(): Boolean {
        // memberId and refcode are not checked; they stay nullable in the built Context.
        return eventId != null && sessionId != null && appInstanceId != null
    }

    override fun getCompleteModel(): Context {
        return Context(eventId!!, sessionId!!, memberId, appInstanceId!!, refcode)
    }
}
