/*
 * Mutable pair of a map search's origin and the parameters it runs with. The fields are public, so
 * either can be replaced after construction.
 */
package com.velvevel.worker.search.map.model;

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;

public class MapSearchSourceAndParameters {
    public MapSearchSource searchSource;
    public ISearchParameters parameters;

    public MapSearchSourceAndParameters(MapSearchSource searchSource, ISearchParameters parameters) {
        this.searchSource = searchSource;
        this.parameters = parameters;
    }
}
