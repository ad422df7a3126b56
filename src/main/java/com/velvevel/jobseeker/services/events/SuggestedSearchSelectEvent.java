/*
 * Reports the selection of a suggested search to Omniture only: the placement becomes the event
 * type, the keyword and location go in as event data, and no tracking request is passed to
 * EventService.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;
import android.text.TextUtils;

import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;

public class SuggestedSearchSelectEvent extends BaseEvent {

    /**
     * These suggestion codes are public constants for use outside this class; process itself reads
     * none of them.
     */
    public static final String SUGGESTED_SEARCH_FULL_RECENT = "sug_full_recent";
    public static final String SUGGESTED_SEARCH_KEYWORD_SAVED = "sug_kw_saved";
    public static final String SUGGESTED_SEARCH_KEYWORD_AUTOCOMPLETE = "sug_kw_ac";
    public static final String SUGGESTED_SEARCH_KEYWORD_RECENT = "sug_kw_recent";
    public static final String SUGGESTED_SEARCH_LOCATION_SAVED = "sug_loc_saved";
    public static final String SUGGESTED_SEARCH_LOCATION_AUTOCOMPLETE = "sug_loc_ac";
    public static final String SUGGESTED_SEARCH_LOCATION_RECENT = "sug_loc_recent";

    private String placement;
    private String keyword;
    private String location;

    public SuggestedSearchSelectEvent(String placement, String keyword, String location) {
        this.placement = placement;
        this.keyword = keyword;
        this.location = location;
    }

    @Override
    protected void process(Context context) throws Exception {

        // A null or empty placement is sent as an empty event type rather than null.
        String eventType = TextUtils.isEmpty(this.placement) ? "" : this.placement;

        AsyncOmnitureEventRequest omnitureRequest = new AsyncOmnitureEventRequest();
        omnitureRequest.setEventType(eventType);
        // Keyword and location are passed through as given, including null.
        omnitureRequest.setEventData(OmnitureEventData.KEYWORD, this.keyword);
        omnitureRequest.setEventData(OmnitureEventData.LOCATION, this.location);

        EventService.processEvent(context, null, omnitureRequest);
    }

}
