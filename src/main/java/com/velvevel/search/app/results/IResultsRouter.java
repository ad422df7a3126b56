/*
 * Navigation the results screen can trigger: a permission request, and the filter, save-search,
 * suggestion and posting-detail screens. It also inherits the login routes from ILoginRouter.
 * searchSaves() delivers SavedSearch values as an Observable rather than returning one.
 */
package com.velvevel.search.app.results;

import com.velvevel.search.app.ILoginRouter;
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.results.models.viewmodel.Posting;
import com.velvevel.search.app.results.models.viewmodel.SearchResult;
import com.velvevel.search.app.saved.entities.SavedSearch;
import com.velvevel.search.app.suggestions.entities.ISuggestionParameters;

import rx.Observable;

public interface IResultsRouter extends ILoginRouter {
    void openPermissionDialog(String[] permissions, int requestCode);
    void openFilterScreen(ISearchParameters parameters, SearchResult result);
    void openSaveSearchDialog(SavedSearch mostRecentSearchData);
    void openSuggestionScreen(ISuggestionParameters suggestionParameters);
    /**
     * The position travels with the posting, matching the Pair<Integer, Posting> that
     * IResultsView.postingClicks() emits.
     */
    void openPostingDetailScreen(int position, Posting posting);
    Observable<SavedSearch> searchSaves();
}
