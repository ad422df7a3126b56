package com.velvevel.search.app.suggestions.entities;

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;

/**
 * One entry in the search history list: two display strings plus the parameters used to run that
 * search again.
 */
public interface ISearchHistoryItem {

	/**
	 * Gets the primary description for this item
	 * @return The description string
	 */
	String getPrimaryDescription();


	/**
	 * Gets the secondary description for this item
	 * @return The description string
	 */
	String getSecondaryDescription();


	/**
	 * Gets the search parameters for this item
	 * @return {@link ISearchParameters} Search parameters
	 */
	ISearchParameters getSearchParameters();
}
