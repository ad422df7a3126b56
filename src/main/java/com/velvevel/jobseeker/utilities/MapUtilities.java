package com.velvevel.jobseeker.utilities;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.velvevel.search.app.results.models.viewmodel.Coordinates;
import com.velvevel.search.app.results.models.viewmodel.MapBounds;

public class MapUtilities
{
    private static final int NORTHEAST_ANGLE = 45;
    /**
     * One metre is about 0.000621371 miles, so about 1609.34 m make one mile.
     */
    private static final double MILES_PER_METER = 0.000621371;
    private static final int SOUTHWEST_ANGLE = 225;
    private static final double SQRT_TWO = Math.sqrt(2);

    public static double getMilesBetween(LatLng a, LatLng b)
    {
        // A null point leaves its Location null, which makes the result 0.
        Location fromPoint = null;
        Location toPoint = null;

        if (a != null) {
            fromPoint = new Location("");
            fromPoint.setLatitude(a.latitude);
            fromPoint.setLongitude(a.longitude);
        }

        if (b != null) {
            toPoint = new Location("");
            toPoint.setLatitude(b.latitude);
            toPoint.setLongitude(b.longitude);
        }

        return getMilesBetween(fromPoint, toPoint);
    }

    public static double getMilesBetween(Location a, Location b)
    {
        // Either point null gives 0 miles, the same as two identical points.
        if (a == null || b == null) {
            return 0;
        }

        double result = 0;

        // distanceTo returns metres; the result is converted to miles below.
        result = a.distanceTo(b);
        result *= MILES_PER_METER;

        return result;
    }

    public static LatLngBounds getLatLngBoundsFromCenterAndRadius(LatLng center, double miles)
    {
        // Each corner is offset by radius times root two along a diagonal. This puts the box's
        // edges about one radius from the centre. Example: 10 miles is 16093 m, so each corner is
        // about 22759 m away.
        double d = (miles/MILES_PER_METER) * SQRT_TWO;
        LatLng SW = SphericalUtil.computeOffset(center, d, SOUTHWEST_ANGLE);
        LatLng NE = SphericalUtil.computeOffset(center, d, NORTHEAST_ANGLE);

        return new LatLngBounds(SW, NE);
    }

    public static MapBounds getMapBoundsFromLatLngBounds(LatLngBounds bounds)
    {
        if (bounds == null) {
            return null;
        }

        // The first corner takes the north latitude and west longitude, the second the south
        // latitude and east longitude. getLatLngBoundsFromMapBounds reads them back as top-left
        // and bottom-right.
        return new MapBounds(new Coordinates(0, bounds.northeast.latitude, bounds.southwest.longitude),
                new Coordinates(0, bounds.southwest.latitude, bounds.northeast.longitude));
    }

    public static LatLngBounds getLatLngBoundsFromMapBounds(MapBounds bounds)
    {
        // Reverses the mapping above: southwest is the bottom-right latitude with the top-left
        // longitude. bounds must be non-null here.
        return new LatLngBounds(new LatLng(bounds.getBottomRight().getLatitude(), bounds.getTopLeft().getLongitude()),
                new LatLng(bounds.getTopLeft().getLatitude(), bounds.getBottomRight().getLongitude()));
    }

    public static boolean isValidCoordinate(LatLng latLng)
    {
        // latLng must be non-null.
        return isValidCoordinate(latLng.latitude, latLng.longitude);
    }

    public static boolean isValidCoordinate(Double lat, Double lng)
    {
        // Both ranges are inclusive. A null value or NaN fails the checks and counts as invalid.
        return lat != null && lng != null && lat <= 90 && lat >= -90 && lng <= 180 && lng >= -180;
    }
}
