/*
 * Pairs a Google Maps Marker with a BrandLocation. Both are set only in the constructor and
 * afterwards read through getters, since no setters exist.
 */
package com.velvevel.worker.search.map.model;

import com.google.android.gms.maps.model.Marker;
import com.velvevel.search.app.results.models.viewmodel.BrandLocation;

public class MarkerBrandLocationPair {
    private Marker mMarker;
    private BrandLocation mBrandLocation;

    public MarkerBrandLocationPair(Marker marker, BrandLocation brandLocation) {
        mMarker = marker;
        mBrandLocation = brandLocation;
    }

    public BrandLocation getBrandLocation() {
        return mBrandLocation;
    }

    public Marker getMarker() {
        return mMarker;
    }
}
