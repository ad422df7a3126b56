/*
 * Lists what can start a search; getSearchTriggerValue lowercases a constant's name with
 * Locale.ROOT, so MAP_REDO gives "map_redo" under any device locale.
 */
package com.velvevel.search.app.results.models.viewmodel;

import java.util.Locale;

public enum SearchTrigger {
    DEFAULT,
    FILTER_BAR,
    FILTER_ACTIVITY,
    SUGGEST_NEAR_ME,
    PULL_TO_REFRESH,
    SUGGEST_INDUSTRY,
    SUGGEST_API,
    SUGGEST_RECENT,
    SUGGEST_SAVED,
    KEYBOARD,
    MAP_REDO,
    ;

    public String getSearchTriggerValue() {
        return name().toLowerCase(Locale.ROOT);
    }
}
