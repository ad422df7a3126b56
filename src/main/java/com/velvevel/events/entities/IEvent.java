package com.velvevel.events.entities;

import java.util.Date;

/**
 * Provides information that an event requires in order to be sent or saved.
 */
public interface IEvent {
    /**
     * Date is mutable, so a holder of the returned value can change it.
     */
    Date getTimestamp();
}
