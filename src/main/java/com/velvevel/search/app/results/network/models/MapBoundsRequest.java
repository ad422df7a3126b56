/*
 * Describes a map rectangle by its top-left and bottom-right corners for an outgoing request,
 * serialized by Gson under TopLeft and BottomRight. The constructor sets both corners, and each
 * can be replaced separately through its setter, which keeps the reference it is given.
 */
package com.velvevel.search.app.results.network.models;

import com.google.gson.annotations.SerializedName;

public class MapBoundsRequest {

    @SerializedName("TopLeft")
    private CoordinatesRequest mTopLeft;

    @SerializedName("BottomRight")
    private CoordinatesRequest mBottomRight;

    public MapBoundsRequest(CoordinatesRequest topLeft, CoordinatesRequest bottomRight) {
        mTopLeft = topLeft;
        mBottomRight = bottomRight;
    }

    public CoordinatesRequest getBottomRight() {
        return mBottomRight;
    }

    public CoordinatesRequest getTopLeft() {
        return mTopLeft;
    }

    public void setBottomRight(CoordinatesRequest bottomRight) {

        mBottomRight = bottomRight;
    }

    public void setTopLeft(CoordinatesRequest topLeft) {
        mTopLeft = topLeft;
    }
}
