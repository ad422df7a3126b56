/*
 * Holds a longitude, latitude and confidence value read from JSON by Gson. The two coordinates are
 * boxed and stay null when absent, while a missing confidence reads as 0.
 */
package com.velvevel.search.app.results.network.models;

import com.google.gson.annotations.SerializedName;

public class CoordinatesResponse {

    @SerializedName("Longitude")
    private Double mLongitude;

    @SerializedName("Latitude")
    private Double mLatitude;

    @SerializedName("Confidence")
    private int mConfidence;

    public int getConfidence() {
        return mConfidence;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }
}
