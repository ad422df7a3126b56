/*
 * Routes the search-history list to the results screen for the chosen parameters.
 */
package com.velvevel.search.app.suggestions;

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;

public interface ISearchHistoryListRouter {
	void openResultsScreen(ISearchParameters searchParameters);
}
