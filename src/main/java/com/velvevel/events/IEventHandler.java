/*
 * Event tracking contract: logEvent takes one trackable event, and sendEvents posts a bulk request
 * as an Observable.
 */
package com.velvevel.events;

import com.velvevel.events.entities.IEventTrackable;
import com.velvevel.events.network.EventTrackingBulkRequest;

import io.reactivex.Observable;

public interface IEventHandler {
    void logEvent(IEventTrackable event);

    Observable<Void> sendEvents(EventTrackingBulkRequest request);
}
