// Stand-in for Realm (io.realm), which no registry serves: the field accessors of RealmFacetValue that Realm's
// annotation processor would generate.
package io.realm;

public interface RealmFacetValueRealmProxyInterface {
    String realmGet$value();

    void realmSet$value(String value);
}
