package com.velvevel.jobseeker.utilities;

import android.graphics.Point;
import android.location.Location;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.SphericalUtil;
import com.velvevel.jobseeker.models.jobs.map.LatLngModel;
import com.velvevel.search.app.results.models.viewmodel.Coordinates;
import com.velvevel.search.app.results.models.viewmodel.MapBounds;

import java.util.ArrayList;
import java.util.List;

public class MapUtilities
{
    private static final int NORTHEAST_ANGLE = 45;
    /**
     * One metre is about 0.000621371 miles, so about 1609.34 m make one mile.
     */
    private static final double MILES_PER_METER = 0.000621371;
    private static final int SOUTHWEST_ANGLE = 225;
    private static final double SQRT_TWO = Math.sqrt(2);
    /**
     * Points on the edge of a highlighted circle, and the share of a bounds' height or width that
     * each edge of two close bounds may differ by.
     */
    private static final int CIRCLE_POINTS = 72;
    private static final double CLOSE_BOUNDS_SHARE = 0.1;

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

    /**
     * A polygon over the whole map (the poles as far as the map shows them); a search area added
     * as its hole is left clear while everything around it takes the fill.
     */
    public static PolygonOptions earthCoveringPolygon()
    {
        return new PolygonOptions()
                .add(new LatLng(85, -179.99), new LatLng(85, 0), new LatLng(85, 179.99))
                .add(new LatLng(-85, 179.99), new LatLng(-85, 0), new LatLng(-85, -179.99));
    }

    /**
     * The whole map shaded but for a circle of the given miles around the centre.
     */
    public static PolygonOptions highlightedCircle(LatLng center, double miles)
    {
        List<LatLng> circle = new ArrayList<>();
        for (int i = 0; i < CIRCLE_POINTS; i++) {
            circle.add(SphericalUtil.computeOffset(center, miles / MILES_PER_METER, i * 360.0 / CIRCLE_POINTS));
        }

        return earthCoveringPolygon().addHole(circle);
    }

    public static List<LatLng> convertToLatLng(List<LatLngModel> points)
    {
        List<LatLng> latLngs = new ArrayList<>();
        for (LatLngModel point : points) {
            latLngs.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        return latLngs;
    }

    /**
     * Screen points to the map positions they had in the given projection.
     */
    public static List<LatLng> convertToLatLng(List<Point> points, Projection projection)
    {
        List<LatLng> latLngs = new ArrayList<>();
        for (Point point : points) {
            latLngs.add(projection.fromScreenLocation(point));
        }
        return latLngs;
    }

    public static ArrayList<LatLngModel> convertToLatLngModel(List<Point> points, Projection projection)
    {
        ArrayList<LatLngModel> models = new ArrayList<>();
        for (LatLng latLng : convertToLatLng(points, projection)) {
            models.add(new LatLngModel(latLng.latitude, latLng.longitude));
        }
        return models;
    }

    /**
     * The top-left and bottom-right corners of the bounds.
     */
    public static ArrayList<LatLngModel> getCoordinatesFromBounds(LatLngBounds bounds)
    {
        ArrayList<LatLngModel> coordinates = new ArrayList<>();
        coordinates.add(new LatLngModel(bounds.northeast.latitude, bounds.southwest.longitude));
        coordinates.add(new LatLngModel(bounds.southwest.latitude, bounds.northeast.longitude));
        return coordinates;
    }

    /**
     * The smallest bounds that hold every point, or null when there are none.
     */
    public static LatLngBounds getBounds(List<LatLngModel> coordinates)
    {
        if (coordinates == null || coordinates.isEmpty()) {
            return null;
        }

        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : convertToLatLng(coordinates)) {
            builder.include(latLng);
        }
        return builder.build();
    }

    /**
     * Whether each edge of a lies within a tenth of b's height or width of the same edge of b.
     */
    public static boolean areBoundsClose(LatLngBounds a, LatLngBounds b)
    {
        double latitudeSlack = (b.northeast.latitude - b.southwest.latitude) * CLOSE_BOUNDS_SHARE;
        double longitudeSlack = (b.northeast.longitude - b.southwest.longitude) * CLOSE_BOUNDS_SHARE;

        return Math.abs(a.northeast.latitude - b.northeast.latitude) <= latitudeSlack
                && Math.abs(a.southwest.latitude - b.southwest.latitude) <= latitudeSlack
                && Math.abs(a.northeast.longitude - b.northeast.longitude) <= longitudeSlack
                && Math.abs(a.southwest.longitude - b.southwest.longitude) <= longitudeSlack;
    }
}
