package com.velvevel.search.app.suggestions;

import com.velvevel.search.app.results.network.models.savesearch.UpdateSavedSearchRequest;
import com.velvevel.search.app.saved.entities.SavedSearch;

/**
 * Interactor for the saved search list. Its only operation sends an edit of one saved search to
 * the server.
 */
public interface ISavedSearchListInteractor {

	/**
	 * Update a saved search on the server
	 *
	 * @param savedSearch  {@link SavedSearch} saved search to update
	 * @param updateSavedSearchRequest {@link UpdateSavedSearchRequest} entity used in the update request
	 */
	void updateSavedSearch(SavedSearch savedSearch, UpdateSavedSearchRequest updateSavedSearchRequest);
}
