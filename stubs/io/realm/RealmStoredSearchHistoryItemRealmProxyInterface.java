// Stand-in for Realm (io.realm), which no registry serves: the field accessors of RealmStoredSearchHistoryItem that Realm's
// annotation processor would generate.
package io.realm;

import java.util.Date;

public interface RealmStoredSearchHistoryItemRealmProxyInterface {
    Date realmGet$date();
    String realmGet$parameters();
    RealmList realmGet$storedSearches();

    void realmSet$date(Date value);
    void realmSet$parameters(String value);
    void realmSet$storedSearches(RealmList value);
}
