/*
 * Keeps events in an in-memory list. dequeueEvents copies the list and then clears it, so callers
 * get a snapshot and the queue starts empty. Re-queued events land behind newer ones.
 */
package com.velvevel.events

import com.velvevel.events.entities.EventTrackingInfo

class LegacyEventTrackingQueueService : IEventTrackingQueueService {
    private val queuedEvents = mutableListOf<EventTrackingInfo>()

    override fun queueEvent(eventInfo: EventTrackingInfo) {
        queuedEvents.add(eventInfo)
    }

    override fun queueEvents(events: List<EventTrackingInfo>) {
        queuedEvents.addAll(events)
    }

    override fun dequeueEvents(): List<EventTrackingInfo> {
        val events = queuedEvents.toMutableList()
        queuedEvents.clear()
        return events
    }
}
