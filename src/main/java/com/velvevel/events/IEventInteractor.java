/*
 * Contract for accepting events to log; EventInteractor implements it.
 */
package com.velvevel.events;

import com.velvevel.events.entities.IEvent;

public interface IEventInteractor {
    void logEvent(IEvent event);
}
