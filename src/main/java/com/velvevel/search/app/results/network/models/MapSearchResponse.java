/*
 * Holds the top level of a map search reply as read by Gson: the centre point, facet collections,
 * brand locations and two search identifiers. Each BrandLocationResponse nests its own postings,
 * so results here are grouped by location instead of arriving as the single flat list that
 * SearchResponse holds.
 */
package com.velvevel.search.app.results.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapSearchResponse {

    @SerializedName("Center")
    private CoordinatesResponse mCenter;

    @SerializedName("FacetCollections")
    private List<FacetCollectionResponse> mFacetCollections;

    @SerializedName("BrandLocations")
    private List<BrandLocationResponse> mBrandLocations;

    @SerializedName("SearchId")
    private String mSearchId;

    @SerializedName("SearchResponseId")
    private String mSearchResponseId;

    public CoordinatesResponse getCenter() {
        return mCenter;
    }

    public List<FacetCollectionResponse> getFacetCollection() {
        return mFacetCollections;
    }

    public List<BrandLocationResponse> getBrandLocations() {
        return mBrandLocations;
    }

    public String getSearchId() {
        return mSearchId;
    }

    public String getSearchResponseId() {
        return mSearchResponseId;
    }
}
