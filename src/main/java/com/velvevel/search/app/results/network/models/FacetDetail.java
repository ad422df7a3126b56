/*
 * Holds one facet from a search reply as read by Gson: an internal name, a display name and its
 * list of FacetItemDetail values. Only getters are exposed, so nothing changes after
 * deserialization.
 */
package com.velvevel.search.app.results.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class that represents a collection of Facet Items.
 */

public final class FacetDetail {

    @SerializedName("Name")
    private String mName;

    @SerializedName("DisplayName")
    private String mDisplayName;

    @SerializedName("Values")
    private List<FacetItemDetail> mValues;

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getName() {
        return mName;
    }

    public List<FacetItemDetail> getValues() {
        return mValues;
    }
}
