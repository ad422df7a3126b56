package com.velvevel.search.app.results.models.convenience;

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;

/**
 * Carries info about an errored search - the parameters of the search that errored,
 * and the source that triggered it (autosuggest box, filter or scroll event).
 */
public class ErroredSearchRequest {

    private ISearchParameters mParameters;

    private SearchSource mSource;

    /**
     * Both values are kept as given and neither is checked for null, so either getter may return
     * null.
     */
    public ErroredSearchRequest(ISearchParameters parameters, SearchSource source) {
        mParameters = parameters;
        mSource = source;
    }

    public ISearchParameters getParameters() {
        return mParameters;
    }

    public SearchSource getSource() {
        return mSource;
    }
}
