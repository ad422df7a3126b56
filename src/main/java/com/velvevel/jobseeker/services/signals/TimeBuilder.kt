/*
 * Collects the fired and sent timestamps of an event and builds a Time from them; both timestamps
 * are required.
 */
package com.velvevel.jobseeker.services.signals

class TimeBuilder(
        var eventFiredAt: Long? = null,
        var eventSentAt: Long? = null
) : NullSafeBuilder<Time> {

    constructor(time: Time) : this (eventFiredAt = time.eventFiredAt, eventSentAt = time.eventSentAt)

    fun eventFiredAt(time: Long): TimeBuilder {
        this.eventFiredAt = time
        return this
    }

    fun eventSentAt(time: Long): TimeBuilder {
        this.eventSentAt = time
        return this
    }

    override fun isValid(): Boolean {
        return this.eventFiredAt != null && eventSentAt != null
    }

    override fun getCompleteModel(): Time {
        // Throws NullPointerException if either timestamp is still null, which isValid reports in
        // advance.
        return Time(eventFiredAt = eventFiredAt!!, eventSentAt = eventSentAt!!)
    }
}
