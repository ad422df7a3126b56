/*
 * Holds one search facet: a facet name and the list of values selected for it, and lets it travel
 * between Android components as a Parcelable. Two classification checks map exact facet names to
 * location or keyword roles, which SearchParameters uses when it derives display text. Equality
 * and hashing cover both the name and the ordered value list, so two parameters with the same
 * values in a different order are not equal.
 */
package com.velvevel.search.app.results.models.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchFacetParameter implements IFacetParameter, Parcelable {

    private String mFacet;
    private List<String> mFacetItems;

    public SearchFacetParameter(String facet, String facetItem) {
        this.mFacet = facet;
        this.mFacetItems = new ArrayList<>();
        this.mFacetItems.add(facetItem);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes through addFacetItem or
     * by the caller are seen by both.
     */
    public SearchFacetParameter(String facet, List<String> facetItems) {
        this.mFacet = facet;
        this.mFacetItems = facetItems;
    }

    public boolean isLocationFacet() {
        // Matches only the exact, case-sensitive name, so "CityState" is not treated as a location
        // facet.
        return (mFacet != null) && (mFacet.equals("citystate"));
    }

    public boolean isKeywordFacet() {
        return (mFacet != null)
                && (mFacet.equals("category") || mFacet.equals("industry"));
    }

    @Override
    public String getFacet() {
        return mFacet;
    }

    @Override
    public void setFacet(String facet) {
        this.mFacet = facet;
    }

    @Override
    public void addFacetItem(String facetItem) {
        this.mFacetItems.add(facetItem);
    }

    @Override
    public List<String> getFacetItems() {
        return mFacetItems;
    }

    @Override
    public void setFacetItems(List<String> facetItems) {
        this.mFacetItems = facetItems;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchFacetParameter that = (SearchFacetParameter) o;

        if (mFacet != null ? !mFacet.equals(that.mFacet) : that.mFacet != null) return false;
        // List.equals compares element by element in order, so ["a","b"] and ["b","a"] are not
        // equal.
        return mFacetItems != null ? mFacetItems.equals(that.mFacetItems) : that.mFacetItems == null;

    }

    @Override
    public int hashCode() {
        int result = mFacet != null ? mFacet.hashCode() : 0;
        result = 31 * result + (mFacetItems != null ? mFacetItems.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mFacet);
        // The Parcel constructor must read in this same order: the name first, then the item list.
        dest.writeStringList(this.mFacetItems);
    }

    private SearchFacetParameter(Parcel in) {
        this.mFacet = in.readString();
        this.mFacetItems = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SearchFacetParameter> CREATOR = new Parcelable.Creator<SearchFacetParameter>() {
        public SearchFacetParameter createFromParcel(Parcel source) {
            return new SearchFacetParameter(source);
        }

        public SearchFacetParameter[] newArray(int size) {
            return new SearchFacetParameter[size];
        }
    };
}
