/*
 * Tracking event for a tapped search suggestion. At construction it turns an integer suggestion
 * kind into a fixed event-type string. Later it copies that type, the keyword and the location
 * into the tracking info.
 */
package com.velvevel.search.app.suggestions.events;

import com.velvevel.events.entities.EventBase;
import com.velvevel.events.entities.EventContext;
import com.velvevel.events.entities.EventTrackingInfo;

public class SuggestionClickEvent extends EventBase {

    /**
     * Kind codes the constructor accepts; SEARCH_SUGGESTION_EVENT has no case of its own and
     * reaches the API type through the default branch.
     */
    public static final int SEARCH_HISTORY_EVENT = 0;
    public static final int SAVED_SEARCH_EVENT = 1;
    public static final int CURRENT_LOCATION_EVENT = -1;
    public static final int INDUSTRY_EVENT = -2;
    public static final int CURATED_EVENT = -3;
    public static final int SEARCH_SUGGESTION_EVENT = 3;

    private static final String CURRENT_LOCATION = "SearchSuggestNearMeClicked";
    private static final String INDUSTRY = "SearchSuggestIndustryClicked";
    private static final String CURATED = "SearchSuggestCuratedClicked";
    private static final String RECENT_SEARCH = "SearchSuggestRecentClicked";
    private static final String SAVED_SEARCH = "SearchSuggestSavedClicked";
    private static final String API = "SearchSuggestSuggestClicked";

    private final String mEventType;
    private final String mKeyword;
    private final String mLocation;

    public SuggestionClickEvent(EventContext context, int eventType, String keyword, String location) {
        super(context);
        mKeyword = keyword;
        mLocation = location;

        // For example, -1 gives SearchSuggestNearMeClicked and 1 gives SearchSuggestSavedClicked,
        // while 3 or any unlisted value such as 2 or 7 gives SearchSuggestSuggestClicked.
        switch (eventType) {
            case CURRENT_LOCATION_EVENT:
                mEventType = CURRENT_LOCATION;
                break;
            case INDUSTRY_EVENT:
                mEventType = INDUSTRY;
                break;
            case CURATED_EVENT:
                mEventType = CURATED;
                break;
            case SEARCH_HISTORY_EVENT:
                mEventType = RECENT_SEARCH;
                break;
            case SAVED_SEARCH_EVENT:
                mEventType = SAVED_SEARCH;
                break;
            default:
                mEventType = API;
                break;
        }
    }

    @Override
    protected void setEventDetails(EventTrackingInfo info) {
        info.setEventType(mEventType);
        info.setEventNote(mKeyword);
        info.setLocationId(mLocation);
    }
}
