/*
 * Holds two corner points of a rectangular map area, top-left and bottom-right, and carries them
 * through an Android `Parcel`. Both corners may be null, and equality and hashing treat null
 * corners as values in their own right. The parcel format is bottom-right first, then top-left;
 * `writeToParcel` and the private `Parcel` constructor must keep that shared order.
 */
package com.velvevel.search.app.results.models.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class MapBounds implements Parcelable {

    private Coordinates mBottomRight;
    private Coordinates mTopLeft;

    public MapBounds() {
    }

    public MapBounds(Coordinates topLeft, Coordinates bottomRight) {
        this.mTopLeft = topLeft;
        this.mBottomRight = bottomRight;
    }

    public Coordinates getBottomRight() {
        return mBottomRight;
    }

    public Coordinates getTopLeft() {
        return mTopLeft;
    }

    public void setBottomRight(Coordinates bottomRight) {
        this.mBottomRight = bottomRight;
    }

    public void setTopLeft(Coordinates topLeft) {
        this.mTopLeft = topLeft;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MapBounds mapBounds = (MapBounds) o;

        // Bottom-right is checked first and top-left decides the result. Two instances with both
        // corners null are equal, and an instance with one null corner equals only another with
        // the same corner null.
        if (mBottomRight != null ? !mBottomRight.equals(mapBounds.mBottomRight) : mapBounds.mBottomRight != null)
            return false;
        return mTopLeft != null ? mTopLeft.equals(mapBounds.mTopLeft) : mapBounds.mTopLeft == null;
    }

    @Override
    public int hashCode() {
        // A null corner counts as 0, so bounds with both corners null hash to 0.
        int result = mBottomRight != null ? mBottomRight.hashCode() : 0;
        result = 31 * result + (mTopLeft != null ? mTopLeft.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. Swapping these lines without swapping the reads
        // in the private constructor would load each corner into the other's field.
        dest.writeParcelable(this.mBottomRight, flags);
        dest.writeParcelable(this.mTopLeft, flags);
    }

    private MapBounds(Parcel in) {
        // The `Coordinates` class loader is passed so the nested `Parcelable` can be resolved when
        // the parcel is read in another context.
        this.mBottomRight = in.readParcelable(Coordinates.class.getClassLoader());
        this.mTopLeft = in.readParcelable(Coordinates.class.getClassLoader());
    }

    public static final Parcelable.Creator<MapBounds> CREATOR = new Parcelable.Creator<MapBounds>() {
        @Override
        public MapBounds createFromParcel(Parcel source) {
            return new MapBounds(source);
        }

        @Override
        public MapBounds[] newArray(int size) {
            return new MapBounds[size];
        }
    };

    @Override
    public String toString() {
        return "MapBounds{" +
                "mBottomRight=" + mBottomRight +
                ", mTopLeft=" + mTopLeft +
                '}';
    }
}
