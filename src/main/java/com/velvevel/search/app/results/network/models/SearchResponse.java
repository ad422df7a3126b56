/*
 * Holds the top level of a search reply as read by Gson: search identifiers, a continuation token,
 * the facet list, the posting list, the requested and total counts, and the search centre and
 * radius. Postings arrive as SearchCollectionItemResponse objects and facets as FacetDetail
 * objects, each read the same way. Only the radius and the continuation token can be changed after
 * parsing.
 */
package com.velvevel.search.app.results.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {

    @SerializedName("SearchId")
    private String mSearchId;

    @SerializedName("SearchRequestId")
    private String searchRequestId;

    @SerializedName("SearchResponseId")
    private String searchResponseId;

    @SerializedName("SearchFrameId")
    private String searchFrameId;

    @SerializedName("SearchFocusId")
    private String searchFocusId;

    /**
     * setContinuationToken can replace this, so a caller may overwrite or clear the token the
     * server sent.
     */
    @SerializedName("ContinuationToken")
    private String continuationToken;

    @SerializedName("FacetList")
    private List<FacetDetail> mFacetCollection;

    @SerializedName("List")
    private List<SearchCollectionItemResponse> mPostingCollection;

    /**
     * Primitive ints, so missing NumRequested or Total keys read as 0.
     */
    @SerializedName("NumRequested")
    private int mNumRequested;

    @SerializedName("Total")
    private int mTotalResults;

    @SerializedName("Rad")
    private Integer mRadius;

    @SerializedName("Latitude")
    private Double mLatitude;

    @SerializedName("Longitude")
    private Double mLongitude;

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

    public String getContinuationToken() {
        return continuationToken;
    }

    public List<FacetDetail> getFacetCollection() {
        return mFacetCollection;
    }

    public List<SearchCollectionItemResponse> getPostingCollection() {
        return mPostingCollection;
    }

    /**
     * A missing Rad key leaves mRadius null, which reads here as 0; setRadius stores a boxed
     * value, so later reads return it unchanged.
     */
    public int getRadius() {
        return mRadius != null ? mRadius : 0;
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    public void setContinuationToken(String continuationToken) {
        this.continuationToken = continuationToken;
    }

    public int getTotalResults() {
        return mTotalResults;
    }

    public int getNumRequested() {
        return mNumRequested;
    }

    /**
     * Latitude and longitude are boxed and stay null when the reply omits them, so callers must
     * check for null before unboxing.
     */
    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public String getSearchId() {
        return mSearchId;
    }

}
