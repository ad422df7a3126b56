/*
 * Contract for a named facet with its list of item values, addable one at a time.
 */
package com.velvevel.search.app.results.models.viewmodel;

import java.util.List;

public interface IFacetParameter {
    void addFacetItem(String facetItem);

    String getFacet();

    void setFacet(String facet);

    List<String> getFacetItems();

    void setFacetItems(List<String> facetItems);
}
