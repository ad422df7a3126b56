package com.velvevel.jobseeker.utilities;

import android.content.Context;
import android.location.LocationManager;

import java.io.Serializable;

/**
 * A latitude/longitude pair the app keeps (stored under "pref_location", or in a saved state) and searches from.
 */
public class Location implements Serializable {

    private static final double EARTH_RADIUS_MILES = 3958.8;

    private double latitude;
    private double longitude;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The app's copy of an Android fix, or null when there is no fix.
     */
    public static Location fromAndroidLocation(android.location.Location location) {
        return location == null ? null : new Location(location.getLatitude(), location.getLongitude());
    }

    /**
     * True when the device has a location provider switched on (GPS or network).
     */
    public static boolean isLocationServicesOn(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * True for coordinates on the globe other than the 0,0 an empty fix gives.
     */
    public boolean isValid() {
        return !(latitude == 0 && longitude == 0)
                && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    /**
     * Great-circle distance to the other location, in miles.
     */
    public double getDistanceFrom(Location other) {
        double dLat = Math.toRadians(other.latitude - latitude);
        double dLng = Math.toRadians(other.longitude - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(other.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return EARTH_RADIUS_MILES * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
