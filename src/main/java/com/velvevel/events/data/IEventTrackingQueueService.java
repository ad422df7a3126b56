/*
 * Contract for queueing tracking info one at a time or in batches, and draining queued entries as
 * a list.
 */
package com.velvevel.events.data;

import com.velvevel.events.entities.EventTrackingInfo;

import java.util.List;

public interface IEventTrackingQueueService {
    void queueEvent(EventTrackingInfo eventInfo);
    void queueEvents(List<EventTrackingInfo> eventInfos);
    List<EventTrackingInfo> dequeueEvents();
}
