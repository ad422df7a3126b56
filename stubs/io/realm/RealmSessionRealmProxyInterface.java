// Stand-in for Realm (io.realm), which no registry serves: the field accessors of RealmSession that Realm's
// annotation processor would generate.
package io.realm;

public interface RealmSessionRealmProxyInterface {
    String realmGet$authToken();
    String realmGet$sessionId();
    String realmGet$userGuid();
    String realmGet$userId();

    void realmSet$authToken(String value);
    void realmSet$sessionId(String value);
    void realmSet$userGuid(String value);
    void realmSet$userId(String value);
}
