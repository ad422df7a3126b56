/*
 * Declares the reads and writes of the stored last search. Reads return its parameters and the
 * last list or map result. Writes record parameters together with a result, add a result alone, or
 * replace one posting in the list or map result; how entries are matched is left to
 * implementations.
 */
package com.velvevel.search.app.results.data;

import com.velvevel.search.app.results.models.viewmodel.ISearchResult;
import com.velvevel.search.app.results.models.viewmodel.MapSearchResult;
import com.velvevel.search.app.results.models.viewmodel.Posting;
import com.velvevel.search.app.results.models.viewmodel.SearchParameters;
import com.velvevel.search.app.results.models.viewmodel.SearchResult;

/**
 * Local store of the most recent search: its parameters and the last list and map results.
 */
public interface IStoredSearchService {
    SearchParameters getSearchParameters();

    SearchResult getSearchResult();

    MapSearchResult getMapSearchResult();

    void upsertSearchHistoryItem(final SearchParameters parameters, final ISearchResult result);

    void addSearch(final ISearchResult result);

    void updateListPosting(final Posting posting);

    void updateMapPosting(final Posting posting);
}
