/*
 * Realm model for a map rectangle, stored as two longitudes (left, right) and two latitudes (top,
 * bottom). Each public getter and setter delegates to its realmGet$/realmSet$ twin. On an
 * unmanaged instance these just read and write the fields; on a managed one, Realm's proxy
 * overrides them.
 */
package com.velvevel.search.app.results.data;

import io.realm.RealmMapBoundsRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Corners of a saved search's map area. Each value may be null.
 */
public class RealmMapBounds extends RealmObject implements RealmMapBoundsRealmProxyInterface {

    /**
     * The fields are boxed Double rather than double so each corner can be stored as absent.
     * Callers that unbox to double must check for null first.
     */
    private Double mapLeftLng;
    private Double mapTopLat;
    private Double mapRightLng;
    private Double mapBottomLat;

    public Double getMapLeftLng() {
        return realmGet$mapLeftLng();
    }

    public void setMapLeftLng(Double mapLeftLng) {
        realmSet$mapLeftLng(mapLeftLng);
    }

    public Double getMapTopLat() {
        return realmGet$mapTopLat();
    }

    public void setMapTopLat(Double mapTopLat) {
        realmSet$mapTopLat(mapTopLat);
    }

    public Double getMapRightLng() {
        return realmGet$mapRightLng();
    }

    public void setMapRightLng(Double mapRightLng) {
        realmSet$mapRightLng(mapRightLng);
    }

    public Double getMapBottomLat() {
        return realmGet$mapBottomLat();
    }

    public void setMapBottomLat(Double mapBottomLat) {
        realmSet$mapBottomLat(mapBottomLat);
    }

    /**
     * These are plain field reads, which take effect only when the object is not managed by a
     * Realm.
     */
    @Override
    public Double realmGet$mapLeftLng() {
        return mapLeftLng;
    }

    @Override
    public Double realmGet$mapTopLat() {
        return mapTopLat;
    }

    @Override
    public Double realmGet$mapRightLng() {
        return mapRightLng;
    }

    @Override
    public Double realmGet$mapBottomLat() {
        return mapBottomLat;
    }

    @Override
    public void realmSet$mapLeftLng(Double mapLeftLng) {
        this.mapLeftLng = mapLeftLng;
    }

    @Override
    public void realmSet$mapTopLat(Double mapTopLat) {
        this.mapTopLat = mapTopLat;
    }

    @Override
    public void realmSet$mapRightLng(Double mapRightLng) {
        this.mapRightLng = mapRightLng;
    }

    @Override
    public void realmSet$mapBottomLat(Double mapBottomLat) {
        this.mapBottomLat = mapBottomLat;
    }
}
