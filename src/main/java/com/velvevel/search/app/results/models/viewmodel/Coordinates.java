/*
 * Holds a latitude, a longitude and an integer confidence, and can be written to and read from a
 * Parcel. BrandLocation checks that both coordinates are set and that confidence is 1 or 2.
 */
package com.velvevel.search.app.results.models.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class Coordinates implements Parcelable {

    /**
     * A plain int, so it stays 0 when built with the no-argument constructor.
     */
    private int mConfidence;
    /**
     * Boxed Doubles so a missing value can be null; equals, hashCode and the parcel code all
     * handle null.
     */
    private Double mLatitude;
    private Double mLongitude;

    public Coordinates() {
    }

    public Coordinates(int confidence, Double latitude, Double longitude) {
        mConfidence = confidence;
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public int getConfidence() {
        return mConfidence;
    }

    public void setConfidence(int confidence) {
        mConfidence = confidence;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

    /**
     * Equal only when confidence and both coordinates match, with null matching only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Coordinates that = (Coordinates) o;

        if (mConfidence != that.mConfidence) {
            return false;
        }
        if (mLatitude != null ? !mLatitude.equals(that.mLatitude) : that.mLatitude != null) {
            return false;
        }
        return mLongitude != null ? mLongitude.equals(that.mLongitude) : that.mLongitude == null;

    }

    @Override
    public int hashCode() {
        // Combines the same three fields equals checks with the usual 31 multiplier; a null
        // coordinate contributes 0.
        int result = mConfidence;
        result = 31 * result + (mLatitude != null ? mLatitude.hashCode() : 0);
        result = 31 * result + (mLongitude != null ? mLongitude.hashCode() : 0);
        return result;
    }

    // Parcelable interface
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order confidence, latitude, longitude must match the private Parcel constructor;
        // writeValue lets null Doubles round-trip.
        dest.writeInt(mConfidence);
        dest.writeValue(mLatitude);
        dest.writeValue(mLongitude);
    }

    private Coordinates(Parcel in) {
        mConfidence = in.readInt();
        mLatitude = (Double) in.readValue(Double.class.getClassLoader());
        mLongitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<Coordinates> CREATOR = new Creator<Coordinates>() {
        @Override
        public Coordinates createFromParcel(Parcel source) {
            return new Coordinates(source);
        }

        @Override
        public Coordinates[] newArray(int size) {
            return new Coordinates[size];
        }
    };

    /**
     * Confidence is left out of this text, so two instances that print the same may still be
     * unequal.
     */
    @Override
    public String toString() {
        return "Coordinates{" +
                "mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                '}';
    }
}
