/*
 * Turns a list of facets into search parameters, one per facet, holding the values of the items
 * marked selected. The constructor copies the given list once, and getSearchFacetParameters walks
 * that copy on each call, so the result reflects the current selection state of the shared Facet
 * and FacetItem objects.
 */
package com.velvevel.search.app.results.models;

import com.velvevel.search.app.results.models.viewmodel.Facet;
import com.velvevel.search.app.results.models.viewmodel.FacetItem;
import com.velvevel.search.app.results.models.viewmodel.SearchFacetParameter;

import java.util.ArrayList;
import java.util.List;

public class Facets {

    /**
     * This list is only filled by the constructor, so later changes to the caller's list are not
     * seen here; the Facet objects themselves are shared, not copied.
     */
    private List<Facet> mFacets = new ArrayList<>();

    public Facets(List<Facet> list) {

        // A null list leaves no facets, so getSearchFacetParameters then returns null.
        if(list != null) {
            mFacets.addAll(list);
        }
    }

    /**
     * Returns a list of facet parameters in the same format that
     * {@link com.velvevel.search.app.results.models.viewmodel.ISearchResult#getFacetParameters()} returns
     * @return the selected facet parameters, or null if no facet item is selected
     */
    public List<SearchFacetParameter> getSearchFacetParameters() {

        List<SearchFacetParameter> searchFacetParameters = new ArrayList<>();

        for(Facet facet : mFacets) {

            // Facets whose item list is null or empty are skipped before iterating, so they cannot
            // throw here.
            if(facet.getFacetItems() == null || facet.getFacetItems().isEmpty()) {

                continue;
            }

            List<String> facetItems = new ArrayList<>();

            for(FacetItem facetItem : facet.getFacetItems()) {

                if(facetItem.isSelected()) {

                    facetItems.add(facetItem.getValue());
                }
            }

            // A facet with no selected item adds no entry; e.g. facet name "type" with item A
            // selected and B not gives one parameter ("type", [A]).
            if(!facetItems.isEmpty()) {

                SearchFacetParameter searchParameter = new SearchFacetParameter(facet.getName(), facetItems);

                searchFacetParameters.add(searchParameter);
            }
        }

        return searchFacetParameters.isEmpty() ? null : searchFacetParameters;
    }
}
