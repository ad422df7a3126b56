/*
 * Contract for search fragments that run a search or become the active tab, keyed by request UUID.
 */
package com.velvevel.jobseeker.app.search;

import java.util.UUID;

public interface ISearchFragment {
    void executeNewSearch(UUID jobSearchRequestId);

    void setActiveTab(UUID jobSearchRequestId);

}
