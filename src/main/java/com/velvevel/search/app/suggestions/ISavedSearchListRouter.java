/*
 * Routes the saved-search list to search results or the saved-search editor, on top of the login
 * routing it inherits.
 */
package com.velvevel.search.app.suggestions;

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.saved.entities.ISavedSearchParameters;

public interface ISavedSearchListRouter extends ILoginRouter {
	void openResultsScreen(ISearchParameters searchParameters);
	void openEditSavedSearch(ISavedSearchParameters searchParameters);
}
