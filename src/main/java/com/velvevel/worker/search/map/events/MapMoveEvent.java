/*
 * Records a map movement as a trackable event. The event type is always MapMove, and the value is
 * the lowercase name of the move type.
 */
package com.velvevel.worker.search.map.events;

import com.velvevel.events.entities.EventBase;
import com.velvevel.events.entities.EventContext;
import com.velvevel.events.entities.EventTrackingInfo;
import com.velvevel.events.entities.IEventTrackable;

public class MapMoveEvent extends EventBase implements IEventTrackable {
    private static final String MAP_MOVE_EVENT_TYPE = "MapMove";

    /**
     * This must not be null, because setEventDetails calls a method on it.
     */
    private final MoveType mMoveType;

    public MapMoveEvent(EventContext context, MoveType moveType) {
        super(context);
        mMoveType = moveType;
    }

    @Override
    protected void setEventDetails(EventTrackingInfo eventTrackingInfo) {
        eventTrackingInfo.setEventType(MAP_MOVE_EVENT_TYPE);
        eventTrackingInfo.setValue(mMoveType.getMoveTypeValue());
    }

    public enum MoveType {
        MANUAL,
        RECENTER;

        public String getMoveTypeValue() {
            // For example, RECENTER is reported as recenter. The conversion uses the default
            // locale.
            return name().toLowerCase();
        }
    }
}
