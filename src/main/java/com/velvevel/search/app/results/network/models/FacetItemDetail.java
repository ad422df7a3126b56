/*
 * Holds a single facet value read by Gson, with its raw value, display text, count and selected
 * flag. Missing Count and Selected keys leave 0 and false, so an absent count can't be told apart
 * from zero.
 */
package com.velvevel.search.app.results.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * Class That represents a single Facet Item returned from the facet feed
 */
public final class FacetItemDetail {

    @SerializedName("Value")
    private String mValue;

    @SerializedName("DisplayValue")
    private String mDisplayValue;

    @SerializedName("Count")
    private int mCount;

    @SerializedName("Selected")
    private boolean mSelected;

    public int getCount() {
        return mCount;
    }

    public String getDisplayValue() {
        return mDisplayValue;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public String getValue() {
        return mValue;
    }
}
