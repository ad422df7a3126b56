// Stand-in for Realm (io.realm), which no registry serves: the field accessors of RealmSearchFacetParameter that Realm's
// annotation processor would generate.
package io.realm;

public interface RealmSearchFacetParameterRealmProxyInterface {
    String realmGet$facetName();
    RealmList realmGet$selectedFacetItems();

    void realmSet$facetName(String value);
    void realmSet$selectedFacetItems(RealmList value);
}
