/*
 * Builds the body of a map search as an object whose fields carry Gson @SerializedName keys, which
 * become the JSON names on serialization. The constructor seeds four facet collections in a fixed
 * order: category, city-state, company, industry. Each facet setter replaces the entry at its
 * index constant rather than appending, so the list always holds exactly four entries in that
 * order. The other setters store values directly, and any of those fields that is never set stays
 * null.
 */
package com.velvevel.search.app.results.network;

import com.google.gson.annotations.SerializedName;
import com.velvevel.search.app.results.network.models.CoordinatesRequest;
import com.velvevel.search.app.results.network.models.FacetCollectionRequest;
import com.velvevel.search.app.results.network.models.MapBoundsRequest;

import java.util.ArrayList;
import java.util.List;

public class MapSearchRequest {

    /**
     * Indexes into mFacetCollections. They must match the add order in the constructor, or a
     * setter would overwrite another facet's entry.
     */
    private static final int CATEGORY = 0;
    private static final int COMPANY = 2;

    private static final String ONE_CLICK_APPLY = "OneClickApply";

    /**
     * Declared apart from CATEGORY and COMPANY, but these are indexes 1 and 3 of the same list.
     */
    private static final int CITY_STATE = 1;
    private static final int INDUSTRY = 3;

    /**
     * Initialized at declaration so the constructor can add to it. Entries are replaced with new
     * FacetCollectionRequest objects and are never mutated in place.
     */
    @SerializedName("FacetCollections")
    private List<FacetCollectionRequest> mFacetCollections = new ArrayList<>();

    @SerializedName("BrandTemplateIdList")
    private List<String> mBrandTemplateIdList;

    @SerializedName("JobSeekerId")
    private String mJobSeekerId;

    @SerializedName("Keyword")
    private String mKeyword;

    @SerializedName("Location")
    private String mLocation;

    @SerializedName("Coordinates")
    private CoordinatesRequest mCoordinates;

    @SerializedName("FromCoordinates")
    private CoordinatesRequest mFromCoordinates;

    /**
     * Integer rather than int so the radius can be left null.
     */
    @SerializedName("Radius")
    private Integer mRadius;

    @SerializedName("MapBounds")
    private MapBoundsRequest mMapBounds;

    @SerializedName("Sort")
    private String mSortBy;

    @SerializedName("Features")
    private List<String> mFeatures;

    @SerializedName("SearchRequestId")
    private String mSearchRequestId;

    @SerializedName("SearchFrameId")
    private String mSearchFrameId;

    @SerializedName("SearchFocusId")
    private String mSearchFocusId;

    /**
     * Starts each facet with an empty list, so a request with no facet setter calls still carries
     * all four collection names.
     */
    public MapSearchRequest() {
        mFacetCollections.add(new FacetCollectionRequest("category", new ArrayList<>()));
        mFacetCollections.add(new FacetCollectionRequest("citystate", new ArrayList<>()));
        mFacetCollections.add(new FacetCollectionRequest("company", new ArrayList<>()));
        mFacetCollections.add(new FacetCollectionRequest("industry", new ArrayList<>()));
    }

    /**
     * Uses set, not add, so calling this twice leaves a single category entry holding the latest
     * list.
     */
    public void setCategories(List<String> categories) {
        mFacetCollections.set(CATEGORY, new FacetCollectionRequest("category", categories));
    }

    public void setCityStates(List<String> cityStates) {
        mFacetCollections.set(CITY_STATE, new FacetCollectionRequest("citystate", cityStates));
    }

    public void setCompanies(List<String> companies) {
        mFacetCollections.set(COMPANY, new FacetCollectionRequest("company", companies));
    }

    public void setIndustries(List<String> industries) {
        mFacetCollections.set(INDUSTRY, new FacetCollectionRequest("industry", industries));
    }

    public void setRadius(Integer radius) {
        mRadius = radius;
    }

    public void setFromCoordinates(CoordinatesRequest fromCoordinates) {
        mFromCoordinates = fromCoordinates;
    }

    public void setCoordinates(CoordinatesRequest coordinates) {
        mCoordinates = coordinates;
    }

    public void setJobSeekerId(String mJobSeekerId) {
        this.mJobSeekerId = mJobSeekerId;
    }

    public void setKeyword(String mKeyword) {
        this.mKeyword = mKeyword;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public void setMapBounds(MapBoundsRequest mapBounds) {
        mMapBounds = mapBounds;
    }

    public void setSortBy(String sort) {
        mSortBy = sort;
    }

    /**
     * Builds a fresh list on each call: true gives ["OneClickApply"] and false gives an empty
     * list. As a result, mFeatures is non-null after any call and stays null only if this method
     * is never called.
     */
    public void setOneClickApply(boolean oneClick) {
        List<String> features = new ArrayList<>();
        if (oneClick) {
            features.add(ONE_CLICK_APPLY);
        }

        mFeatures = features;
    }

    public void setSearchRequestId(String searchRequestId) {
        mSearchRequestId = searchRequestId;
    }

    public void setSearchFrameId(String searchFrameId) {
        mSearchFrameId = searchFrameId;
    }

    public void setSearchFocusId(String searchFocusId) {
        mSearchFocusId = searchFocusId;
    }

    public void setBrandTemplateIdList(List<String> brandTemplateIdList) {
        mBrandTemplateIdList = brandTemplateIdList;
    }
}
