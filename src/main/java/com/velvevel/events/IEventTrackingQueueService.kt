/*
 * Contract for a buffer of events waiting to be sent; dequeueEvents drains it.
 */
package com.velvevel.events

import com.velvevel.events.entities.EventTrackingInfo

interface IEventTrackingQueueService {
    fun queueEvent(eventInfo: EventTrackingInfo)

    fun queueEvents(events: List<EventTrackingInfo>)

    fun dequeueEvents(): List<EventTrackingInfo>
}
