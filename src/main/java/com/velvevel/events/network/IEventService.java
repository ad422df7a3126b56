package com.velvevel.events.network;

import rx.Observable;

/**
 * Service interface to interact with the Event Tracking API.
 *
 */
public interface IEventService {
    /**
     * Void stream: callers observe only completion or error.
     */
    Observable<Void> sendEvents(final EventTrackingBulkRequest body);
}
