/*
 * Mutable holder for the state of a map search. It holds the query (keyword, location, sort,
 * radius, one-click and promoted-only flags, facet parameters, bounds) and what came back (brand
 * locations, center, facets). Most accessors implement `ISearchResult`; the rest are plain bean
 * accessors. The no-arg constructor gives sort a default and leaves every other field null, false
 * or 0. Equality and hashing cover all eleven fields. The instance travels between components as a
 * `Parcel`, written and read in one fixed field order.
 */
package com.velvevel.search.app.results.models.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvevel.search.entities.SortName;

import java.util.List;
import java.util.Objects;

public class MapSearchResult implements Parcelable, ISearchResult {
    /**
     * Stays null until set. `writeTypedList` and `createTypedArrayList` carry a null list through
     * the parcel as null, not as an empty list.
     */
    private List<BrandLocation> mBrandLocations;
    private Coordinates mCenter;
    private List<Facet> mFacets;
    private List<SearchFacetParameter> mFacetParameters;
    private String mKeyword;
    private String mLocation;
    /**
     * Written through `setRequestedMapBounds` and read through `getMapBounds`. The requested
     * bounds are therefore exactly what the getter later returns.
     */
    private MapBounds mMapBounds;
    private boolean mOneClick;
    /**
     * Defaults to 0, and `setRequestedRadius` stores any int unchecked, including negatives.
     */
    private int mRadius;
    private String mSort;
    private boolean mPromotedOnly;

    public MapSearchResult() {
        // A fresh instance starts with the default sort key rather than null. Only an explicit
        // `setSort(null)` or a parcel holding null makes it null.
        this.mSort = SortName.DEFAULT.getKeyName();
    }

    public List<BrandLocation> getBrandLocations() {
        return mBrandLocations;
    }

    public void setBrandLocations(List<BrandLocation> brandLocations) {
        this.mBrandLocations = brandLocations;
    }

    public Coordinates getCenter() {
        return mCenter;
    }

    public void setCenter(Coordinates center) {
        this.mCenter = center;
    }

    public List<Facet> getFacets() {
        return mFacets;
    }

    public void setFacets(List<Facet> facets) {
        this.mFacets = facets;
    }

    @Override
    public List<SearchFacetParameter> getFacetParameters() {
        return mFacetParameters;
    }

    public void setFacetParameters(List<SearchFacetParameter> mFacetParameters) {
        this.mFacetParameters = mFacetParameters;
    }

    @Override
    public String getLocation() {
        return mLocation;
    }

    @Override
    public void setLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    @Override
    public String getKeyword() {
        return mKeyword;
    }

    @Override
    public void setKeyword(String mKeyword) {
        this.mKeyword = mKeyword;
    }

    @Override
    public MapBounds getMapBounds() {
        return mMapBounds;
    }

    /**
     * The name differs from its getter's, but it writes the same `mMapBounds` field that
     * `getMapBounds` returns.
     */
    @Override
    public void setRequestedMapBounds(MapBounds requestedMapBounds) {
        this.mMapBounds = requestedMapBounds;
    }

    @Override
    public boolean isOneClick() {
        return mOneClick;
    }

    @Override
    public void setOneClick(boolean mOneClick) {
        this.mOneClick = mOneClick;
    }

    @Override
    public int getRequestedRadius() {
        return mRadius;
    }

    @Override
    public void setRequestedRadius(int mRadius) {
        this.mRadius = mRadius;
    }

    @Override
    public String getSort() {
        return mSort;
    }

    @Override
    public void setSort(String mSort) {
        this.mSort = mSort;
    }

    public boolean isPromotedOnly() {
        return mPromotedOnly;
    }

    public void setPromotedOnly(boolean promotedOnly) {
        this.mPromotedOnly = promotedOnly;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MapSearchResult that = (MapSearchResult) o;
        // The three primitives are compared first as a cheap early exit. Each reference field then
        // goes through `Objects.equals`, so null equals only null, and the lists compare element
        // by element in order.
        return mOneClick == that.mOneClick &&
                mRadius == that.mRadius &&
                mPromotedOnly == that.mPromotedOnly &&
                Objects.equals(mBrandLocations, that.mBrandLocations) &&
                Objects.equals(mCenter, that.mCenter) &&
                Objects.equals(mMapBounds, that.mMapBounds) &&
                Objects.equals(mFacets, that.mFacets) &&
                Objects.equals(mFacetParameters, that.mFacetParameters) &&
                Objects.equals(mKeyword, that.mKeyword) &&
                Objects.equals(mLocation, that.mLocation) &&
                Objects.equals(mSort, that.mSort);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that `equals` compares, so equal results always hash
        // alike. The primitives are boxed by `Objects.hash`.
        return Objects.hash(mBrandLocations, mCenter, mMapBounds, mFacets, mFacetParameters, mKeyword, mLocation, mOneClick, mRadius, mSort, mPromotedOnly);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel format is this exact sequence. Every field added, removed or reordered here
        // must be mirrored in the protected `Parcel` constructor, or later fields are read from
        // the wrong bytes.
        dest.writeTypedList(this.mBrandLocations);
        dest.writeParcelable(this.mCenter, flags);
        dest.writeParcelable(this.mMapBounds, flags);
        dest.writeTypedList(this.mFacets);
        dest.writeTypedList(this.mFacetParameters);
        dest.writeString(this.mKeyword);
        dest.writeString(this.mLocation);
        // `Parcel` has no boolean write here, so the flag goes out as byte 1 or 0. The reader
        // treats any non-zero byte as true.
        dest.writeByte(this.mOneClick ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mRadius);
        dest.writeString(this.mSort);
        dest.writeByte(this.mPromotedOnly ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in the same order `writeToParcel` wrote them. Each typed list is rebuilt
     * through its element type's `CREATOR`, which yields an `ArrayList`.
     */
    protected MapSearchResult(Parcel in) {
        this.mBrandLocations = in.createTypedArrayList(BrandLocation.CREATOR);
        this.mCenter = in.readParcelable(Coordinates.class.getClassLoader());
        // The `MapBounds` class loader lets the nested `Parcelable` resolve, so a parcelled bounds
        // object comes back as a `MapBounds` with its own corners.
        this.mMapBounds = in.readParcelable(MapBounds.class.getClassLoader());
        this.mFacets = in.createTypedArrayList(Facet.CREATOR);
        this.mFacetParameters = in.createTypedArrayList(SearchFacetParameter.CREATOR);
        this.mKeyword = in.readString();
        this.mLocation = in.readString();
        this.mOneClick = in.readByte() != 0;
        this.mRadius = in.readInt();
        this.mSort = in.readString();
        this.mPromotedOnly = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MapSearchResult> CREATOR = new Parcelable.Creator<MapSearchResult>() {
        @Override
        public MapSearchResult createFromParcel(Parcel source) {
            return new MapSearchResult(source);
        }

        @Override
        public MapSearchResult[] newArray(int size) {
            return new MapSearchResult[size];
        }
    };
}
