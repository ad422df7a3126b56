/*
 * Realm model for one stored result set: a timestamp, a type code that tells list results from map
 * results, and the results serialised to a JSON string. The whole result is saved and read back as
 * one text field.
 */
package com.velvevel.search.app.results.data;

import io.realm.RealmObject;
import io.realm.RealmStoredSearchRealmProxyInterface;

import java.util.Date;

/**
 * The results of the last search as JSON, with when they were stored. searchType is 100 for list results and 101
 * for map results.
 */
public class RealmStoredSearch extends RealmObject implements RealmStoredSearchRealmProxyInterface {

    private Date date;
    /**
     * This field has a public setter but no public getter; realmGet$searchType is the only read
     * shown.
     */
    private int searchType;
    /**
     * The results are held as text, so parsing them back into result objects is up to whoever
     * reads this model.
     */
    private String results;

    public Date getDate() {
        return realmGet$date();
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public void setSearchType(int searchType) {
        realmSet$searchType(searchType);
    }

    public String getResults() {
        return realmGet$results();
    }

    public void setResults(String results) {
        realmSet$results(results);
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public int realmGet$searchType() {
        return searchType;
    }

    @Override
    public String realmGet$results() {
        return results;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$searchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public void realmSet$results(String results) {
        this.results = results;
    }
}
