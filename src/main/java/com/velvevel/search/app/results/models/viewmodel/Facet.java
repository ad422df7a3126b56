/*
 * Parcelable model of one filter group in a search result: an internal name, a display name and
 * its list of FacetItem choices. Facets reads the name and the selected items to build search
 * parameters, while equality, hashing and the parcel cover all three fields.
 */
package com.velvevel.search.app.results.models.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Facet implements Parcelable {

    private String mDisplayName;
    /**
     * Used as the parameter key when Facets turns selected items into a SearchFacetParameter.
     */
    private String mName;
    /**
     * May be null; Facets skips a facet whose list is null or empty. The setter keeps the given
     * list itself, so later changes to that list show here.
     */
    private List<FacetItem> mFacetItems;

    public Facet() {
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public List<FacetItem> getFacetItems() {
        return mFacetItems;
    }

    public void setFacetItems(List<FacetItem> facetItems) {
        mFacetItems = facetItems;
    }

    @Override
    public String toString() {
        return "Facet{" +
                "mDisplayName='" + mDisplayName + '\'' +
                ", mName='" + mName + '\'' +
                ", mFacetItems=" + mFacetItems +
                '}';
    }

    /**
     * Compares field by field, with null matching only null. The item lists use List.equals, so
     * item order and each item's selection state affect the result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Facet facet = (Facet) o;

        if (mDisplayName != null ? !mDisplayName.equals(facet.mDisplayName)
                : facet.mDisplayName != null) {
            return false;
        }
        if (mName != null ? !mName.equals(facet.mName) : facet.mName != null) {
            return false;
        }
        return mFacetItems != null ? mFacetItems.equals(facet.mFacetItems)
                : facet.mFacetItems == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, with a null counting as 0.
        int result = mDisplayName != null ? mDisplayName.hashCode() : 0;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mFacetItems != null ? mFacetItems.hashCode() : 0);
        return result;
    }

    // Parcelable interface

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as display name, name, then item list, and the private constructor must read in
        // that order. A null item list is written in a form that reads back as null.
        dest.writeString(mDisplayName);
        dest.writeString(mName);
        dest.writeTypedList(mFacetItems);
    }

    private Facet(Parcel in) {
        mDisplayName = in.readString();
        mName = in.readString();
        mFacetItems = in.createTypedArrayList(FacetItem.CREATOR);
    }

    public static final Creator<Facet> CREATOR = new Creator<Facet>() {
        @Override
        public Facet createFromParcel(Parcel source) {
            return new Facet(source);
        }

        @Override
        public Facet[] newArray(int size) {
            return new Facet[size];
        }
    };
}
