/*
 * Bundles a selected FacetItem, its Integer position and a Facet in public mutable fields; the
 * constructor takes the Facet last, after the position.
 */
package com.velvevel.search.app.results.models.convenience;

import com.velvevel.search.app.results.models.viewmodel.Facet;
import com.velvevel.search.app.results.models.viewmodel.FacetItem;

public class FacetItemAndPosition {
    public FacetItem mFacetItem;
    public Integer mPosition;
    public Facet mFacet;

    public FacetItemAndPosition(FacetItem selectedFacetItem, Integer position, Facet facet) {
        mFacetItem = selectedFacetItem;
        mPosition = position;
        mFacet = facet;
    }
}
