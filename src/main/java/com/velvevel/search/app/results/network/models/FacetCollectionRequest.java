/*
 * Pairs a facet value with a list of item strings for an outgoing request, which Gson writes under
 * the keys Value and List. The constructor sets both, and the setters replace either one later,
 * keeping whatever list reference they are given.
 */
package com.velvevel.search.app.results.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FacetCollectionRequest {

    @SerializedName("Value")
    private String mValue;

    @SerializedName("List")
    private List<String> mFacetItems;

    public FacetCollectionRequest(String value, List<String> facetItems) {
        mValue = value;
        mFacetItems = facetItems;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public List<String> getFacetItems() {
        return mFacetItems;
    }

    public void setFacetItems(List<String> facetItems) {
        mFacetItems = facetItems;
    }
}
