// Stand-in for play-services-maps' CameraUpdateFactory, taking the served class's place because the served one needs
// the Play services app (Robolectric has none): the camera moves the app makes, worked out with the map's
// Web Mercator projection.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(map -> new CameraPosition(target, map.getCameraPosition().zoom, 0f, 0f));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(map -> new CameraPosition(target, zoom, 0f, 0f));
    }

    /** Frames the bounds in the map's padded view, leaving padding pixels on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> map.getProjection().frame(bounds, map.viewWidth() - map.paddingLeft - map.paddingRight,
                map.viewHeight() - map.paddingTop - map.paddingBottom, padding));
    }

    /** Frames the bounds in a width by height pixel area, leaving padding pixels on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(map -> map.getProjection().frame(bounds, width, height, padding));
    }
}
