package com.velvevel.jobseeker.utilities.bus.broadcasts.search;

import android.support.annotation.IntDef;

/**
 * This broadcast is sent to alert any present fragments that the current search tab has changed
 * */
public class ChangeSearchTabBroadcast {
    @IntDef({SEARCH_TAB, MAP_TAB})
    public @interface CurrentTab {}

    public static final int SEARCH_TAB = 0;
    public static final int MAP_TAB = 1;

    private int currentTab;

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(@CurrentTab int currentTab) {
        this.currentTab = currentTab;
    }
}
