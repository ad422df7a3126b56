/*
 * Contract for a handler that receives events of one type.
 */
package com.velvevel.events;

import com.velvevel.events.entities.IEvent;

public interface IEventAdapter<TEvent extends IEvent> {
    void process(TEvent event);
}
