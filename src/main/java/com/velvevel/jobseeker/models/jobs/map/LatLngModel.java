/*
 * Stores a coordinate pair with value equality. equals and hashCode both work from the two
 * doubles, so equal points collapse in a HashSet or HashMap. toString prints the pair as
 * "latitude,longitude", for example "40.5,-74.25".
 */
package com.velvevel.jobseeker.models.jobs.map;

import java.io.Serializable;

/**
 * A point on the map. Points are equal when both coordinates are, so polygon code can find
 * repeated vertices.
 */
public class LatLngModel implements Serializable {

    private double latitude;
    private double longitude;

    /**
     * Leaves both coordinates at 0.0 until the setters are called.
     */
    public LatLngModel() {
    }

    public LatLngModel(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LatLngModel)) {
            return false;
        }
        LatLngModel point = (LatLngModel) other;
        // Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0. This matches
        // Double.hashCode below, keeping equal points on equal hashes.
        return Double.compare(latitude, point.latitude) == 0 && Double.compare(longitude, point.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
