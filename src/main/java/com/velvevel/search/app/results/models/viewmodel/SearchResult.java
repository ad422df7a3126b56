/*
 * Holds the state of one search for the results screen: what was asked for (keyword, location,
 * coordinates, requested radius, map bounds, sort, one-click and promoted-only flags, requested
 * count), what came back (postings, facets, facet parameters, total count, calculated radius), and
 * the request, response, frame and focus ids. Every member is a plain field with a getter and a
 * setter, so values change only when a caller sets them. Object fields that are never set stay
 * null, while int fields default to 0 and boolean fields to false. Accessors marked @Override
 * fulfil ISearchResult.
 */
package com.velvevel.search.app.results.models.viewmodel;

import java.util.List;

public class SearchResult implements ISearchResult {

    private String searchRequestId;
    private String searchResponseId;
    private String searchFrameId;
    private String searchFocusId;
    /**
     * Kept separate from mRequestedRadius; each has its own getter and setter, so setting one
     * never changes the other.
     */
    private int mCalculatedRadius;
    private List<Facet> mFacets;
    private List<SearchFacetParameter> mFacetParameters;
    /**
     * Boxed Double so an unknown position can stay null, unlike the int and boolean fields, which
     * always hold a value.
     */
    private Double mLatitude;
    private String mLocation;
    private Double mLongitude;
    /**
     * Read through getMapBounds but written through setRequestedMapBounds; both names refer to
     * this one field.
     */
    private MapBounds mRequestedMapBounds;
    private int mRequestedRadius;
    private List<Posting> mPostings;
    private String mKeyword;
    private int mTotalResults;
    private boolean mOneClick;
    private String mSort;
    private int mNumRequested;
    private boolean mIsPromotedOnly;

    public String getSearchRequestId() {
        return searchRequestId;
    }

    public String getSearchResponseId() {
        return searchResponseId;
    }

    public String getSearchFrameId() {
        return searchFrameId;
    }

    public String getSearchFocusId() {
        return searchFocusId;
    }

    public void setSearchRequestId(String searchRequestId) {
        this.searchRequestId = searchRequestId;
    }

    public void setSearchResponseId(String searchResponseId) {
        this.searchResponseId = searchResponseId;
    }

    public void setSearchFrameId(String searchFrameId) {
        this.searchFrameId = searchFrameId;
    }

    public void setSearchFocusId(String searchFocusId) {
        this.searchFocusId = searchFocusId;
    }

    public List<Facet> getFacets() {
        return mFacets;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getFacets; setPostings and setFacetParameters behave the same way.
     */
    public void setFacets(List<Facet> facets) {
        mFacets = facets;
    }

    @Override
    public List<SearchFacetParameter> getFacetParameters() {
        return mFacetParameters;
    }

    public void setFacetParameters(List<SearchFacetParameter> facetParameters) {
        mFacetParameters = facetParameters;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    @Override
    public String getLocation() {
        return mLocation;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

    @Override
    public void setLocation(String location) {
        mLocation = location;
    }

    @Override
    public MapBounds getMapBounds() {
        return mRequestedMapBounds;
    }

    @Override
    public void setRequestedMapBounds(MapBounds bounds) {
        mRequestedMapBounds = bounds;
    }

    public List<Posting> getPostings() {
        return mPostings;
    }

    public void setPostings(List<Posting> postings) {
        mPostings = postings;
    }

    @Override
    public int getRequestedRadius() {
        return mRequestedRadius;
    }

    @Override
    public void setRequestedRadius(int radius) {
        mRequestedRadius = radius;
    }

    public int getCalculatedRadius() {
        return mCalculatedRadius;
    }

    public void setCalculatedRadius(int calculatedRadius) {
        mCalculatedRadius = calculatedRadius;
    }

    @Override
    public String getKeyword() {
        return mKeyword;
    }

    @Override
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public int getTotalResults() {
        return mTotalResults;
    }

    public void setTotalResults(int totalResults) {
        mTotalResults = totalResults;
    }

    @Override
    public boolean isOneClick() {
        return mOneClick;
    }

    @Override
    public void setOneClick(boolean oneClick) {
        mOneClick = oneClick;
    }

    @Override
    public String getSort() {
        return mSort;
    }

    @Override
    public void setSort(String sort) {
        mSort = sort;
    }

    /**
     * Set independently of getTotalResults and of the size of getPostings, so none of the three is
     * derived from the others.
     */
    public int getNumRequested() {
        return mNumRequested;
    }

    public void setNumRequested(int numRequested) {
        mNumRequested = numRequested;
    }

    public boolean isPromotedOnly() {
        return mIsPromotedOnly;
    }

    public void setPromotedOnly(boolean isPromotedOnly) {
        mIsPromotedOnly = isPromotedOnly;
    }
}
