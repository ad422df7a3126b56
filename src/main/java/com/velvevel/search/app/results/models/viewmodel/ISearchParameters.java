/*
 * Contract for a search's parameters, parcelable so they can be passed between Android components.
 * On top of IParameters it adds sort, result limit, a promoted-only flag, filter clearing and
 * removal by facet name, session and user identifiers, derived keyword and location, brand
 * template ids and the trigger of the search.
 */
package com.velvevel.search.app.results.models.viewmodel;

import android.os.Parcelable;

import com.velvevel.search.entities.IParameters;

import java.util.List;

public interface ISearchParameters extends IParameters, Parcelable {

    String getJobSeekerId();
    void setJobSeekerId(String value);

    String getSortBy();
    void setSortBy(String sortBy);

    int getMaxSearchResultNum();
    void setMaxSearchResultNum(int num);

    boolean isPromotedOnly();
    void setPromotedOnly(boolean promotedOnly);

    ISearchParameters clearAllFilters();

    void removeFacet(String facetName);

    boolean areFiltersApplied();

    String getSessionId();
    void setSessionId(String sessionId);

    String getUserGuid();
    void setUserGuid(String userGuid);

    String getDerivedKeyword();
    String getDerivedLocation();

    List<String> getBrandTemplateIds();

    void setBrandTemplateIds(List<String> idList);

    void setSearchTrigger(SearchTrigger trigger);
    SearchTrigger getSearchTrigger();
}
