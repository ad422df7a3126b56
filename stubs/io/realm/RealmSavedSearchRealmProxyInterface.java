// Stand-in for Realm (io.realm), which no registry serves: the field accessors of RealmSavedSearch that Realm's
// annotation processor would generate.
package io.realm;

import java.util.Date;

public interface RealmSavedSearchRealmProxyInterface {
    boolean realmGet$currentLocation();
    Date realmGet$dateToDelete();
    RealmList realmGet$facets();
    String realmGet$frequency();
    String realmGet$id();
    String realmGet$keyword();
    String realmGet$location();
    RealmList realmGet$mapBoundsList();
    String realmGet$name();
    boolean realmGet$oneClick();
    int realmGet$radius();

    void realmSet$currentLocation(boolean value);
    void realmSet$dateToDelete(Date value);
    void realmSet$facets(RealmList value);
    void realmSet$frequency(String value);
    void realmSet$id(String value);
    void realmSet$keyword(String value);
    void realmSet$location(String value);
    void realmSet$mapBoundsList(RealmList value);
    void realmSet$name(String value);
    void realmSet$oneClick(boolean value);
    void realmSet$radius(int value);
}
