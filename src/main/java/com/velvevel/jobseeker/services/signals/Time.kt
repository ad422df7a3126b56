/*
 * Timing data for a signal event, where eventBatchSequence defaults to 1.
 */
package com.velvevel.jobseeker.services.signals

data class Time(
        val eventBatchSequence: Int = 1,
        val eventFiredAt: Long,
        val eventSentAt: Long)
