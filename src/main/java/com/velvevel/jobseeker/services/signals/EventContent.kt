/*
 * Groups a signal event's specifics, time, device, context and view into one value.
 */
package com.velvevel.jobseeker.services.signals

data class EventContent(val specifics: Specifics,
                        val time: Time,
                        val device: Device,
                        val context: Context,
                        val view: EventView )
