// Stand-in for Realm (io.realm), which no registry serves: the field accessors of RealmMapBounds that Realm's
// annotation processor would generate.
package io.realm;

public interface RealmMapBoundsRealmProxyInterface {
    Double realmGet$mapLeftLng();
    Double realmGet$mapTopLat();
    Double realmGet$mapRightLng();
    Double realmGet$mapBottomLat();

    void realmSet$mapLeftLng(Double value);
    void realmSet$mapTopLat(Double value);
    void realmSet$mapRightLng(Double value);
    void realmSet$mapBottomLat(Double value);
}
