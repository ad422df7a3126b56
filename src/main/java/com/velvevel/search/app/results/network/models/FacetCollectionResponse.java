package com.velvevel.search.app.results.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A facet of a map search response: Value holds the facet's name and Name its display name.
 */
public class FacetCollectionResponse {

    @SerializedName("Value")
    private String mValue;

    @SerializedName("Name")
    private String mName;

    @SerializedName("List")
    private List<FacetItemDetail> mFacetItems;

    public String getValue() {
        return mValue;
    }

    public String getName() {
        return mName;
    }

    public List<FacetItemDetail> getFacetItems() {
        return mFacetItems;
    }
}
