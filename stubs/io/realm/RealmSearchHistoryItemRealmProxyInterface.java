// Stand-in for Realm (io.realm), which no registry serves: the field accessors of RealmSearchHistoryItem that Realm's
// annotation processor would generate.
package io.realm;

import java.util.Date;

public interface RealmSearchHistoryItemRealmProxyInterface {
    Date realmGet$date();
    String realmGet$industry();
    String realmGet$industryDisplay();
    boolean realmGet$isIndustrySearch();
    String realmGet$keyword();
    String realmGet$location();

    void realmSet$date(Date value);
    void realmSet$industry(String value);
    void realmSet$industryDisplay(String value);
    void realmSet$isIndustrySearch(boolean value);
    void realmSet$keyword(String value);
    void realmSet$location(String value);
}
