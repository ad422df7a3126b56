/*
 * Records a map-pin selection as a trackable event. It reads the selected BrandLocation once, at
 * construction, to learn whether it includes one-click and whether it has one posting or several.
 */
package com.velvevel.worker.search.map.events;

import com.velvevel.events.entities.EventBase;
import com.velvevel.events.entities.EventContext;
import com.velvevel.events.entities.EventTrackingInfo;
import com.velvevel.events.entities.IEventTrackable;
import com.velvevel.search.app.results.models.viewmodel.BrandLocation;

public class MapPinSelectEvent extends EventBase implements IEventTrackable  {

    private static final String MAP_PIN_SELECT_EVENT_TYPE = "MapPinSelect";
    private static final String SINGLE = "single";
    private static final String MULTI = "multi";

    private final boolean mIncludesOneClick;
    private final String mPostingType;

    public MapPinSelectEvent(EventContext context, BrandLocation brandLocation) {
        super(context);
        mIncludesOneClick = brandLocation.includesOneClick();
        // Only a count of exactly 1 gives single. Any other count, including 0, is reported as
        // multi.
        mPostingType = brandLocation.getPostingCount() == 1
                ? SINGLE
                : MULTI;
    }

    @Override
    protected void setEventDetails(EventTrackingInfo eventTrackingInfo) {
        eventTrackingInfo.setEventType(MAP_PIN_SELECT_EVENT_TYPE);
        // The boolean is sent as the text "true" or "false".
        eventTrackingInfo.setValue(String.valueOf(mIncludesOneClick));
        eventTrackingInfo.setEventNote(mPostingType);
    }
}
