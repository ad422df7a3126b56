package com.velvevel.events.entities;

/**
 * Provides information that an event requires to be tracked.
 */
public interface IEventTrackable extends IEvent {
    /**
     * Tracking details for the event, added to the timestamp inherited from IEvent.
     */
    public EventTrackingInfo getEventTrackingInfo();
}
