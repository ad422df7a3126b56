// Stand-in for play-services-maps' Projection, taking the served class's place because the served one is computed by
// the Play services app (Robolectric has none): Web Mercator between the map view's pixels and the earth, for the
// camera the map had when it was asked. The camera target is at the centre of the view less the map's padding.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double worldSize;
    private final double centreX;
    private final double centreY;
    private final double targetX;
    private final double targetY;
    private final int width;
    private final int height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, int left, int top, int right, int bottom, float density) {
        this.density = density;
        this.width = width;
        this.height = height;
        worldSize = 256 * density * Math.pow(2, camera.zoom);
        centreX = left + (width - left - right) / 2.0;
        centreY = top + (height - top - bottom) / 2.0;
        targetX = x(camera.target.longitude);
        targetY = y(camera.target.latitude);
    }

    public LatLng fromScreenLocation(Point point) {
        double x = targetX + point.x - centreX, y = targetY + point.y - centreY;
        double longitude = x / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(centreX + x(location.longitude) - targetX),
                (int) Math.round(centreY + y(location.latitude) - targetY));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height)), nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0)), farRight = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /** The camera that shows the bounds in a width by height area less padding on each side. */
    CameraPosition frame(LatLngBounds bounds, int width, int height, int padding) {
        double dx = (x(bounds.northeast.longitude) - x(bounds.southwest.longitude)) / worldSize;
        double dy = (y(bounds.southwest.latitude) - y(bounds.northeast.latitude)) / worldSize;
        double scale = Math.min((width - 2.0 * padding) / Math.max(dx, 1e-12), (height - 2.0 * padding) / Math.max(dy, 1e-12));
        if (!(scale > 0)) throw new IllegalStateException("Map size can't be 0 after padding is applied");
        float zoom = (float) (Math.log(scale / (256 * density)) / Math.log(2));
        return new CameraPosition(bounds.getCenter(), zoom, 0f, 0f);
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
