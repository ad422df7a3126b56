// Stand-in for play-services-maps' Polygon, taking the served class's place because the served one is drawn by the
// Play services app (Robolectric has none): a polygon on a stand-in GoogleMap, keeping its points and holes.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Polygon> map;
    private final List<LatLng> points;
    private final List<List<LatLng>> holes = new ArrayList<>();

    public Polygon(PolygonOptions options, List<Polygon> map) {
        this.map = map;
        points = new ArrayList<>(options.getPoints());
        for (List<LatLng> hole : options.getHoles()) holes.add(new ArrayList<>(hole));
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public List<List<LatLng>> getHoles() {
        return holes;
    }

    public void remove() {
        map.remove(this);
    }
}
