// Stand-in for Realm (io.realm), which no registry serves: the field accessors of RealmStoredSearch that Realm's
// annotation processor would generate.
package io.realm;

import java.util.Date;

public interface RealmStoredSearchRealmProxyInterface {
    Date realmGet$date();
    int realmGet$searchType();
    String realmGet$results();

    void realmSet$date(Date value);
    void realmSet$searchType(int value);
    void realmSet$results(String value);
}
