/*
 * Realm model linking the last search's parameters, stored as a JSON string with a date, to the
 * result sets fetched for them through a RealmList of RealmStoredSearch. Its accessors delegate to
 * realmGet$/realmSet$, so a managed instance reads and writes through Realm's proxy.
 */
package com.velvevel.search.app.results.data;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmStoredSearchHistoryItemRealmProxyInterface;

import java.util.Date;

/**
 * The last search's parameters as JSON, with the results stored for them.
 */
public class RealmStoredSearchHistoryItem extends RealmObject implements RealmStoredSearchHistoryItemRealmProxyInterface {

    private Date date;
    private String parameters;
    /**
     * A RealmList of objects holds links rather than embedded copies, so the RealmStoredSearch
     * rows live in their own table.
     */
    private RealmList<RealmStoredSearch> storedSearches;

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public String getParameters() {
        return realmGet$parameters();
    }

    public void setParameters(String parameters) {
        realmSet$parameters(parameters);
    }

    public RealmList<RealmStoredSearch> getStoredSearches() {
        return realmGet$storedSearches();
    }

    /**
     * On a managed item, a search made with new is copied into the Realm as it is added.
     */
    public void addStoredSearch(RealmStoredSearch storedSearch) {
        // The list is read through the getter. On an instance made with new, the field starts
        // null, so realmSet$storedSearches must have set a list first.
        getStoredSearches().add(storedSearch);
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$parameters() {
        return parameters;
    }

    @Override
    public RealmList realmGet$storedSearches() {
        return storedSearches;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$parameters(String parameters) {
        this.parameters = parameters;
    }

    @Override
    public void realmSet$storedSearches(RealmList storedSearches) {
        this.storedSearches = storedSearches;
    }
}
