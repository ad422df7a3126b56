/*
 * Contract for what a search result reports back: radius, map bounds, keyword, sort, location,
 * one-click flag and the facet parameters, in the format Facets.getSearchFacetParameters also
 * produces.
 */
package com.velvevel.search.app.results.models.viewmodel;

import java.util.List;

public interface ISearchResult {

    int getRequestedRadius();
    void setRequestedRadius(int milesRadius);

    MapBounds getMapBounds();

    void setRequestedMapBounds(MapBounds mapBounds);

    String getKeyword();
    void setKeyword(String keyword);

    String getSort();
    void setSort(String sortType);

    String getLocation();
    void setLocation(String location);

    List<SearchFacetParameter> getFacetParameters();

    boolean isOneClick();
    void setOneClick(boolean oneClick);
}
