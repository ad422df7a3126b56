package com.velvevel.jobseeker.interfaces;

/**
 * An interface denoting a tab contains search abilities
 */
public interface SearchTab extends Tab {

    void setJobRequestListener(JobRequestListener listener);
    /**
     * The tab reads its search location from this provider rather than holding one itself.
     */
    void setSearchLocationProvider(SearchLocationProvider searchLocationProvider);

    void onSearchPreferencesUpdated();
}
