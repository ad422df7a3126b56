/*
 * Pairs a Facet with an Integer position in public mutable fields, so either may be null.
 */
package com.velvevel.search.app.results.models.convenience;

import com.velvevel.search.app.results.models.viewmodel.Facet;

public class FacetAndPosition {
    public Facet facet;
    public Integer position;

    public FacetAndPosition(Facet facet, Integer position) {
        this.facet = facet;
        this.position = position;
    }
}
