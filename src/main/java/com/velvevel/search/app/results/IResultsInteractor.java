/*
 * Operations behind the results screen, each returned as an Observable. They derive keyword and
 * location text from a result, run a search, read the last search parameters and set a posting's
 * saved state for a user. Except for the two derived strings, every outcome arrives wrapped in
 * Result.
 */
package com.velvevel.search.app.results;

import com.velvevel.authentication.IUser;
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.results.models.viewmodel.ISearchResult;
import com.velvevel.search.app.results.models.viewmodel.Posting;
import com.velvevel.search.app.results.models.viewmodel.SearchResult;
import com.velvevel.util.Result;

import rx.Observable;

public interface IResultsInteractor {
  Observable<String> getDerivedKeyword(ISearchResult searchResult);

  Observable<String> getDerivedLocation(ISearchResult searchResult);

  Observable<Result<SearchResult>> search(ISearchParameters inputSearchParameters);

  Observable<Result<ISearchParameters>> getLastSearchParameters();

  Observable<Result<Void>> setPostingSavedState(IUser user, Posting posting);
}
