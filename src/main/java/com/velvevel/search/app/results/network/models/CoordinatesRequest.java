package com.velvevel.search.app.results.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * A point sent to (and, for map bounds, read back from) the search service.
 */
public class CoordinatesRequest {

    @SerializedName("Latitude")
    private Double mLatitude;

    @SerializedName("Longitude")
    private Double mLongitude;

    public CoordinatesRequest(Double latitude, Double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }
}
