/*
 * Immutable holder for the five non-null parts of an apply event.
 */
package com.velvevel.jobseeker.services.signals

data class ApplyEventContent(
    val specifics: Specifics,
    val time: Time,
    val device: Device,
    val context: Context,
    val view: EventView
)
