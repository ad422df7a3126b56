/*
 * Pairs the parameters of a search with its result in public, mutable fields, storing both exactly
 * as given, nulls included.
 */
package com.velvevel.search.app.results.models.convenience;

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.results.models.viewmodel.ISearchResult;

public class SearchDetails {

    public ISearchParameters searchParameters;

    public ISearchResult searchResult;

    public SearchDetails(ISearchParameters searchParameters,
                         ISearchResult searchResult) {

        this.searchParameters = searchParameters;
        this.searchResult = searchResult;
    }
}
