/*
 * Reads a map rectangle back from JSON, using the same TopLeft and BottomRight keys and the same
 * CoordinatesRequest corner type that MapBoundsRequest sends.
 */
package com.velvevel.search.app.results.network.models;

import com.google.gson.annotations.SerializedName;

public class MapBoundsResponse {

    @SerializedName("TopLeft")
    private CoordinatesRequest mTopLeft;

    @SerializedName("BottomRight")
    private CoordinatesRequest mBottomRight;

    public CoordinatesRequest getBottomRight() {
        return mBottomRight;
    }

    public CoordinatesRequest getTopLeft() {
        return mTopLeft;
    }

}
